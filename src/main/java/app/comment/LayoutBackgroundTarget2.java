/*
 * Puts a fetched bitmap on the held LinearLayout as its background. The drawable is built from the
 * ForceDialogManager's context resources, so that context must be set before the image arrives.
 */
package app.comment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import app.common.ImageLoader;

public final class LayoutBackgroundTarget2 implements ImageLoader.ImageCallback {
    public final ForceDialogManager popup;
    public final LinearLayout layout;


    public LayoutBackgroundTarget2(ForceDialogManager popup, LinearLayout layout) {
        this.popup = popup;
        this.layout = layout;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        BitmapDrawable btd = new BitmapDrawable(popup.context.getResources(), bitmap);
        layout.setBackgroundDrawable(btd);
    }
}
