/*
 * Shows the levels as swipeable pages and keeps a horizontal strip of page entries in step with
 * them. Each page is a YibiSelLevelFragment built for its index, and the strip's items are the
 * same indices, so one position means the same level in both. A swipe marks the strip, a strip tap
 * turns the pager, and when this screen is shown again every live page redraws so newly stored
 * progress unlocks its puzzles.
 */
package com.valtaza.game;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.game.databinding.FragmentGameYbLevelContainerBinding;
import com.valtaza.game.yibi.YibiLevels;
import com.valtaza.game.yibi.YibiPageAdapter;

import java.util.ArrayList;
import java.util.List;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.base.BaseNoModelFragment;

/** The level screen: one page a level in viewPager, and rvPage, a strip that shows and chooses the page. */
public class YibiLevelContainerFragment extends BaseNoModelFragment<FragmentGameYbLevelContainerBinding> {

    private YibiPageAdapter mPageAdapter;

    @Override
    public int onCreate() {
        return R.layout.fragment_game_yb_level_container;
    }

    @Override
    public void initView() {
        // FragmentStateAdapter builds pages on demand and may drop off-screen ones, so pages are
        // reached later through the child fragment manager rather than kept here.
        mDataBinding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return YibiSelLevelFragment.newInstance(position);
            }

            @Override
            public int getItemCount() {
                return YibiLevels.getLevelCount();
            }
        });

        mDataBinding.rvPage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mPageAdapter = new YibiPageAdapter();
        // Strip taps arrive in onItemClickCallback of this fragment.
        mPageAdapter.setOnItemClickListener(this);
        // Indices 0 to the level count minus one; for three levels the strip holds 0, 1 and 2.
        List<Integer> levels = new ArrayList<>();
        for (int i = 0; i < YibiLevels.getLevelCount(); i++) {
            levels.add(i);
        }
        mPageAdapter.setNewInstance(levels);
        mDataBinding.rvPage.setAdapter(mPageAdapter);

        // Fires for swipes and for setCurrentItem calls made by strip taps, so the strip follows
        // the pager either way.
        mDataBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mPageAdapter.setSelected(position);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        mDataBinding.viewPager.setCurrentItem(position);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the screen becomes visible, such as on return from play, so pages show
        // progress stored meanwhile.
        if (!hidden) {
            // Every page fragment still held is refreshed, including ones kept off screen, not
            // just the current page.
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof YibiSelLevelFragment) {
                    ((YibiSelLevelFragment) fragment).refresh();
                }
            }
        }
    }
}
