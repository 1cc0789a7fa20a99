/*
 * Shows the profile page and sends each of its six rows to a destination: favourites, about,
 * app-store review, feedback, privacy page and settings. The fragment itself is the click
 * listener, and onClick chooses the destination by view id.
 */
package flc.ast.fragment4;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valtaza.more.about.DefAboutActivity;

import flc.ast.databinding.FragmentPersonBinding;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.utils.IntentUtil;

public class PersonFg extends BaseNoModelFragment<FragmentPersonBinding> {
    @Override
    public int onCreate() {
        return R.layout.fragment_person;
    }

    @Override
    public void initView() {
        // Each row uses this fragment as its listener, so every tap goes through the switch in
        // onClick.
        mDataBinding.rlSet2.setOnClickListener(this);
        mDataBinding.rlSet3.setOnClickListener(this);
        mDataBinding.rlSet5.setOnClickListener(this);
        mDataBinding.rlSet6.setOnClickListener(this);
        mDataBinding.rlSet7.setOnClickListener(this);
        mDataBinding.rlSet8.setOnClickListener(this);
    }

    @Override
    public int getPageType() {
        return 4;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlSet2:
                startActivity(new Intent(getActivity(), MyFavActivity.class));
                break;
            case R.id.rlSet3:
                DefAboutActivity.start(mContext);
                break;
            case R.id.rlSet5:
                // Opening the store review can throw when no app market is installed, so the error
                // is caught and a short toast is shown instead.
                try {
                    IntentUtil.appReview(mContext);
                } catch (Exception e) {
                    Toast.makeText(mContext, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.rlSet6:
                BaseWebviewActivity.openFeedback(mContext);
                break;
            case R.id.rlSet7:
                BaseWebviewActivity.openAssetPrivacy(mContext);
                break;
            case R.id.rlSet8:
                // Uses the base class overload that takes an activity class directly.
                startActivity(SetActivity.class);
                break;
        }
    }
}
