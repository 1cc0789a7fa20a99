/*
 * Binds StkResBean rows into the recommendation item layout: name, a classify label built from the
 * shared classifyName field, a Glide-loaded cover, and a collect icon whose selected state comes
 * from CollectManager.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.databinding.ItemRvRecommendListStyleBinding;

import manager.CollectManager;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.adapter.BaseDBRVAdapter;
import stark.common.bean.StkResBean;

public class RecommendAdapter extends BaseDBRVAdapter<StkResBean, ItemRvRecommendListStyleBinding> {
    /**
     * Set this before the list binds, because it prefixes every row's classify label.
     */
    public String classifyName = "";

    public RecommendAdapter() {
        super(R.layout.item_rv_recommend_list_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvRecommendListStyleBinding> holder, StkResBean stkResBean) {
        super.convert(holder, stkResBean);
        ItemRvRecommendListStyleBinding dataBinding = holder.getDataBinding();
        dataBinding.tvName.setText(stkResBean.getName());
        // The label is classifyName followed by the classify_2 string; with the default empty
        // classifyName only the resource text appears.
        dataBinding.tvClassify.setText(classifyName + getContext().getString(R.string.classify_2));
        Glide.with(getContext())
                .load(stkResBean.getThumbUrl())
                .into(dataBinding.ivCover);
        // Collect state is read only at bind time, so after a collect change the icon updates only
        // once the row is rebound, for example through notifyItemChanged.
        dataBinding.ivCollect.setSelected(CollectManager.getInstance().isCollect(stkResBean));
    }
}
