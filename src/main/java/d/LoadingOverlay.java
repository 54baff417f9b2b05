/*
 * Shows a full-screen loading overlay on an activity. A shared, lazily created instance builds a
 * new container on each show call, holding a dimmed backdrop and a centred animated GIF, then adds
 * it over the activity's content. removeFromParent detaches that container, so show must run
 * first.
 */
package d;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.common.ResourceUtil;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public final class LoadingOverlay {
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static LoadingOverlay instance;
    public Context context;
    /**
     * Replaced on every show call, so removeFromParent detaches only the container from the latest
     * show.
     */
    public RelativeLayout container;
    public RelativeLayout.LayoutParams containerParams;
    public GifImageView loadingView;

    public LoadingOverlay() {
    }

    public static LoadingOverlay getInstance() {
        if (instance == null) {
            instance = new LoadingOverlay();
        }
        return instance;
    }

    public final void removeFromParent() {
        // Throws NullPointerException if show has never run, since container is still null.
        ViewGroup parent = (ViewGroup) this.container.getParent();
        if (parent != null) {
            parent.removeView(this.container);
        }
    }

    public final void show(Activity activity) {
        this.context = activity;
        this.loadingView = new GifImageView(activity);
        this.loadingView.setImageResource(ResourceUtil.getDrawableId(this.context, "loading_anima1"));
        ((GifDrawable) this.loadingView.getDrawable()).start();
        this.containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.container = new RelativeLayout(this.context);
        this.container.setLayoutParams(this.containerParams);
        // Fixed 200x200 pixel spinner, centred in the container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(200, 200);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ViewGroup.LayoutParams backdropParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Semi-transparent black backdrop that swallows touches
        View view = new View(this.context);
        view.setBackgroundColor(Color.BLACK);
        view.setAlpha(0.2f);
        view.setClickable(true);
        this.loadingView.setLayoutParams(layoutParams);
        view.setLayoutParams(backdropParams);
        // Added before the spinner, so the spinner draws on top of the backdrop.
        this.container.addView(view);
        this.container.addView(this.loadingView);
        ViewGroup parent = (ViewGroup) this.container.getParent();
        if (parent != null) {
            parent.removeView(this.container);
        }
        ((Activity) this.context).addContentView(this.container, this.containerParams);
    }
}
