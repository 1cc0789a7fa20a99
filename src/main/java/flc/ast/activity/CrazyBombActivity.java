/*
 * Runs a timed bomb-grid round on bombView. A 30-second CountDownTimer writes the remaining time
 * to tvTime. When it ends, a toast shows, the view is marked not started and the replay button
 * appears. Replay and a new bomb count from the settings dialog run the same reset: opened count
 * back to zero, a fresh data list from the total and bomb counts given to the adapter, timer
 * restarted, view marked started and replay hidden.
 */
package flc.ast.activity;

import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valtaza.game.CrazyBombSetDialog;

import flc.ast.databinding.ActivityCrazyBombBinding;

import flc.ast.BaseAc;
import com.valtaza.game.view.CrazyBombView;

import java.util.List;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.utils.CountDownTimer;
import stark.common.basic.utils.FastClickUtil;

public class CrazyBombActivity extends BaseAc<ActivityCrazyBombBinding> {

    /**
     * Created in initView and stopped in onDestroy; the replay and dialog handlers call restart on
     * it and so depend on initView having run.
     */
    public CountDownTimer mCountDownTimer;
    private CrazyBombSetDialog mSetDialog;

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.flBack) {
            onBackPressed();
        } else if (id == R.id.ivAgain) {
            mDataBinding.tvTime.setText("00:30");
            mCountDownTimer.restart();
            mDataBinding.bombView.setmHasStart(true);
            CrazyBombView bombView = mDataBinding.bombView;
            bombView.mOpenedCount = 0;
            // Replacing the adapter's list alone does not redraw the grid; notifyDataSetChanged
            // below makes it rebind from the new list.
            List<CrazyBombView.DataBean> dataList = bombView.createDataList(bombView.mTotalCount, bombView.mBombCount);
            CrazyBombView.BombAdapter adapter = bombView.mAdapter;
            adapter.mDataList = dataList;
            adapter.notifyDataSetChanged();
            mDataBinding.ivAgain.setVisibility(View.GONE);
        } else if (id == R.id.ivSetting) {
            showSetDialog();
        } else {
            super.onClick(v);
        }
    }

    private void hideSetDialog() {
        // The dialog exists only after the first settings tap, hence the null check.
        if (mSetDialog != null) {
            mSetDialog.dismiss();
        }
    }

    private void showSetDialog() {
        // The dialog and its listener are built once and reused on later taps.
        if (mSetDialog == null) {
            mSetDialog = new CrazyBombSetDialog(mContext);
            mSetDialog.setListener(new CrazyBombSetDialog.OnBombCountListener() {
                @Override
                public void onBombCountSet(int bombCount) {
                    mDataBinding.bombView.setBombCount(bombCount);
                    CrazyBombView bombView = mDataBinding.bombView;
                    bombView.mOpenedCount = 0;
                    List<CrazyBombView.DataBean> dataList = bombView.createDataList(bombView.mTotalCount, bombView.mBombCount);
                    CrazyBombView.BombAdapter adapter = bombView.mAdapter;
                    adapter.mDataList = dataList;
                    adapter.notifyDataSetChanged();
                    mDataBinding.tvTime.setText("00:30");
                    mCountDownTimer.restart();
                    mDataBinding.bombView.setmHasStart(true);
                    mDataBinding.ivAgain.setVisibility(View.GONE);
                }
            });
        }
        // Recomputed on each show as half the cell count, rounded down by integer division: 25
        // cells allow at most 12 bombs.
        mSetDialog.setMaxBombCount(mDataBinding.bombView.getTotalCount() / 2);
        mSetDialog.show();
    }

    @Override
    public void initView() {
        mCountDownTimer = new CountDownTimer(30);
        mDataBinding.tvTime.setText("00:30");
        mCountDownTimer.setListener(new CountDownTimer.IListener() {
            @Override
            public void onUpdateTime(int second) {
                // The remaining seconds are turned into milliseconds so millis2String can format
                // them as minutes and seconds.
                mDataBinding.tvTime.setText(TimeUtils.millis2String(second * 1000, "mm:ss"));
            }

            @Override
            public void onEnd() {
                ToastUtils.showShort(R.string.game_end_hint);
                mDataBinding.bombView.setmHasStart(false);
                mDataBinding.ivAgain.setVisibility(View.VISIBLE);
            }
        });
        mDataBinding.ivAgain.setOnClickListener(this);
        mDataBinding.bombView.setListener(new CrazyBombView.OnBombListener() {
        });
        // The round starts as soon as the screen opens: the view is marked started and the timer
        // begins.
        mDataBinding.bombView.setmHasStart(true);
        mCountDownTimer.start();
        mDataBinding.flBack.setOnClickListener(this);
        mDataBinding.ivSetting.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public int onCreate() {
        return R.layout.activity_crazy_bomb;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog keeps its window from outliving the activity, and stopping the
        // timer ends updates to the views of a finished screen.
        hideSetDialog();
        mCountDownTimer.stop();
    }
}
