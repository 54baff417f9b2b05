/*
 * Click listener for a DeleteaccountDialog's confirm action: it dismisses the dialog first, then
 * reports success through the dialog's listener by calling deleteaccountsuccess.
 */
package d;

import android.view.View;

import com.mz.hmview.DeleteaccountDialog;

public final class DeleteConfirmListener implements View.OnClickListener {
    public final DeleteaccountDialog dialog;

    public DeleteConfirmListener(DeleteaccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        dialog.listener.deleteaccountsuccess();
    }
}
