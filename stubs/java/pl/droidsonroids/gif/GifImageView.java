// Stand-in for android-gif-drawable's GifImageView: the real decoder is a native Android library that
// can't load on this JVM. A resource set on it is shown through a GifDrawable.
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    @Override
    public void setImageResource(int resId) {
        setImageDrawable(new GifDrawable(getResources(), resId));
    }
}
