package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.bean.GameBean;
import flc.ast.databinding.ItemStrategyStyleBinding;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.adapter.BaseDBRVAdapter;

/**
 * Binds GameBean cards, taking the icon, label text color, background and title straight from each
 * bean.
 */
public class StrategyAdapter extends BaseDBRVAdapter<GameBean, ItemStrategyStyleBinding> {
    public StrategyAdapter() {
        super(R.layout.item_strategy_style, 0);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemStrategyStyleBinding> holder, GameBean gameBean) {
        super.convert(holder, gameBean);
        ItemStrategyStyleBinding dataBinding = holder.getDataBinding();
        dataBinding.ivIcon.setImageResource(gameBean.getIcon());
        // getColor is passed to setTextColor, which takes a color value; a color resource id here
        // would be treated as a color and give the wrong color.
        dataBinding.tvLabel.setTextColor(gameBean.getColor());
        dataBinding.layoutBg.setBackgroundResource(gameBean.getBg());
        dataBinding.tvTitle.setText(gameBean.getTitle());
        // If the layout sets marquee ellipsizing on the title, the text scrolls only while the
        // view is selected, so a long title stays still without this call.
        dataBinding.tvTitle.setSelected(true);
    }
}
