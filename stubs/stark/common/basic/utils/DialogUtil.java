/* Stand-in for the maker's framework confirm dialogs, as plain AlertDialogs. */
package stark.common.basic.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class DialogUtil {

    /** A cancel/confirm dialog that the caller shows. */
    public static AlertDialog asConfirm(Context context, String title, String content, OnConfirmListener listener) {
        return asConfirm(context, title, content, null, null, listener, null, false, true);
    }

    /** Shows itself; the cancel button is left out when isHideCancel is set. */
    public static AlertDialog asConfirm(Context context, String title, String content, String cancelText, String confirmText,
                                        OnConfirmListener listener, DialogInterface.OnCancelListener cancelListener,
                                        boolean isHideCancel) {
        AlertDialog dialog = asConfirm(context, title, content, cancelText, confirmText, listener, cancelListener, isHideCancel, true);
        dialog.show();
        return dialog;
    }

    /** Shows itself with a confirm button alone and can't be dismissed otherwise. */
    public static AlertDialog asConfirmNotCancel(Activity activity, String title, String content, String confirmText,
                                                 OnConfirmListener listener) {
        AlertDialog dialog = asConfirm(activity, title, content, null, confirmText, listener, null, true, false);
        dialog.show();
        return dialog;
    }

    private static AlertDialog asConfirm(Context context, String title, String content, String cancelText, String confirmText,
                                         OnConfirmListener listener, DialogInterface.OnCancelListener cancelListener,
                                         boolean isHideCancel, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setCancelable(cancelable).setOnCancelListener(cancelListener)
                .setPositiveButton(confirmText != null ? confirmText : context.getString(android.R.string.ok),
                        (d, which) -> listener.onConfirm());
        if (!isHideCancel) {
            builder.setNegativeButton(cancelText != null ? cancelText : context.getString(android.R.string.cancel),
                    (d, which) -> {
                        if (cancelListener != null) cancelListener.onCancel(d);
                    });
        }
        return builder.create();
    }
}
