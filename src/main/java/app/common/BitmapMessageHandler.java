/*
 * Passes the bitmap carried in a Message's obj to the ImageCallback given at construction, after
 * the base handler's own handling.
 */
package app.common;

import android.graphics.Bitmap;
import android.os.Message;

public final class BitmapMessageHandler extends ImageLoader.ImageHandler {

    public BitmapMessageHandler(ImageLoader.ImageCallback target) {
        super(target);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        callback.onBitmapLoaded((Bitmap) msg.obj);
    }

}
