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
        ForceDialogManager commentHelper = this.host;
        // The review flag is true only when the model's target app id is positive.
        commentHelper.requestReview(
                commentHelper.model.getAd_target_appid() > 0
        );

        ForceDialogManager manager = this.host;
        // The overlay is detached before copying. Both null checks let a click pass when the
        // layout was never added or was already removed.
        if (manager.layout != null) {
            ViewGroup parent = (ViewGroup) manager.layout.getParent();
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
