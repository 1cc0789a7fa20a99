/*
 * Builds the home page from two StkApi requests whose replies are handled on the main thread. The
 * tag request fills a four-column grid of categories. The recommendation request takes the first
 * two groups of its reply, using each group's name as a section title and its resources as the
 * items of a two-column grid. Item taps are routed by adapter: a tag opens
 * HomeClassifyDetailActivity, and a resource opens its read URL in BaseWebviewActivity. The two
 * "more" links open HomeMoreActivity for the first item's tag in the matching grid.
 */
package flc.ast.fragment1;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.databinding.Fragment1Binding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qcxsk.buhe.xvfd.R;

import stark.common.api.StkApi;
import stark.common.api.StkApiRet;
import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.LogUtil;
import stark.common.bean.StkChildResourceBean;
import stark.common.bean.StkTagBean;

public class Fragment1 extends BaseNoModelFragment<Fragment1Binding> {

    /**
     * Backs rvClassify with the category tags; onItemClickCallback tells it apart from the other
     * adapters by reference.
     */
    public HomeClassifyAdapter mAdapter;

    /**
     * mAdapter1 and mAdapter2 back the two recommendation grids, and each takes one group's
     * resources in requestRecommendData.
     */
    public HomeAdapter mAdapter1;
    public HomeAdapter mAdapter2;

    @Override
    public int onCreate() {
        return R.layout.fragment_1;
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public void initData() {
        // Loads the header picture from a fixed remote address into ivHeader.
        Glide.with(mDataBinding.ivHeader).load("https://static.resource.example/resource/pic/0NPwB34Ok54abZRReEdJ.jpg").into(mDataBinding.ivHeader);

        mAdapter = new HomeClassifyAdapter();
        mDataBinding.rvClassify.setLayoutManager(new GridLayoutManager(mContext, 4));
        mDataBinding.rvClassify.setAdapter(mAdapter);
        // The tag request is asynchronous, so the adapter is attached first and filled when the
        // reply arrives.
        requestClassifyData();

        mAdapter1 = new HomeAdapter();
        mDataBinding.rvRecommend1.setLayoutManager(new GridLayoutManager(mContext, 2));
        mDataBinding.rvRecommend1.setAdapter(mAdapter1);

        mAdapter2 = new HomeAdapter();
        mDataBinding.rvRecommend2.setLayoutManager(new GridLayoutManager(mContext, 2));
        mDataBinding.rvRecommend2.setAdapter(mAdapter2);

        // Called only after both recommendation adapters exist, because its reply writes into both
        // of them.
        requestRecommendData();

        // All three adapters report taps to this fragment, which decides what to open in
        // onItemClickCallback.
        mAdapter.setOnItemClickListener(this);
        mAdapter1.setOnItemClickListener(this);
        mAdapter2.setOnItemClickListener(this);
    }

    @Override
    public void initView() {
        mDataBinding.tvMore.setOnClickListener(this);
        mDataBinding.tvMore2.setOnClickListener(this);

        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.container);
    }

    @Override
    public void onClickCallback(View view) {
        // The intent is built before the switch. Its extras are added only when the matching grid
        // has at least one item.
        Intent intent = new Intent(getActivity(), HomeMoreActivity.class);
        switch (view.getId()) {
            case R.id.tvMore:
                if (mAdapter1.getData().size() > 0) {
                    // The first item's tag name and hashid stand for the whole section on the next
                    // screen.
                    intent.putExtra("title", mAdapter1.getItem(0).getTag_name());
                    intent.putExtra("hashid", mAdapter1.getItem(0).getHashid());
                }
                break;
            case R.id.tvMore2:
                if (mAdapter2.getData().size() > 0) {
                    intent.putExtra("title", mAdapter2.getItem(0).getTag_name());
                    intent.putExtra("hashid", mAdapter2.getItem(0).getHashid());
                }
                break;
        }
        startActivity(intent);
    }

    private void requestClassifyData() {
        Map<String, Object> map = new HashMap<>();
        map.put("hashid", "2Awj1YUEm8a");
        // The request runs on an io thread and the reply is handled on the main thread, where the
        // adapter may be changed.
        StkApi.getInstance().getChildTagList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StkApiRet<List<StkTagBean>>>() {
                    @Override
                    public void accept(StkApiRet<List<StkTagBean>> responseBody) {
                        // Success needs code 0 and at least four tags. For example, a reply with 3
                        // tags leaves the category grid unchanged.
                        if (responseBody.code == 0) {
                            if (responseBody.data.size() >= 4) {
                                mAdapter.setList(responseBody.data);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure is only logged, and the grid keeps whatever it showed before.
                        LogUtil.e("updateOrderDeliveryStatus Error" + throwable.toString() + "\n");
                    }
                });
    }

    private void requestRecommendData() {
        Map<String, Object> map = new HashMap<>();
        map.put("hashid", "y3EA1kBcP54");
        // Uses the same threading as the tag request, so both grids and titles are updated on the
        // main thread.
        StkApi.getInstance().getChildTagResourceList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StkApiRet<List<StkChildResourceBean>>>() {
                    @Override
                    public void accept(StkApiRet<List<StkChildResourceBean>> responseBody) {
                        if (responseBody.code == 0) {
                            // Success needs at least two groups. Group 0 fills tvTitle1 and
                            // mAdapter1, group 1 fills tvTitle2 and mAdapter2, and any further
                            // groups are ignored.
                            if (responseBody.data.size() >= 2) {
                                mDataBinding.tvTitle1.setText(responseBody.data.get(0).getName());
                                mDataBinding.tvTitle2.setText(responseBody.data.get(1).getName());
                                // addData appends, so the resources are added after any items the
                                // grid already holds.
                                mAdapter1.addData(responseBody.data.get(0).getResource());
                                mAdapter2.addData(responseBody.data.get(1).getResource());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the titles and both grids stay as they were; the error is
                        // only logged.
                        LogUtil.e("updateOrderDeliveryStatus Error" + throwable.toString() + "\n");
                    }
                });
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The adapter reference chooses the target. A tag passes its name and hashid to the detail
        // screen, and a resource from either grid opens its read_url titled with its tag name.
        if (adapter == mAdapter) {
            Intent intent = new Intent(getActivity(), HomeClassifyDetailActivity.class);
            intent.putExtra("title", mAdapter.getItem(position).getName());
            intent.putExtra("hashid", mAdapter.getItem(position).getHashid());
            startActivity(intent);
        } else if (adapter == mAdapter1) {
            BaseWebviewActivity.open(mContext, mAdapter1.getItem(position).getRead_url(), mAdapter1.getItem(position).getTag_name());
        } else if (adapter == mAdapter2) {
            BaseWebviewActivity.open(mContext, mAdapter2.getItem(position).getRead_url(), mAdapter2.getItem(position).getTag_name());
        }
    }
}
