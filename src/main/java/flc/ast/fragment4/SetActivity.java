/*
 * Settings screen with one switch that turns personal recommendations on or off through
 * MoreUiUtil. initData paints the switch from the stored flag, and each tap flips the flag and
 * repaints it, using aakai when on and aaguan when off.
 */
package flc.ast.fragment4;

import android.view.View;

import com.valtaza.more.MoreUiUtil;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivitySetBinding;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.event.EventStatProxy;

public class SetActivity extends BaseAc<ActivitySetBinding> {
    @Override
    public int onCreate() {
        return R.layout.activity_set;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.event1Container);
        mDataBinding.ivBack.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        // This is the only view with the activity as listener, so onClickCallback needs no id
        // check.
        mDataBinding.ivPersonalRecommend.setOnClickListener(this);
        if (MoreUiUtil.isPersonalRecommendOpened()) {
            mDataBinding.ivPersonalRecommend.setBackgroundResource(R.drawable.aakai);
        } else {
            mDataBinding.ivPersonalRecommend.setBackgroundResource(R.drawable.aaguan);
        }
    }

    @Override
    public void onClickCallback(View v) {
        // The old value is read first; after the flip, the new state is its negation, which picks
        // the drawable below.
        boolean opened = MoreUiUtil.isPersonalRecommendOpened();
        MoreUiUtil.setPersonalRecommendOpened(!opened);
        if (!opened) {
            mDataBinding.ivPersonalRecommend.setBackgroundResource(R.drawable.aakai);
        } else {
            mDataBinding.ivPersonalRecommend.setBackgroundResource(R.drawable.aaguan);
        }
    }
}
