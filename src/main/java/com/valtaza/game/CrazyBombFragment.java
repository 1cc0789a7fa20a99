/*
 * Concrete bomb-grid screen. It binds the game layout, hands its CrazyBombView and replay view to
 * the base class, logs a stat event on the container, and opens a settings dialog where the bomb
 * count is chosen. Game over shows a toast and makes the replay view visible.
 */
package com.valtaza.game;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.valtaza.game.view.CrazyBombView;

import com.valtaza.game.databinding.FragmentGameCrazyBombBinding;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.event.EventStatProxy;

public class CrazyBombFragment extends BaseCrazyBombFragment<FragmentGameCrazyBombBinding> {

    private CrazyBombSetDialog mSetDialog;

    private void handleSetButtonClick(View v) {
        showSetDialog();
    }

    /**
     * The dialog and its listener are created once and then reused. The listener pushes the chosen
     * count straight into the game view.
     */
    private void showSetDialog() {
        if (mSetDialog == null) {
            mSetDialog = new CrazyBombSetDialog(getContext());
            mSetDialog.setListener(new CrazyBombSetDialog.OnBombCountListener() {
                @Override
                public void onBombCountSet(int bombCount) {
                    mDataBinding.crazyBombView.setBombCount(bombCount);
                }
            });
        }
        // The limit is refreshed on every open so it follows the current board size. Integer
        // division gives a limit of 15 for 30 boxes and 4 for 9 boxes.
        mSetDialog.setMaxBombCount(mDataBinding.crazyBombView.getTotalCount() / 2);
        mSetDialog.show();
    }

    private void hideSetDialog() {
        if (mSetDialog != null) {
            mSetDialog.dismiss();
        }
    }

    @Override
    public int onCreate() {
        // Supplies the layout resource that the base fragment inflates into mDataBinding.
        return R.layout.fragment_game_crazy_bomb;
    }

    @Override
    public CrazyBombView getCrazyBombView() {
        return mDataBinding.crazyBombView;
    }

    @Override
    public View getReplayView() {
        return mDataBinding.replayView;
    }

    @Override
    public void initView() {
        // The superclass runs first so the base wires the game listener and the replay click
        // before this class adds its own setup.
        super.initView();

        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.container);

        mDataBinding.settingView.setOnClickListener(this::handleSetButtonClick);
    }

    @Override
    public void onGameOver() {
        super.onGameOver();
        ToastUtils.showShort(R.string.game_over);

        //显示一下重玩按钮
        mDataBinding.replayView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps a dialog from staying open after the fragment's view is gone.
        hideSetDialog();
    }
}
