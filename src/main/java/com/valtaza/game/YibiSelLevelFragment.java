/*
 * Lists the puzzles of one level as a four-column grid whose items are the indices 0 to the
 * level's road count minus one. YibiLevelAdapter decides from level and index whether a puzzle is
 * open; taps on locked puzzles do nothing, and open ones ask YibiActivity to show a
 * YibiPlayFragment for that level and index. The container calls refresh when it is shown again,
 * so the locks follow stored progress.
 */
package com.valtaza.game;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.game.databinding.FragmentGameYbSelLevelBinding;
import com.valtaza.game.yibi.YibiLevelAdapter;
import com.valtaza.game.yibi.YibiLevels;

import java.util.ArrayList;
import java.util.List;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.base.BaseNoModelFragment;

/** One level page: a grid of its numbered puzzles; an open one starts the play screen. */
public class YibiSelLevelFragment extends BaseNoModelFragment<FragmentGameYbSelLevelBinding> {

    private int mLevel;
    private YibiLevelAdapter mAdapter;

    /**
     * The level number is passed as an argument and read back in initView.
     */
    public static YibiSelLevelFragment newInstance(int level) {
        YibiSelLevelFragment fragment = new YibiSelLevelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("level", level);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_game_yb_sel_level;
    }

    @Override
    public void initView() {
        mLevel = getArguments().getInt("level");
        // Four columns: a level of 10 puzzles fills two rows of four and a third row of two.
        mDataBinding.rvLevel.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mAdapter = new YibiLevelAdapter(mLevel);
        mAdapter.setOnItemClickListener(this);
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < YibiLevels.getRoads(mLevel).size(); i++) {
            positions.add(i);
        }
        mAdapter.setNewInstance(positions);
        mDataBinding.rvLevel.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
    }

    /** Shows the locks again after progress was stored. */
    public void refresh() {
        // mAdapter is null until initView has run, so a page not yet built is skipped.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The same open check the adapter uses, so only a puzzle that can be played starts; the
        // host must be a YibiActivity or the cast below fails.
        if (!YibiLevelAdapter.isOpen(mLevel, position)) {
            return;
        }
        ((YibiActivity) getActivity()).showYibiPlayFragment(YibiPlayFragment.newInstance(mLevel, position));
    }
}
