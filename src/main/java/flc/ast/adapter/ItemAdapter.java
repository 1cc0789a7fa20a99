/*
 * Shows a list of plain strings, writing each item directly into the item layout's single text
 * view.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.databinding.ItemRvItemStyleBinding;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class ItemAdapter extends BaseDBRVAdapter<String, ItemRvItemStyleBinding> {
    public ItemAdapter() {
        super(R.layout.item_rv_item_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemRvItemStyleBinding> holder, String s) {
        super.convert(holder,s);
        ItemRvItemStyleBinding dataBinding = holder.getDataBinding();
        // The string is shown as-is, so an empty string produces a blank row.
        dataBinding.tvItem.setText(s);
    }
}
