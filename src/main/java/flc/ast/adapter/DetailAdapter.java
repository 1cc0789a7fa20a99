/*
 * Binds StkResBean rows into the detail item layout: the thumbnail is loaded with Glide, the
 * description is set, and a hot label is built from a string resource plus a number.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.databinding.ItemRvDetailListStyleBinding;

import java.util.Random;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.adapter.BaseDBRVAdapter;
import stark.common.bean.StkResBean;

public class DetailAdapter extends BaseDBRVAdapter<StkResBean, ItemRvDetailListStyleBinding> {
    public DetailAdapter() {
        super(R.layout.item_rv_detail_list_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvDetailListStyleBinding> holder, StkResBean stkResBean) {
        super.convert(holder, stkResBean);
        ItemRvDetailListStyleBinding dataBinding = holder.getDataBinding();
        Glide.with(getContext()).load(stkResBean.getThumbUrl()).into(dataBinding.ivImage);
        dataBinding.tvDesc.setText(stkResBean.getDesc());
        // The number is a new random value from 0 to 1999 on every bind and is not stored with the
        // item, so the same row shows a different value each time it is rebound, e.g. after
        // scrolling back.
        dataBinding.tvHot.setText(getContext().getString(R.string.hot_leve_text) + new Random().nextInt(2000));
    }
}
