package adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.ClassifyBean;

import qcxsk.buhe.xvfd.R;

/**
 * The stored formats: name and texts of each, the selected one marked, with edit and delete.
 */
public class ClassifyAdapter extends BaseQuickAdapter<ClassifyBean, BaseViewHolder> {

    public ClassifyAdapter() {
        super(R.layout.item_classify);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassifyBean item) {
        holder.setText(R.id.tvName, item.getClassifyName());
        holder.setText(R.id.tvContent, TextUtils.join("、", item.getClassifyList()));
        holder.itemView.setSelected(item.isSelected());
    }
}
