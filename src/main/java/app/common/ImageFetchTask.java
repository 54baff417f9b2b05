package app.common;

import android.os.Message;

/**
 * Loads one image on its own thread and sends the bitmap (null on failure) to the handler as msg.obj.
 */
public final class ImageFetchTask extends Thread {
    public final ImageLoader loader;
    public final String url;
    public final ImageLoader.ImageHandler handler;

    public ImageFetchTask(ImageLoader loader, String url, ImageLoader.ImageHandler handler) {
        this.loader = loader;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = handler.obtainMessage();
        msg.obj = loader.loadBitmap(url);
        handler.sendMessage(msg);
    }
}
