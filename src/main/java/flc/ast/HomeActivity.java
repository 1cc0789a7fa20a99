/*
 * Hosts four pages in one container and switches between them with four tab views that match them
 * by position. On first creation it adds all four fragments with the first one shown. After a
 * recreation it reuses the fragments the manager restored, and reads each tab's selected state
 * from whether its page is hidden.
 */
package flc.ast;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FragmentUtils;

import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.fragment1.Fragment1;
import flc.ast.fragment2.Fragment2;
import flc.ast.fragment3.Fragment3;
import flc.ast.fragment4.PersonFg;

import java.util.Arrays;
import java.util.List;

import qcxsk.buhe.xvfd.R;

/**
 * The app's start: the four pages, in page-type order, one shown at a time behind a tab bar.
 */
public class HomeActivity extends BaseAc<ActivityHomeBinding> {

    private List<Fragment> mFragments;
    private List<View> mTabs;

    @Override
    protected int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        // Non-empty after the activity is recreated; the tab loop then relies on that list being
        // in the same order as the tabs.
        mFragments = getSupportFragmentManager().getFragments();
        if (mFragments.isEmpty()) {
            mFragments = Arrays.asList(new Fragment1(), new Fragment2(), new Fragment3(), new PersonFg());
            FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.flContainer, 0);
        }
        mTabs = Arrays.asList(mDataBinding.tvTab1, mDataBinding.tvTab2, mDataBinding.tvTab3, mDataBinding.tvTab4);
        for (View tab : mTabs) {
            tab.setOnClickListener(this);
            tab.setSelected(!mFragments.get(mTabs.indexOf(tab)).isHidden());
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClickCallback(View v) {
        int index = mTabs.indexOf(v);
        FragmentUtils.showHide(index, mFragments);
        for (View tab : mTabs) {
            tab.setSelected(tab == v);
        }
    }
}
