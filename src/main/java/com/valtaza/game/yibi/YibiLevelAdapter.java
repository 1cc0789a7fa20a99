package com.valtaza.game.yibi;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qcxsk.buhe.xvfd.R;

/**
 * The numbered puzzles of one level. Puzzles up to the one after the last passed are open, later
 * ones locked.
 */
public class YibiLevelAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private final int level;

    public YibiLevelAdapter(int level) {
        super(R.layout.item_game_yb_level);
        this.level = level;
    }

    public static boolean isOpen(int level, int pos) {
        return pos <= YibiPrefUtil.getPassedPosInLevel(level);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer pos) {
        holder.setText(R.id.tvNum, String.valueOf(pos + 1));
        holder.setBackgroundResource(R.id.tvNum, isOpen(level, pos) ? R.color.yb_color_open : R.color.yb_color_locked);
    }
}
