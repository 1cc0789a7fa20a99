/*
 * Searches a tagged resource set through StkResApi and lists the matching articles in a
 * RecommendAdapter, with an empty-state view when none come back. The caller puts the first query
 * in the static sSearchKey; initView shows it in the search box, and initData runs it. Later
 * searches run from the keyboard's search action. A row's collect icon toggles it in and out of
 * CollectManager, and tapping elsewhere on a row opens its url in a web view.
 */
package flc.ast.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.databinding.ActivitySearchGameBinding;

import flc.ast.BaseAc;
import flc.ast.adapter.RecommendAdapter;

import qcxsk.buhe.xvfd.R;

import stark.common.api.StkResApi;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.utils.FastClickUtil;
import stark.common.bean.StkResSetBean;

import manager.CollectManager;

import x8.ResultCallback;

public class SearchGameActivity extends BaseAc<ActivitySearchGameBinding> {

    /**
     * Set by the launching screen before start; read for both the search box text and the first
     * request.
     */
    public static String sSearchKey;
    private RecommendAdapter mRecommendAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_search_game;
    }

    @Override
    public void initView() {
        mDataBinding.flBack.setOnClickListener(this);
        mDataBinding.etSearch.setText(sSearchKey);
        mDataBinding.rvSearch.setLayoutManager(new LinearLayoutManager(mContext));
        mRecommendAdapter = new RecommendAdapter();
        mDataBinding.rvSearch.setAdapter(mRecommendAdapter);
        mRecommendAdapter.setOnItemClickListener(this);
        mRecommendAdapter.addChildClickViewIds(R.id.ivCollect);
        mRecommendAdapter.setOnItemChildClickListener(this);
        mDataBinding.ivClose.setOnClickListener(this);
        // Only IME_ACTION_SEARCH triggers a request; returning false leaves the event unconsumed,
        // so the editor's default handling still runs.
        mDataBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getSearchKey(mDataBinding.etSearch.getText().toString());
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        getSearchKey(sSearchKey);
    }

    private void getSearchKey(String key) {
        String url = "http://api.example/api/tag/getTagResourceSetsList/YOUR_TAG_ID";
        StkResApi.getTagResourceSetsList(this, url, key, StkResApi.createParamMap(1, 6), new ResultCallback() {
            @Override
            public void onResult(boolean success, String errMsg, Object data) {
                // The cast comes before the success check; a null data value still casts, and the
                // bean is read only when success is true.
                StkResSetBean resSetBean = (StkResSetBean) data;
                if (success) {
                    if (!CollectionUtils.isEmpty(resSetBean.articleList)) {
                        mDataBinding.rvSearch.setVisibility(View.VISIBLE);
                        mDataBinding.llEmpty.setVisibility(View.GONE);
                        // The adapter gets the query as classifyName along with the new rows.
                        mRecommendAdapter.classifyName = key;
                        mRecommendAdapter.setList(resSetBean.articleList);
                    } else {
                        // With no results, the old rows stay in the adapter but are hidden behind
                        // the empty view.
                        mDataBinding.rvSearch.setVisibility(View.GONE);
                        mDataBinding.llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On failure only a toast shows; the list and the empty view keep their
                    // previous state.
                    ToastUtils.showShort(errMsg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.flBack) {
            onBackPressed();
        } else if (id == R.id.ivClose) {
            // Clears only the search box; the results shown stay until the next search.
            mDataBinding.etSearch.setText("");
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.ivCollect) {
            // Toggles the row: one not yet collected is added, and one already collected is
            // removed.
            if (!CollectManager.getInstance().isCollect(mRecommendAdapter.getItem(position))) {
                CollectManager.getInstance().add(mRecommendAdapter.getItem(position));
            } else {
                CollectManager.getInstance().del(mRecommendAdapter.getItem(position));
            }
            // Redraws every row after the toggle.
            mRecommendAdapter.notifyDataSetChanged();
        } else {
            BaseWebviewActivity.open(mContext, mRecommendAdapter.getItem(position).getUrl(), mRecommendAdapter.getItem(position).getName());
        }
    }
}
