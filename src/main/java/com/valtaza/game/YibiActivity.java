package com.valtaza.game;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valtaza.game.databinding.ActivityGameYibiBinding;

import navigation.FragmentNavigator;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.base.BaseNoModelActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.StatusBarUtils;

public class YibiActivity extends BaseNoModelActivity<ActivityGameYibiBinding> {

    private YibiLevelContainerFragment mLevelContainerFragment;

    @Override
    public int onCreate() {
        // Status bar settings are applied here, before the layout id is returned.
        StatusBarUtils.setStatusBarTranslate(this);
        StatusBarUtils.setSystemStatusTextColor(true, this);
        return R.layout.activity_game_yibi;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.eventContainer);

        mDataBinding.back.setOnClickListener(v -> onBackPressed());

        mLevelContainerFragment = new YibiLevelContainerFragment();
        FragmentNavigator.add(getSupportFragmentManager(), mLevelContainerFragment, R.id.flFragment);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onBackPressed() {
        // The level fragment's "args_is_hide" flag is set to false and operation 2 is applied
        // before the default back handling runs.
        if (getSupportFragmentManager().I() == 1) {
            // Show the level list again (operation type 2)
            Fragment levelFragment = mLevelContainerFragment;
            Bundle arguments = levelFragment.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
                // The bundle is created only if the fragment has no arguments; an existing bundle
                // is reused, so its other entries stay.
                levelFragment.setArguments(arguments);
            }
            arguments.putBoolean("args_is_hide", false);
            FragmentNavigator.operate(2, levelFragment.getFragmentManager(), null, levelFragment);
        }
        super.onBackPressed();
    }

    public void showYibiPlayFragment(YibiPlayFragment fragment) {
        // Hide the level list (operation type 4) before adding the play screen
        Fragment levelFragment = mLevelContainerFragment;
        Bundle arguments = levelFragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            levelFragment.setArguments(arguments);
        }
        arguments.putBoolean("args_is_hide", true);
        FragmentNavigator.operate(4, levelFragment.getFragmentManager(), null, levelFragment);
        // The level fragment is hidden first and then the play fragment is added to the same
        // container.
        FragmentNavigator.add(getSupportFragmentManager(), fragment, R.id.flFragment,
                null, false, true);
    }
}
