/*
 * Stand-in for the maker's framework event dialog: a message with one right-hand button, as a plain
 * AlertDialog; the button closes the dialog and calls its listener.
 */
package stark.common.basic.base;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class GeneralEvtDialog {

    private final AlertDialog mDialog;

    private GeneralEvtDialog(AlertDialog dialog) {
        mDialog = dialog;
    }

    public void show() {
        mDialog.show();
    }

    public static class Builder {

        private final Context mContext;
        private String mContent;
        private String mRightBtnText;
        private View.OnClickListener mRightBtnListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder content(String content) {
            mContent = content;
            return this;
        }

        public Builder rightBtnText(String rightBtnText) {
            mRightBtnText = rightBtnText;
            return this;
        }

        public Builder rightBtnListener(View.OnClickListener listener) {
            mRightBtnListener = listener;
            return this;
        }

        public GeneralEvtDialog build() {
            AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage(mContent).create();
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, mRightBtnText, (d, which) -> {
                if (mRightBtnListener != null) {
                    mRightBtnListener.onClick(dialog.getButton(which));
                }
            });
            return new GeneralEvtDialog(dialog);
        }
    }
}
