/*
 * Shows every sudoku difficulty in a vertical list. Tapping a row opens `ShuDuPlayFragment` inside
 * `GameContainerActivity`, passing the chosen level through `generateArguments`.
 */
package com.valtaza.game;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.game.shudu.ShuDuLevel;

import java.util.Arrays;
import java.util.List;

import adapters.ShuDuLevelAdapter;

import com.valtaza.game.databinding.FragmentGameSelLevelBinding;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.base.BaseNoModelFragment;

public class ShuDuLevelFragment extends BaseNoModelFragment<FragmentGameSelLevelBinding> {

    @Override
    public int onCreate() {
        return R.layout.fragment_game_sel_level;
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mDataBinding.levelList.setLayoutManager(layoutManager);
        ShuDuLevelAdapter adapter = new ShuDuLevelAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setNewInstance(loadDatas());
        mDataBinding.levelList.setAdapter(adapter);
    }

    private List<ShuDuLevel> loadDatas() {
        // Rows follow the declaration order of the `ShuDuLevel` constants.
        return Arrays.asList(ShuDuLevel.values());
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClickCallback(adapter, view, position);
        // The adapter was filled only with `ShuDuLevel` values in `initView`, so the item at any
        // clicked position casts to one.
        ShuDuLevel level = (ShuDuLevel) adapter.getItem(position);
        GameContainerActivity.start(getContext(), ShuDuPlayFragment.class, ShuDuPlayFragment.generateArguments(level));
    }
}
