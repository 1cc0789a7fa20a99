/*
 * Binds each sudoku level to one item_game_sd_level row, putting the level's nameId into tvName;
 * the adapter holds nothing beyond its list of levels.
 */
package adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.game.shudu.ShuDuLevel;

import qcxsk.buhe.xvfd.R;

/** The sudoku level rows: one name per level. */
public class ShuDuLevelAdapter extends BaseQuickAdapter<ShuDuLevel, BaseViewHolder> {

    public ShuDuLevelAdapter() {
        super(R.layout.item_game_sd_level);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShuDuLevel item) {
        holder.setText(R.id.tvName, item.nameId);
    }
}
