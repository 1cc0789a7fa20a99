/*
 * Dialog that lets the player pick a bomb count from 1 up to a maximum. A PickerView shows a
 * NumberRangeAdapter over that range. Confirm closes the dialog and passes the selected number to
 * the registered listener, and cancel only closes it. The maximum can change before or after the
 * view exists.
 */
package com.valtaza.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import adapter.NumberRangeAdapter;

import com.valtaza.game.databinding.DialogGameCbvSetBinding;

import org.jaaksi.pickerview.widget.PickerView;
import org.jaaksi.pickerview.widget.b_2;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.base.BaseNoModelDialog;

public class CrazyBombSetDialog extends BaseNoModelDialog<DialogGameCbvSetBinding> {

    private OnBombCountListener listener;

    /**
     * Starts at 1, so the picker offers only 1 until setMaxBombCount is called.
     */
    private int mMaxBombCount = 1;

    public CrazyBombSetDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_game_cbv_set;
    }

    @Override
    public void initView(View view) {
        mDataBinding.cancelView.setOnClickListener(this::handleCancelClick);

        mDataBinding.confirmView.setOnClickListener(this::handleConfirmClick);

        configPickerView();
    }

    private void configPickerView() {
        PickerView pickerView = mDataBinding.pickerView;

        pickerView.setAdapter(createAdapter());

        // Tapping items is disabled, so the value changes only by scrolling, and no shadow colors
        // are drawn.
        pickerView.setCanTap(false);
        pickerView.setDisallowInterceptTouch(false);
        pickerView.setShadowsColors(null);

        b_2 centerDecoration = new b_2(getContext());
        centerDecoration.a(0.0F);
        centerDecoration.b.setColor(Color.parseColor("#934218"));
        centerDecoration.c = new ColorDrawable(Color.parseColor("#934218"));
        pickerView.setCenterDecoration(centerDecoration);
    }

    public void setListener(OnBombCountListener listener) {
        this.listener = listener;
    }

    /**
     * Unchanged values return early. When the view is not built yet, only the field is stored, and
     * configPickerView picks it up later in initView.
     */
    public void setMaxBombCount(int maxBombCount) {
        if (mMaxBombCount == maxBombCount) {
            return;
        }
        mMaxBombCount = maxBombCount;
        if (mDataBinding == null) {
            return;
        }
        mDataBinding.pickerView.setAdapter(createAdapter());
    }

    private NumberRangeAdapter createAdapter() {
        return new NumberRangeAdapter(1, mMaxBombCount);
    }

    private void handleCancelClick(View v) {
        dismiss();
    }

    private void handleConfirmClick(View v) {
        // The dialog is dismissed first. The value is then taken from the adapter item at the
        // selected position rather than from the position itself.
        dismiss();

        if (listener != null) {
            int index = mDataBinding.pickerView.getSelectedPosition();
            // The cast holds because the only adapter ever set comes from createAdapter.
            int bombCount = (Integer) ((NumberRangeAdapter) mDataBinding.pickerView.getAdapter()).getItem(index);
            listener.onBombCountSet(bombCount);
        }
    }

    public interface OnBombCountListener {
        void onBombCountSet(int bombCount);
    }
}
