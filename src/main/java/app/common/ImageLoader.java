/*
 * Downloads a bitmap over HTTP for callers running off the UI thread, such as ImageFetchTask, and
 * defines the main-looper handler those callers post results to. getInstance lazily creates one
 * shared loader on first use. loadBitmap opens the connection, decodes the stream and turns any
 * exception into null, so whoever handles the message must accept a null bitmap.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads images. ImageFetchTask calls it off the UI thread and hands the bitmap to an ImageHandler
 * on the main looper.
 */
public final class ImageLoader {
    public static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Returns null when the download or the decoding fails.
     */
    public Bitmap loadBitmap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 5000 ms, so a host that stalls on connect or on read ends in the
            // catch and returns null instead of holding the worker thread.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            try (InputStream in = conn.getInputStream()) {
                // decodeStream also returns null, without throwing, when the bytes are not a
                // decodable image.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface ImageCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public static class ImageHandler extends Handler {
        public ImageCallback callback;
        public ImageView imageView;

        public ImageHandler(ImageCallback callback) {
            // Bound to the main looper, so messages are handled on the UI thread, where ImageView
            // updates are allowed; each constructor leaves the other field null.
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        public ImageHandler(ImageView imageView) {
            super(Looper.getMainLooper());
            this.imageView = imageView;
        }
    }
}
