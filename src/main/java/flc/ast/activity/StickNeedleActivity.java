/*
 * Runs a needle-sticking game level by level on a JfczView, with a countdown timer, a stored best
 * level, and pause, resume and restart controls. Loading starts in the view's init callback, which
 * creates the JfczLevelDataProvider and calls updateLevelData. That method copies the level's
 * counts into the view, resets it, picks a random spin direction and sets the speeds; saveLevel
 * then updates the labels and best score and restarts the timer. The view's finish callbacks open
 * a dialog that either advances curLevel through clickNextLevel or replays the same level. Pause
 * and resume share each point's PointAnimator.playTime, which pauseGame writes and resumeGame
 * reads.
 */
package flc.ast.activity;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.valtaza.game.jfcz.CountDownListener;
import com.valtaza.game.jfcz.GameCountDownTimer;
import com.valtaza.game.jfcz.JfczLevelData;
import com.valtaza.game.jfcz.JfczLevelDataProvider;
import com.valtaza.game.jfcz.JfczPoint;
import com.valtaza.game.jfcz.JfczView;
import com.valtaza.game.jfcz.PointAnimator;
import com.valtaza.game.jfcz.callback.JfczInitListener;
import com.valtaza.game.jfcz.callback.OnGameFinished;
import com.valtaza.game.jfcz.callback.OnPointBiuFinished;

import flc.ast.databinding.ActivityStickNeedleBinding;

import flc.ast.BaseAc;

import java.util.List;
import java.util.Random;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.utils.DialogUtil;
import stark.common.basic.utils.FastClickUtil;

public class StickNeedleActivity extends BaseAc<ActivityStickNeedleBinding> {
    /**
     * Restarted on every level load, retry and restart; paused from pauseGame and onFail;
     * cancelled in onDestroy.
     */
    private GameCountDownTimer countDownTimer;
    /**
     * 1-based level number; the label shows curLevel - 1, and clickNextLevel rolls it back when
     * the next level has no data.
     */
    private int curLevel = 1;
    /**
     * Highest level loaded so far, read from SPUtils key "data" in initView and written back by
     * saveLevel when it is exceeded.
     */
    private int maxScore;
    /**
     * 关卡数据提供类
     */
    private JfczLevelDataProvider mLevelDataProvider;

