// Stand-in for Play In-App Review (a store service, not rebuilt): hands back completed Tasks from the
// real play-services-tasks and counts the review flows launched.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {
    public static int launched;

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        launched++;
        return Tasks.forResult(null);
    }
}
