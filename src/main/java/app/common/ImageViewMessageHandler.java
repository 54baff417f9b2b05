/*
 * Sets the bitmap carried in a Message's obj on the ImageView given at construction, after the
 * base ImageHandler has processed the message.
 */
package app.common;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

public final class ImageViewMessageHandler extends ImageLoader.ImageHandler {

    public ImageViewMessageHandler(ImageView target) {
        super(target);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        imageView.setImageBitmap((Bitmap) msg.obj);
    }
}
