/*
 * Gives the turntable game its layout and views. The base class drives the spin, and this class
 * hides the start button while the wheel rotates.
 */
package com.valtaza.game;

import android.view.View;

import com.valtaza.game.view.TurnTableView;

import com.valtaza.game.databinding.FragmentGameTurnTableBinding;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.event.EventStatProxy;

public class TurnTableFragment extends BaseTurnTableFragment<FragmentGameTurnTableBinding> {
    @Override
    public int onCreate() {
        return R.layout.fragment_game_turn_table;
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after the base setup and passes the event container to `EventStatProxy`.
        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.eventContainer);
    }

    @Override
    public TurnTableView getTurnTableView() {
        return mDataBinding.turnTableView;
    }

    @Override
    public View getStartView() {
        return mDataBinding.startView;
    }

    @Override
    public void onRotateStart() {
        super.onRotateStart();
        // The start button is hidden during a spin and shown again in `onRotateEnd`.
        mDataBinding.startView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRotateEnd() {
        super.onRotateEnd();
        mDataBinding.startView.setVisibility(View.VISIBLE);
    }
}