    @Override
    public int onCreate() {
        return R.layout.activity_stick_needle;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.eventContainer);
        mDataBinding.levelText.setText("" + (curLevel - 1));
        countDownTimer = new GameCountDownTimer(30000L, 1000L);
        countDownTimer.listener = new CountDownListener() {};
        // The timer starts before any level data exists; saveLevel resets and restarts it once the
        // first level loads.
        countDownTimer.start();
        maxScore = SPUtils.getInstance("", 0).getInt("data", 0);
        mDataBinding.maxScoreText.setText("" + maxScore);
        mDataBinding.jfczView.setInitListener(new JfczInitListener() {
            @Override
            public void onInit(int maxPointCount) {
                // The provider is created only on the first init; later inits reuse it, update its
                // maximum point count and reload the current level.
                if (mLevelDataProvider == null) mLevelDataProvider = new JfczLevelDataProvider(maxPointCount);
                mLevelDataProvider.setMaxPointCount(maxPointCount);
                updateLevelData(curLevel);
            }
        });
        mDataBinding.jfczView.setOnGameFinishedListener(new OnGameFinished() {
            @Override
            public void onFail() {
                // The timer is paused only if it has a task and its state is 1; state is then set
                // to 2, which is what resumeGame checks before starting it again, and pauseGame
                // uses the same guard.
                if (countDownTimer.task != null && countDownTimer.state == 1) {
                    countDownTimer.pause();
                    countDownTimer.state = 2;
                }
                showCurLevelRetDialog(false);
            }

            @Override
            public void onSuccess() {
                // Unlike onFail, the timer is not paused here; it is reset only when the dialog's
                // confirm loads the next level.
                showCurLevelRetDialog(true);
            }
        });
        mDataBinding.jfczView.setOnPointBiuFinishedListener(new OnPointBiuFinished() {
            @Override
            public void onPointFinished(int leftPointCount) {
                Log.i("StickNeedle", "onPointFinished: index = " + leftPointCount);
            }
        });
        mDataBinding.pauseButton.setOnClickListener(v -> pauseGame(v));
        mDataBinding.resumeButton.setOnClickListener(v -> resumeGame(v));
        mDataBinding.restartButton.setOnClickListener(v -> resetLevel(v));
        mDataBinding.flBack.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtil reports as too quick are dropped; flBack goes back and other
        // views fall through to BaseAc.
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
     * 暂停游戏
     */
    private void pauseGame(View v) {
        // The view stops playing first; then every point in biuPointList and pointList with a
        // non-null animator has its position stored in playTime and is cancelled.
        mDataBinding.pauseButton.setVisibility(View.GONE);
        JfczView jfczView = mDataBinding.jfczView;
        jfczView.isPlaying = false;
        int size = jfczView.biuPointList.size();
        for (int i = 0; i < size; i++) {
            JfczPoint point = jfczView.biuPointList.get(i);
            PointAnimator pointAnimator = point.pointAnimator;
            if (pointAnimator != null) {
                // The position is read before cancel() so the stored value is where the point had
                // got to.
                pointAnimator.playTime = ((ValueAnimator) pointAnimator.animator).getCurrentPlayTime();
                pointAnimator.animator.cancel();
            }
        }
        List<JfczPoint> pointList = jfczView.pointList;
        size = pointList.size();
        for (int i = 0; i < size; i++) {
            JfczPoint point = pointList.get(i);
            PointAnimator pointAnimator = point.pointAnimator;
            if (pointAnimator != null) {
                pointAnimator.playTime = ((ValueAnimator) pointAnimator.animator).getCurrentPlayTime();
                pointAnimator.animator.cancel();
            }
        }
        if (countDownTimer.task != null && countDownTimer.state == 1) {
            countDownTimer.pause();
            countDownTimer.state = 2;
        }
        mDataBinding.pauseLayer.setVisibility(View.VISIBLE);
    }

    /**
     * 点击重新开始按钮，从头开始游戏
     */
    private void resetLevel(View v) {
        // Goes back to level 1: the view is reset and started with true, then updateLevelData(1)
        // resets the view and restarts the timer again, so both happen twice.
        mDataBinding.pauseLayer.setVisibility(View.GONE);
        mDataBinding.pauseButton.setVisibility(View.VISIBLE);
        JfczView jfczView = mDataBinding.jfczView;
        jfczView.reset();

        jfczView.start(true);

        countDownTimer.reset();
        countDownTimer.start();
        curLevel = 1;
        updateLevelData(curLevel);
    }

    /**
     * 暂停后恢复游戏
     */
    private void resumeGame(View v) {
        JfczView jfczView = mDataBinding.jfczView;
        jfczView.isPlaying = true;
        int size = jfczView.biuPointList.size();
        for (int i = 0; i < size; i++) {
            JfczPoint point = jfczView.biuPointList.get(i);
            PointAnimator pointAnimator = point.pointAnimator;
            if (pointAnimator != null) {
                // start() begins from the start, so the setCurrentPlayTime right after it seeks
                // back to the saved playTime; a point paused 400 ms in resumes at 400 ms instead
                // of 0.
                pointAnimator.animator.start();
                ((ValueAnimator) pointAnimator.animator).setCurrentPlayTime(pointAnimator.playTime);
            }
        }
        List<JfczPoint> pointList = jfczView.pointList;
        size = pointList.size();
        for (int i = 0; i < size; i++) {
            JfczPoint point = pointList.get(i);
            PointAnimator pointAnimator = point.pointAnimator;
            if (pointAnimator != null) {
                pointAnimator.animator.start();
                ((ValueAnimator) pointAnimator.animator).setCurrentPlayTime(pointAnimator.playTime);
            }
        }

        // A timer whose state is not 2 is not started again here.
        if (countDownTimer.state == 2) {
            countDownTimer.start();
        }

        mDataBinding.pauseLayer.setVisibility(View.GONE);
        mDataBinding.pauseButton.setVisibility(View.VISIBLE);
    }


