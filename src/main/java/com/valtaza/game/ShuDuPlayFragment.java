/*
 * Sudoku play screen. The difficulty comes from the "type" argument and falls back to EASY.
 * `goNextBreak` clears the board and fills it with a newly generated puzzle for that level. A
 * four-column keyboard sends number, clear, check and next presses to `ShuDuView`. `hasComplete`
 * lets NEXT start a new puzzle only after a check has passed.
 */
package com.valtaza.game;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.valtaza.game.shudu.SdNumBtnBean;
import com.valtaza.game.shudu.ShuDuLevel;
import com.valtaza.game.shudu.ShuDuUtil;
import com.valtaza.game.shudu.ShuDuView;

import flc.ast.adapter.SdNumBtnAdapter;

import com.valtaza.game.databinding.FragmentGameSdPlayBinding;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.utils.DialogUtil;

public class ShuDuPlayFragment extends BaseNoModelFragment<FragmentGameSdPlayBinding> {

    /**
     * Used both for the grid's column count and by the adapter, so the keys line up with the
     * columns.
     */
    private static final int SPAN_COUNT = 4;

    private ShuDuLevel mLevel = ShuDuLevel.EASY;
    /**
     * Set to true only when `checkResult` passes, and reset by every `goNextBreak`.
     */
    private boolean hasComplete = false;

    @Override
    public int onCreate() {
        return R.layout.fragment_game_sd_play;
    }

    @Override
    public void initView() {
        ShuDuLevel level = ShuDuLevel.EASY;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The key must match the one written by `generateArguments`; a missing key yields
            // null, which the next line replaces with EASY.
            level = (ShuDuLevel) arguments.getSerializable("type");
        }
        mLevel = level != null ? level : ShuDuLevel.EASY;
        // `mLevel` must be set before this call, because the puzzle is generated from it.
        goNextBreak();

        // 键盘相关的布局
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        mDataBinding.keyboardList.setLayoutManager(layoutManager);
        SdNumBtnAdapter adapter = new SdNumBtnAdapter(SPAN_COUNT);
        adapter.setOnItemClickListener(this);
        adapter.setNewInstance(ShuDuUtil.getNumBtnList());
        mDataBinding.keyboardList.setAdapter(adapter);
    }

    public static Bundle generateArguments(ShuDuLevel level) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", level);
        return bundle;
    }

    private void goNextBreak() {
        hasComplete = false;
        // The view is reset before the new numbers are set, so nothing from the previous board
        // carries over.
        mDataBinding.shuDuView.reset();
        int[][] num = ShuDuUtil.generateNumbers(mLevel);
        mDataBinding.shuDuView.setNumber(num);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClickCallback(adapter, view, position);
        SdNumBtnBean bean = (SdNumBtnBean) adapter.getItem(position);
        SdNumBtnBean.Type type = bean.type;
        if (type == SdNumBtnBean.Type.NUM) {
            // The key's label is parsed as the number to place; a non-numeric label would throw
            // `NumberFormatException`.
            mDataBinding.shuDuView.setNewNumber(Integer.valueOf(bean.name));
        } else if (type == SdNumBtnBean.Type.CLEAR) {
            // Placing 0 clears the selected cell.
            mDataBinding.shuDuView.setNewNumber(0);
        } else if (type == SdNumBtnBean.Type.COMPLETE) {
            // There are three results: unfinished and wrong only show a toast, and any other
            // result counts as solved.
            ShuDuView.PlayRet playRet = mDataBinding.shuDuView.checkResult();
            if (playRet == ShuDuView.PlayRet.UNCOMPLETE) {
                ToastUtils.showShort(R.string.game_uncomplete_tip);
            } else if (playRet == ShuDuView.PlayRet.ERR) {
                ToastUtils.showShort(R.string.game_you_answer_err);
            } else {
                hasComplete = true;
                showCompleteDialog();
            }
        } else if (type == SdNumBtnBean.Type.NEXT) {
            // NEXT before solving the current board only shows a reminder toast.
            if (hasComplete) {
                goNextBreak();
            } else {
                ToastUtils.showShort(R.string.game_complete_cur_pass_first);
            }
        }
    }

    private void showCompleteDialog() {
        // Confirming starts a new puzzle directly, the same as NEXT after a solve.
        DialogUtil.asConfirm(getContext(), null, getString(R.string.game_complete_cur_pass_success), null,
                "下一关", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        goNextBreak();
                    }
                }, null, true);
    }
}
