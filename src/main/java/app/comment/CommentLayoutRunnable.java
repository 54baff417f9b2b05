/*
 * Builds a full-screen dimmed overlay that holds a dialog panel with a fixed aspect ratio, adds it
 * to the host Activity's content view and stores it in host.layout. The panel's background image
 * is fetched on a separate thread and applied later through BitmapMessageHandler and
 * BitmapBackgroundSetter, so the panel is empty until the bitmap arrives. The panel is split into
 * a passive top spacer and a clickable bottom strip wired to CopyCodeClickListener. host.context
 * must be an Activity, because it is cast to one.
 */
package app.comment;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mz.solbetor.R;

import app.common.BitmapMessageHandler;
import app.common.ImageFetchTask;
import app.common.ImageLoader;

public final class CommentLayoutRunnable implements Runnable {
    public final ForceDialogManager host;

    public CommentLayoutRunnable(ForceDialogManager manager) {
        this.host = manager;
    }

    @Override
    public final void run() {
        DisplayMetrics displayMetrics = this.host.context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Panel width is 75% of the screen width, or 75% of the height when the screen is wider
        // than tall; 1080x1920 gives 1080-270=810, and 1920x1080 also gives 810.
        int widthPixels = screenWidth;
        widthPixels -= (int) (screenWidth * 0.2500000f);
        if (screenWidth > screenHeight) {
            widthPixels = screenHeight;
            widthPixels -= (int) (screenHeight * 0.2500000f);
        }
        // Height keeps a fixed ratio to width: a width of 810 gives 960, and buttonY takes a
        // quarter of that, 240.
        int heightPixels = (int) (widthPixels * 1.185374149659864);
        int buttonY = (int) (heightPixels * 0.250000f);
        // For a 1080-pixel screen width and an 810-pixel panel this is 135.
        int screenOffsetX = (screenWidth - widthPixels) / 2;

        String image2 = "https://h5sdk.example" + this.host.model.getForce_dialog_img2();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        LinearLayout overlayFrame = new LinearLayout(this.host.context);
        overlayFrame.setBackgroundColor(this.host.context.getResources().getColor(R.color.comment_lay_bg));
        // Marking the overlay clickable makes it take all touches, so views beneath it don't
        // react.
        overlayFrame.setClickable(true);
        overlayFrame.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(widthPixels, heightPixels);
        containerParams.gravity = Gravity.CENTER;
        containerParams.leftMargin = screenOffsetX;
        LinearLayout mainContainer = new LinearLayout(this.host.context);
        mainContainer.setLayoutParams(containerParams);
        mainContainer.setOrientation(LinearLayout.VERTICAL);

        ImageLoader backgroundLoader = ImageLoader.getInstance();
        BitmapBackgroundSetter bitmapSetter = new BitmapBackgroundSetter(this.host, mainContainer);
        BitmapMessageHandler handler = new BitmapMessageHandler(bitmapSetter);
        ImageFetchTask thread = new ImageFetchTask(backgroundLoader, image2, handler);
        // The image downloads on its own thread. The handler hands the bitmap to
        // BitmapBackgroundSetter for mainContainer.
        thread.start();

        overlayFrame.addView(mainContainer);

        Activity activity = (Activity) this.host.context;
        // The overlay is stored before it is shown, so click listeners that read host.layout can
        // remove it.
        this.host.layout = overlayFrame;
        activity.addContentView(overlayFrame, layoutParams);

        View topSpacer = new View(this.host.context);
        topSpacer.setLayoutParams(new ViewGroup.LayoutParams(widthPixels, heightPixels - buttonY));
        mainContainer.addView(topSpacer);

        // the bottom quarter of the dialog is the clickable button area
        View clickableArea = new View(this.host.context);
        clickableArea.setLayoutParams(new ViewGroup.LayoutParams(widthPixels, buttonY));
        mainContainer.addView(clickableArea);
        clickableArea.setOnClickListener(new CopyCodeClickListener(this.host));
    }
}