    /**
     * Example: at curLevel 5 with no data for level 6, updateLevelData shows a toast and returns
     * false, and curLevel goes back to 5 with the view untouched.
     */
    private void clickNextLevel() {
        ++curLevel;
        boolean res = updateLevelData(curLevel);
        if (!res) {
            --curLevel;
        }
    }

    /**
     * 更新指定关卡数据
     *
     * @param level 关卡
     * @return 更新是否成功
     */
    private boolean updateLevelData(int level) {
        // Requires onInit to have created mLevelDataProvider; a null result means the provider has
        // no data for that level.
        JfczLevelData levelData = mLevelDataProvider.getLevelData(level);
        if (levelData == null) {
            String text;
            try {
                text = Utils.getApp().getString(R.string.no_more_pass_data);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                text = String.valueOf(R.string.no_more_pass_data);
            }
            ToastUtils.showLong(text);
            return false;
        }
        JfczView jfczView = mDataBinding.jfczView;
        int initCount = levelData.initCount;
        int restCount = levelData.restCount;
        // restCount must be positive; zero or less throws before any view field is changed.
        if (restCount <= 0) {
            throw new IllegalArgumentException("setCount: the param restCount must be greater than 0.");
        }
        jfczView.initCount = initCount;
        jfczView.restCount = restCount;
        jfczView.reset();
        //随机旋转方向
        jfczView.rotateDirection = new Random().nextInt(2) == 1 ? 1 : -1;
        jfczView.initPoints();
        // start(false) runs only once the view has a positive radius; otherwise the points are
        // initialised but the view is not started here.
        if (jfczView.radius > 0.0F) {
            jfczView.start(false);
        }
        mDataBinding.jfczView.setRotateSpeed(levelData.rotateSpeed);
        mDataBinding.jfczView.setBiuSpeed(levelData.biuSpeed);
        saveLevel(level);  //保存当前的关卡
        return true;
    }

    /**
     * 保存当前的游戏关卡
     */
    private void saveLevel(int level) {
        // The label shows level - 1, so loading level 3 shows 2, while maxScore stores the level
        // itself; reaching level 4 over a best of 3 writes 4 under key "data".
        mDataBinding.levelText.setText("" + (level - 1));
        if (level > maxScore) {
            maxScore = level;
            SPUtils.getInstance("", 0).put("data", maxScore);
            mDataBinding.maxScoreText.setText("" + maxScore);
        }
        // Every successful level load restarts the countdown from its reset state.
        countDownTimer.reset();
        countDownTimer.start();
    }

    /**
     * Confirm on success calls clickNextLevel; on failure it resets and restarts the timer and
     * view for the same curLevel without calling updateLevelData.
     */
    private void showCurLevelRetDialog(boolean isSuccess) {
        DialogUtil.asConfirmNotCancel(this, "",
            getString(isSuccess
                ? R.string.comple_cur_level_hint
                : R.string.failure_leve_hint),
            getString(isSuccess
                ? R.string.next_pass_hint
                : R.string.restart_hint),
            new OnConfirmListener() {

                @Override
                public void onConfirm() {
                    if (isSuccess) {
                        clickNextLevel();
                    } else {
                        countDownTimer.reset();
                        countDownTimer.start();
                        JfczView jfczView = mDataBinding.jfczView;
                        jfczView.reset();

                        jfczView.start(true);
                        mDataBinding.pauseButton.setVisibility(View.VISIBLE);
                    }
                }
            });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countDownTimer is assigned in initView, so this relies on initView having run.
        countDownTimer.cancel(true);
    }

}
