/*
 * Handles a click on the comment dialog in four steps: it tells the host whether an ad target app
 * id is set, detaches the host's overlay layout from its parent, copies the model's comment text
 * to the clipboard, and shows a confirmation toast.
 */
package app.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mz.solbetor.R;

public final class CommentCopyListener implements View.OnClickListener {
    public final ForceDialogManager host;

    public CommentCopyListener(ForceDialogManager manager) {
        this.host = manager;
    }

    @Override
    public final void onClick(View view) {
        this.host.requestReview(
                this.host.model.getAd_target_appid() > 0
        );

        // host.layout may be null or already detached, so both are checked before removing it;
        // removing it closes the overlay.
        if (this.host.layout != null) {
            ViewGroup parent = (ViewGroup) this.host.layout.getParent();
            if (parent != null) {
                parent.removeView(this.host.layout);
            }
        }

        ClipData clip = ClipData.newPlainText("COMMENT CONTENT", this.host.model.getOne_comment());
        ClipboardManager clipboard = (ClipboardManager) this.host.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);

        Context context = this.host.context;
        Toast.makeText(context, context.getString(R.string.comment_copy_succ), Toast.LENGTH_SHORT).show();
    }
}
