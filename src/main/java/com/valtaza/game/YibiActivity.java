/*
 * Hosts the level list and the play screen in the same `flFragment` container. `initView` adds the
 * level container. `showYibiPlayFragment` hides it and adds a play fragment to the back stack.
 * `onBackPressed` shows the list again when that play fragment is popped.
 */
package com.valtaza.game;

import com.blankj.utilcode.util.FragmentUtils;
import com.valtaza.game.databinding.ActivityGameYibiBinding;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.base.BaseNoModelActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.StatusBarUtils;

public class YibiActivity extends BaseNoModelActivity<ActivityGameYibiBinding> {

    /**
     * Kept so the same instance can be hidden and shown again as play screens come and go.
     */
    private YibiLevelContainerFragment mLevelContainerFragment;

    @Override
    public int onCreate() {
        // The status bar is made translucent with dark text before the layout id is returned.
        StatusBarUtils.setStatusBarTranslate(this);
        StatusBarUtils.setSystemStatusTextColor(true, this);
        return R.layout.activity_game_yibi;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.eventContainer);

        mDataBinding.back.setOnClickListener(v -> onBackPressed());

        mLevelContainerFragment = new YibiLevelContainerFragment();
        FragmentUtils.add(getSupportFragmentManager(), mLevelContainerFragment, R.id.flFragment);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onBackPressed() {
        // A count of 1 means one play fragment is on the back stack, and the `super` call below
        // pops it, so the list must be visible again.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            // Show the level list again
            FragmentUtils.show(mLevelContainerFragment);
        }
        super.onBackPressed();
    }

    public void showYibiPlayFragment(YibiPlayFragment fragment) {
        // Hide the level list before adding the play screen
        FragmentUtils.hide(mLevelContainerFragment);
        // The final `true` adds the play fragment to the back stack, which is what `onBackPressed`
        // counts on.
        FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.flFragment,
                null, false, true);
    }
}
