/*
 * Plays sudoku puzzles at the EASY level on a ShuDuView, driven by a grid of buttons from
 * ShuDuUtil.getNumBtnList. Taps in onItemClickCallback write a number or 0 into the view, check
 * the board, or move on to a new puzzle. hasComplete links the check to the move-on step, so
 * goNextBreak makes a new puzzle only after a passed check, either from the NEXT button or from
 * the completion dialog.
 */
package flc.ast.activity;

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

import flc.ast.databinding.ActivitySudokuBinding;

import flc.ast.BaseAc;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.utils.DialogUtil;
import stark.common.basic.utils.FastClickUtil;

public class SudokuActivity extends BaseAc<ActivitySudokuBinding> {
    /**
     * Used both as the grid's column count and as the adapter's argument, so the two stay matched.
     */
    private static final int SPAN_COUNT = 4;
    /**
     * Never reassigned, so every puzzle is generated at EASY.
     */
    private ShuDuLevel mLevel = ShuDuLevel.EASY;
    /**
     * 当前关卡是否完成的标志
     */
    private boolean hasComplete = false;

    @Override
    public int onCreate() {
        return R.layout.activity_sudoku;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.eventContainer);
        mDataBinding.flBack.setOnClickListener(this);
        //start a new game
        goNextBreak();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, SPAN_COUNT);
        mDataBinding.numRecyclerView.setLayoutManager(gridLayoutManager);
        SdNumBtnAdapter sudokuNumberAdapter = new SdNumBtnAdapter(SPAN_COUNT);
        sudokuNumberAdapter.setOnItemClickListener(this);
        sudokuNumberAdapter.setNewInstance(ShuDuUtil.getNumBtnList());
        mDataBinding.numRecyclerView.setAdapter(sudokuNumberAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        if (!FastClickUtil.isFastClick()) {
            //点击事件
            if (v.getId() == R.id.flBack) {
                onBackPressed();
            } else {
                super.onClick(v);
            }
        }
    }

    /**
     * Button types other than NUM, CLEAR, COMPLETE and NEXT have no effect beyond the call to
     * super.
     */
    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClickCallback(adapter, view, position);
        SdNumBtnBean item = (SdNumBtnBean) adapter.getItem(position);
        SdNumBtnBean.Type type = item.type;
        if (type == SdNumBtnBean.Type.NUM) {
            // NUM buttons carry their digit as text in name, parsed with Integer.valueOf, which
            // throws NumberFormatException for non-numeric text; CLEAR writes 0 instead.
            mDataBinding.shuDuView.setNewNumber(Integer.valueOf(item.name));
        } else if (type == SdNumBtnBean.Type.CLEAR) {
            mDataBinding.shuDuView.setNewNumber(0);
        } else {
            if (type == SdNumBtnBean.Type.COMPLETE) {
                ShuDuView.PlayRet ret = mDataBinding.shuDuView.checkResult();
                // -1 marks the passed case, which shows the dialog instead of a toast.
                int resId = -1;
                if (ret == ShuDuView.PlayRet.UNCOMPLETE) {
                    resId = R.string.game_uncomplete_tip;
                } else if (ret == ShuDuView.PlayRet.ERR) {
                    resId = R.string.game_you_answer_err;
                } else {
                    hasComplete = true;
                    showCompleteDialog();
                }
                if (resId != -1) ToastUtils.showShort(resId);
            } else if (type == SdNumBtnBean.Type.NEXT) {
                // hasComplete is set only when checkResult() returns neither UNCOMPLETE nor ERR.
                if (hasComplete) {
                    goNextBreak();
                } else {
                    ToastUtils.showShort(R.string.game_complete_cur_pass_first);
                }
            }
        }
    }

    /**
     * 随机生成一个数独，开始一关游戏
     */
    private void goNextBreak() {
        // Clears hasComplete before generating, so the NEXT button is refused until the new puzzle
        // passes checkResult.
        hasComplete = false;
        mDataBinding.shuDuView.reset();
        int[][] number = ShuDuUtil.generateNumbers(mLevel);
        mDataBinding.shuDuView.setNumber(number);
    }

    private void showCompleteDialog() {
        // Confirming with "下一关" calls goNextBreak, the same step the NEXT button takes after a
        // passed check.
        DialogUtil.asConfirm(mContext, null
            , getString(R.string.game_complete_cur_pass_success)
            , null
            , "下一关"
            , new OnConfirmListener() {

                @Override
                public void onConfirm() {
                    goNextBreak();
                }
            }, null, true);

    }
}
