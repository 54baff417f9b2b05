/*
 * Click listener that only dismisses its DeleteaccountDialog, with no call to the dialog's
 * listener, unlike DeleteConfirmListener.
 */
package d;

import android.view.View;

import com.mz.hmview.DeleteaccountDialog;

public final class DeleteDismissListener implements View.OnClickListener {
    public final DeleteaccountDialog dialog;

    public DeleteDismissListener(DeleteaccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
