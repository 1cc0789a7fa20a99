/*
 * Lists one numbered cell per level, shown one-based, and colours the cell at position selected as
 * the current page.
 */
package com.valtaza.game.yibi;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qcxsk.buhe.xvfd.R;

/** The page strip: one number a level, the shown page marked. */
public class YibiPageAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int selected;

    public YibiPageAdapter() {
        super(R.layout.item_game_yb_page);
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Rebinds every row so the old mark is cleared and the new one drawn.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer level) {
        // Marks by the item's place in the list, not its value; with items 0, 1, 2 the two agree.
        boolean sel = getItemPosition(level) == selected;
        holder.setText(R.id.tvPage, String.valueOf(level + 1));
        holder.setBackgroundResource(R.id.tvPage, sel ? R.color.yb_color_sel : R.color.yb_color_page);
        holder.setTextColorRes(R.id.tvPage, sel ? R.color.yb_color_text_sel : R.color.yb_color_text);
    }
}
