/*
 * Tests HMApi.runGame, which asks the back end's start check about the app's package and reports
 * true or false to a callback that collects into results. An allowed package gives true and opens
 * nothing; an empty or unreadable answer is retried before false is given. A false result opens
 * XYGameActivity, whose WebView page gets a PayReviewBridge, and one test walks through that
 * bridge's payment, review, link, device and close calls.
 */
package com.mz.solbetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import app.solbetor.ui.PayReviewBridge;
import com.android.billingclient.api.BillingClient;
import com.google.android.play.core.review.ReviewManager;
import com.mz.hmactivity.XYGameActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class StartCheckTest extends SdkTestBase {
    private final List<Boolean> results = new ArrayList<>();

    @Test
    public void anAllowedPackageStarts() {
        // The back end answers status 1 only for packages in this set.
        backend.allowedPackages.add("com.mz.solbetor");
        HMApi.runGame(results::add);
        await(() -> !results.isEmpty());
        assertEquals(true, results.get(0));
        // 1.5 virtual seconds pass with no started activity, so an allowed start opens no web
        // game.
        idleFor(1500);
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void anEmptyOrUnreadableAnswerIsAskedAgainLaterThenTheWebGameOpens() throws Exception {
        // Both an empty body and a non-JSON error page must follow the same retry path.
        for (String page : new String[] {"", "<html>502 Bad Gateway</html>"}) {
            backend.errorPage = page;
            backend.startChecks = 0;
            results.clear();
            HMApi.runGame(results::add);
            await(() -> backend.startChecks == 1);
            // The real sleep lets the first answer arrive; 2.9 virtual seconds then pass with
            // still one check, so no retry comes that soon.
            Thread.sleep(200);
            idleFor(2900);
            assertEquals(1, backend.startChecks);
            // Up to 50 rounds of one virtual second plus a short real sleep until runGame reports;
            // the expected 5 checks are the first one plus four retries.
            for (int i = 0; i < 50 && results.isEmpty(); i++) {
                idleFor(1000);
                Thread.sleep(50);
            }
            assertEquals(false, results.get(0));
            assertEquals(5, backend.startChecks);
            // The test allows one virtual second after the false result before the web game must
            // have opened.
            idleFor(1000);
            opened(game, XYGameActivity.class);
        }
    }

    @Test
    public void anotherPackageOpensTheWebGameWithItsBridge() {
        HMApi.runGame(results::add);
        await(() -> !results.isEmpty());
        assertEquals(false, results.get(0));
        idleFor(1000);
        XYGameActivity web = opened(game, XYGameActivity.class);
        WebView view = web.findViewById(R.id.wv);
        assertEquals("file:///android_asset/www/index.html", shadowOf(view).getLastLoadedUrl());
        PayReviewBridge bridge = (PayReviewBridge) shadowOf(view).getJavascriptInterface("AndroidNativeInterface");

        // With "gem" offered but nextFlowPays false the flow ends cancelled, and the page's
        // androidPayFail receives "取消".
        BillingClient.products.add("gem");
        bridge.googlePay("gem", "acc", "prof");
        // Zero virtual time still runs the tasks already due on the main looper, so the call into
        // the page is loaded before the check.
        idleFor(0);
        assertEquals("javascript:androidPayFail('取消')", shadowOf(view).getLastLoadedUrl());
        BillingClient.nextFlowPays = true;
        bridge.googlePay("gem", "acc", "prof");
        idleFor(0);
        // The three-argument form passes its two extra arguments into androidPaySucc; the
        // one-argument form reports through nativeSendMsg instead.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("javascript:androidPaySucc('acc', 'prof', '{"));
        BillingClient.nextFlowPays = true;
        bridge.googlePay("gem");
        idleFor(0);
        assertEquals("javascript:nativeSendMsg({\"type\":\"1\",\"content\":\"succ\"})", shadowOf(view).getLastLoadedUrl());

        int reviews = ReviewManager.launched;
        bridge.showComment();
        idleFor(0);
        assertEquals(reviews + 1, ReviewManager.launched);

        bridge.joinQQ("k1");
        assertTrue(shadowOf(web).getNextStartedActivity().getDataString().endsWith("%26k%3Dk1"));
        bridge.openNativeUrl("c_start_qq_group://k2");
        assertTrue(shadowOf(web).getNextStartedActivity().getDataString().endsWith("%26k%3Dk2"));
        bridge.openNativeUrl("aiav://market://details?id=x");
        Intent store = shadowOf(web).getNextStartedActivity();
        assertEquals("market://details?id=x", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        bridge.openService("https://h5sdk.example/service");
        assertEquals("https://h5sdk.example/service", shadowOf(web).getNextStartedActivity().getDataString());
        // With checkActivities on, Robolectric throws for intents that resolve to no activity, so
        // these two calls pass only if the bridge handles that without failing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        bridge.openNativeUrl("aiav://nothing-opens://x");
        bridge.openService("nothing-opens://service");
        assertEquals("no no no", bridge.getDeviceInfo());
        assertEquals("1", bridge.closePayUI());
        assertTrue(web.isFinishing());
    }
}
