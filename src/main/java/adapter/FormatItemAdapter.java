package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qcxsk.buhe.xvfd.R;

/**
 * The texts of the format being edited, one editable row each with its delete button.
 */
public class FormatItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FormatItemAdapter() {
        super(R.layout.item_format);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.etName, item);
    }
}
