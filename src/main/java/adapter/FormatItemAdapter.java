package adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qcxsk.buhe.xvfd.R;

/**
 * The texts of the format being edited, one editable row each with its delete button. What is
 * typed into a row is kept in the adapter's list, so rows off screen keep their texts.
 */
public class FormatItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FormatItemAdapter() {
        super(R.layout.item_format);
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        ((EditText) holder.getView(R.id.etName)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = holder.getBindingAdapterPosition();
                if (position >= 0 && position < getData().size()) {
                    getData().set(position, s.toString());
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.etName, item);
    }
}
