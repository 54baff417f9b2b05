/*
 * Image callback that sets a downloaded bitmap as the given layout's background. It wraps the
 * bitmap in a BitmapDrawable built from the ForceDialogManager's context resources, so it is
 * scaled for that display's density.
 */
package app.comment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import app.common.ImageLoader;

public final class LayoutBackgroundTarget implements ImageLoader.ImageCallback {
    public final ForceDialogManager popup;
    public final LinearLayout layout;

    public LayoutBackgroundTarget(ForceDialogManager popup, LinearLayout layout) {
        this.popup = popup;
        this.layout = layout;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        BitmapDrawable btd = new BitmapDrawable(popup.context.getResources(), bitmap);
        layout.setBackgroundDrawable(btd);
    }
}
