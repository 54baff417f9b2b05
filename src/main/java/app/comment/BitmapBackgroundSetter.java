/*
 * Receives a loaded bitmap from the image loader and makes it the background of one LinearLayout,
 * wrapped in a BitmapDrawable built with the host context's resources.
 */
package app.comment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import app.common.ImageLoader;

public final class BitmapBackgroundSetter implements ImageLoader.ImageCallback {
    public final ForceDialogManager host;
    public final LinearLayout container;

    public BitmapBackgroundSetter(ForceDialogManager manager, LinearLayout layout) {
        this.host = manager;
        this.container = layout;
    }

    @Override
    public final void onBitmapLoaded(Bitmap source) {
        // Passing the resources lets the drawable scale the bitmap for the screen density.
        BitmapDrawable drawable = new BitmapDrawable(this.host.context.getResources(), source);
        this.container.setBackgroundDrawable(drawable);
    }
}
