/*
 * Shows a wheel of text labels and spins it on request. Each onResume reloads the labels from the
 * selected category in ClassifyManager's collect list, first seeding a selected default category
 * from resources when that list is empty. The labels go to an adapter as alternately coloured
 * items. The start button spins the wheel for five seconds with a RotateAnimation only while it is
 * not already turning; settings opens RotateSetActivity and back leaves.
 */
package flc.ast.activity;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.valtaza.customview.turntable.StkTextLineToCenterAdapter;
import com.valtaza.customview.turntable.StkTurnTableItem;
import com.valtaza.customview.turntable.TurnTableAnimListener;
import com.valtaza.customview.turntable.TurnTableView;

import flc.ast.databinding.ActivityCharTurntableBinding;

import flc.ast.BaseAc;
import flc.ast.bean.ClassifyBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import manager.ClassifyManager;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.utils.FastClickUtil;

public class CharTurntableActivity extends BaseAc<ActivityCharTurntableBinding> {

    private String[] textArray;

    private void initViewClick(View view) {
        TurnTableView turntable = mDataBinding.turnTable.turnTableView;
        //转盘处于静止状态下才可以开始转动
        if (!turntable.isRotating) {
            // The flag is raised before the animation starts, so taps during the spin are ignored
            // by the check above. The start button bypasses onClick and its fast-click filter,
            // which leaves this flag as its only guard.
            turntable.isRotating = true;
            // nextFloat lies in [0, 360), and adding 3600 gives ten extra full turns: for
            // nextFloat 90 the wheel animates to 3690 and rests visually at 90 degrees.
            float nextFloat = new Random().nextFloat() * 360.0f;
            // RELATIVE_TO_SELF with 0.5f pivots around the view's own centre. Starting at lastDegree
            // continues from the angle the previous spin left shown.
            RotateAnimation rotateAnimation = new RotateAnimation(turntable.lastDegree, nextFloat + 3600.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // The next spin starts from the resting angle rather than the animated end; 3690 and
            // 90 show the same position, so there is no visible jump.
            turntable.lastDegree = nextFloat;
            // Keeps the end rotation applied after the animation finishes; without it the wheel
            // would snap back to its start angle.
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(5000);
            rotateAnimation.setAnimationListener(new TurnTableAnimListener(turntable, nextFloat));
            turntable.startAnimation(rotateAnimation);
        }
    }

    private void getTurnTableData() {
        // When the collect list is empty, a default category built from resources is added
        // as selected. The method then runs again to take the else branch.
        if (CollectionUtils.isEmpty(ClassifyManager.getInstance().getCollectList())) {
            ClassifyBean classifyBean = new ClassifyBean(getString(R.string.big_adventure_text), Arrays.asList(getResources().getStringArray(R.array.turntable_content_list)));
            classifyBean.setSelected(true);
            ClassifyManager.getInstance().add(classifyBean);
            // The recursive call takes the else branch only if getCollectList() is no longer empty
            // after add.
            getTurnTableData();
        } else {
            for (ClassifyBean classifyBean : ClassifyManager.getInstance().getCollectList()) {
                if (classifyBean.isSelected()) {
                    // When several categories are selected, the last one in list order supplies
                    // the labels.
                    textArray = classifyBean.getClassifyList().toArray(new String[0]);
                }
            }
            StkTextLineToCenterAdapter lineToCenterAdapter = new StkTextLineToCenterAdapter();
            lineToCenterAdapter.setTextHOffset(-20);
            lineToCenterAdapter.setDataList(loadData(textArray));
            mDataBinding.turnTable.setAdapter(lineToCenterAdapter);
        }
    }

    private List<StkTurnTableItem> loadData(String[] items) {
        List<StkTurnTableItem> datas = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            StkTurnTableItem turnTableItem = new StkTurnTableItem();
            turnTableItem.text = items[i];
            // Even indices get #FFF3E6 and odd ones white, so neighbouring labels differ: with
            // five items, 0, 2 and 4 are tinted and 1 and 3 are white.
            turnTableItem.bgColor = (i % 2 == 0) ? Color.parseColor("#FFF3E6") : Color.WHITE;
            turnTableItem.textColor = Color.parseColor("#695CFB");
            turnTableItem.textSize = SizeUtils.sp2px(14f);
            datas.add(turnTableItem);
        }
        return datas;
    }

    @Override
    public void initView() {
        mDataBinding.ivSetting.setOnClickListener(this);
        mDataBinding.turnTable.setListener(new TurnTableView.Listener() {
        });
        mDataBinding.ivStart.setOnClickListener(this::initViewClick);
        mDataBinding.flBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public int onCreate() {
        return R.layout.activity_char_turntable;
    }

    @Override
    public void onClick(View view) {
        if (FastClickUtil.isFastClick()) return;
        int id = view.getId();
        if (id == R.id.flBack) {
            onBackPressed();
        } else if (id == R.id.ivSetting) {
            startActivity(RotateSetActivity.class);
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the front, such as after RotateSetActivity closes, so the wheel
        // shows the collect list as it then stands.
        getTurnTableData();
    }
}
