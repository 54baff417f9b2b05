/*
 * Detaches the ForceDialogManager's current layout, puts a fixed code on the clipboard as plain
 * text and confirms with a toast from a string resource.
 */
package app.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mz.solbetor.R;

public final class CopyCodeClickListener implements View.OnClickListener {
    public final ForceDialogManager popup;

    public CopyCodeClickListener(ForceDialogManager popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {

        // A null layout, or one already removed, is skipped, and the copy still happens.
        if (popup.layout != null) {
            ViewGroup nowParent = (ViewGroup) popup.layout.getParent();
            if (nowParent != null) {
                nowParent.removeView(popup.layout);
            }
        }

        ClipData clip = ClipData.newPlainText("GIT CODE", "VIP666");
        // Uses the manager's context, which must be set before any click.
        ClipboardManager clipboard = (ClipboardManager) popup.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(popup.context, popup.context.getString(R.string.comment_copy_succ), Toast.LENGTH_SHORT).show();
    }
}
