/*
 * Removes the dialog's current overlay and then opens its star-rating dialog; CommentDialog
 * attaches this listener to the floating comment icon.
 */
package app.comment;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final CommentDialog dialog;

    public CloseClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.hide();
        dialog.showStarRating();
    }
}
