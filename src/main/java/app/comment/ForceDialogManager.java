/*
 * Shows a full-screen overlay with a remotely loaded image, only after the user has logged in more
 * than a configured number of times and at most a configured number of times per user and save
 * key. show stores the context and model and builds the overlay, whose bottom strip is handled by
 * PopupClickListener. requestReview then starts either the in-app Play review flow or the store
 * page, and afterwards posts a CommentLayoutRunnable with an 8000 ms delay. The singleton's
 * context, model and layout are shared state, so requestReview relies on show having run first
 * with an Activity context.
 */
package app.comment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.mz.hmmodel.CommentModel;
import com.mz.solbetor.R;

import app.common.BitmapMessageHandler;
import app.common.ImageFetchTask;
import app.common.ImageLoader;
import app.common.LoginUserStore;

public final class ForceDialogManager {
    /**
     * Created lazily by getInstance and kept in a static field, so it holds the last context
     * passed to show.
     */
    public static ForceDialogManager inst;
    public Context context;
    public CommentModel model;
    /**
     * Root of the overlay, kept so the next show or a failed review request can detach it.
     */
    public LinearLayout layout;

    public static ForceDialogManager getInstance() {
        if (inst == null) {
            inst = new ForceDialogManager();
        }
        return inst;
    }

    public void show(Context context, CommentModel model) {
        this.context = context;
        this.model = model;

        // Detaching the previous overlay first stops repeated calls from stacking overlays, even
        // when this call later returns without showing one.
        if (this.layout != null) {
            ViewGroup oldParent = (ViewGroup) this.layout.getParent();
            if (oldParent != null)
                oldParent.removeView(this.layout);
        }

        int width, height, w, h;
        LinearLayout.LayoutParams layoutParams;
        LinearLayout dialog;

        String userId = LoginUserStore.getInstance().getLastLoginUser().getLoginname();

        LoginUserStore store = LoginUserStore.getInstance();
        String timesKey = "login_tiwes" + store.getLastLoginUser().getLoginname();
        // Counts are stored as strings in the sp_user_key preferences. A missing key reads as "0",
        // and a non-numeric value makes Integer.valueOf throw NumberFormatException.
        int loginTimes = Integer.valueOf(store.context.getSharedPreferences("sp_user_key", Context.MODE_PRIVATE).getString(timesKey, "0"));

        String key = "FORCE_DIALOG_SHOW_NUMBER_" + model.getSave_key() + "_" + userId;

        int showNumber = Integer.valueOf(LoginUserStore.getInstance().context.getSharedPreferences("sp_user_key", Context.MODE_PRIVATE).getString(key, "0"));

        // Example: with force_dialog_login_need 3 the overlay first appears at a login count of 4;
        // with force_dialog_number 2 it stops after two showings.
        if (loginTimes <= model.getForce_dialog_login_need()) return;

        if (showNumber >= model.getForce_dialog_number()) return;

        SharedPreferences.Editor editor = LoginUserStore.getInstance().context.getSharedPreferences("sp_user_key", Context.MODE_PRIVATE).edit();
        // The counter is raised before anything is drawn, so a showing counts even if the image
        // never loads.
        editor.putString(key, String.valueOf(showNumber + 1));
        editor.commit();

        width = this.context.getResources().getDisplayMetrics().widthPixels;
        height = this.context.getResources().getDisplayMetrics().heightPixels;
        // Example on 1080 x 1920: w = 810 and h = 1440; portrait keeps w, then h = 810 * 1.1853...
        // = 960, touchHeight = 240 and leftMargin = 135. On 1920 x 1080, w takes h's value 810, so
        // the dialog keeps the same size, with leftMargin 555.
        w = width - (int) (width * .25f);
        h = height - (int) (height * .25f);
        if (width > height) {
            w = h;
        }
        h = (int) (w * 1.185374149659864);
        int touchHeight = (int) (h * .25f);
        int leftMargin = (int) ((width - w) / 2.0f);

        String imageUrl = "https://images.example" + model.getForce_dialog_img();
        // The overlay covers the whole content area.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        this.layout = new LinearLayout(this.context);
        this.layout.setBackgroundColor(this.context.getResources().getColor(R.color.comment_lay_bg));
        // Because the overlay is clickable, it consumes touches, so views beneath it cannot be
        // tapped while it is shown.
        this.layout.setClickable(true);
        this.layout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        params.gravity = Gravity.CENTER;
        params.leftMargin = leftMargin;
        dialog = new LinearLayout(this.context);
        dialog.setLayoutParams(params);
        dialog.setOrientation(LinearLayout.VERTICAL);

        // 在后台线程加载弹窗图片
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The fetch runs on its own thread and delivers the bitmap through the handler to the
        // setter bound to this dialog view.
        BitmapBackgroundSetter imageCallback = new BitmapBackgroundSetter(this, dialog);
        BitmapMessageHandler handler = new BitmapMessageHandler(imageCallback);
        new ImageFetchTask(imageLoader, imageUrl, handler).start();

        this.layout.addView(dialog);

        ((Activity) this.context).addContentView(this.layout, layoutParams);

        // The dialog is split into an inert upper part of h - touchHeight and a bottom strip of
        // touchHeight; only the strip gets a click listener.
        View spacer = new View(this.context);
        ViewGroup.LayoutParams spacerParams = new ViewGroup.LayoutParams(w, h - touchHeight);
        spacer.setLayoutParams(spacerParams);
        dialog.addView(spacer);

        View touchStrip = new View(this.context);
        ViewGroup.LayoutParams stripParams = new ViewGroup.LayoutParams(w, touchHeight);
        touchStrip.setLayoutParams(stripParams);
        dialog.addView(touchStrip);

        touchStrip.setOnClickListener(new PopupClickListener(this));
    }

    public void requestReview(boolean isInAppReview) {
        if (isInAppReview) {
            // The flow can be launched only with the ReviewInfo returned by this request.
            ReviewManager manager = ReviewManagerFactory.create(this.context);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(reviewTask -> {
                if (reviewTask.isSuccessful()) {
                    ReviewInfo reviewInfo = reviewTask.getResult();
                    Task<Void> flow = manager.launchReviewFlow((Activity) this.context, reviewInfo);
                    flow.addOnCompleteListener(task -> {
                        // The coupon dialog is shown 8000 ms after the review flow completes. The
                        // no-argument Handler binds to the looper of the thread running this
                        // listener.
                        new Handler().postDelayed(new CommentLayoutRunnable(this), 8000);
                    });
                } else {
                    // If the review request fails, the overlay is removed immediately and no
                    // coupon dialog is scheduled.
                    if (layout != null) {
                        ViewGroup oldParent = (ViewGroup) layout.getParent();
                        if (oldParent != null)
                            oldParent.removeView(layout);
                    }
                }
            });
        } else {
            // The store fallback uses the app's own package name. If no activity can open the URI,
            // the exception is printed and the delayed runnable is still posted.
            String url = "market://details?id=" + this.context.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                this.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

            // new Handler() binds to the calling thread's Looper, so this branch must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new CommentLayoutRunnable(this), 8000);
        }
    }

}
