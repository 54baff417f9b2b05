/*
 * Gives each SDK test a started game plus helpers that act as Unity or a player (unity, login,
 * type, opened) and read results (text, toast, clipboard, lastUnityMessage, withText). Server
 * answers arrive from request threads, so tests call await, which keeps idling the main looper
 * until a condition holds, instead of asserting right after an action. idleFor moves only the
 * looper's virtual clock, for delayed tasks such as prompts shown a second after login.
 */
package com.mz.solbetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.comment.AccountSdk;
import app.comment.CommentDialog;
import app.comment.ForceDialogManager;
import app.common.LoginUserStore;
import app.common.UserInfoStore;
import com.android.billingclient.api.BillingClient;
import com.mz.hmactivity.HMLoginAct;
import com.telriren.ylzb.PlatformActivity;
import com.unity3d.player.UnityPlayer;
import core.SdkConfig;
import d.LoadingOverlay;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.Backend;

/** Starts the stand-in back end, and the game as Unity does: PlatformActivity, HXInit, HXSDKInit. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Static so that static helpers such as account can reach it; startGame replaces it before
     * each test.
     */
    protected static Backend backend;
    protected PlatformActivity game;

    @After
    public void stopBackend() throws Exception {
        // Gives the main looper and request threads about 200 ms (20 idles with 10 ms sleeps) to
        // finish their work before the servers stop.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        backend.stop();
    }

    @Before
    public void startGame() throws Exception {
        backend = Backend.start();
        // These singletons and the BillingClient and UnityPlayer fields are static and outlive a
        // test, so each is reset here to keep one test's state out of the next.
        AccountSdk.instance = null;
        LoginUserStore.instance = null;
        UserInfoStore.prefs = null;
        CommentDialog.instance = null;
        ForceDialogManager.inst = null;
        LoadingOverlay.instance = null;
        SdkConfig.instance = null;
        UnityPlayer.messages.clear();
        BillingClient.products.clear();
        BillingClient.nextFlowPays = false;
        BillingClient.owned.clear();
        game = Robolectric.buildActivity(PlatformActivity.class).setup().get();
        unity("HXInit");
        unity("HXSDKInit");
        // Setup ends only after the back end has received the AC_GAME request, so no test step
        // starts before that request.
        await(() -> backend.last(HMApiProtocol.AC_GAME) != null);
    }

    protected void unity(String methodName) {
        game.MainHandleUnityCall("{\"methodName\":\"" + methodName + "\"}");
    }

    /** Runs the main looper until the condition holds; server answers arrive from request threads. */
    protected static void await(BooleanSupplier condition) {
        // Polls for up to 10 s of wall-clock time; each round runs everything already posted to
        // the main looper, then a 10 ms sleep gives request threads time before the next check.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    protected static void idleFor(long millis) {
        // Advances the main looper's virtual clock and runs the delayed tasks that fall due,
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen that the given activity opened last, built and started. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Each call takes one started intent off Robolectric's record, and the class name check
        // fails the test if a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Passing the same intent lets the new screen read its extras; setup takes it through
        // create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Backend.Account account(String name, String password) {
        Backend.Account account = new Backend.Account();
        // The id is the name's hash masked to 16 bits, so it lies between 0 and 65535 and the same
        // name always gets the same id.
        account.id = String.valueOf(name.hashCode() & 0xffff);
        account.password = password;
        // The back end's handlers read accounts on server threads while holding this same lock.
        synchronized (backend) {
            backend.accounts.put(name, account);
        }
        return account;
    }

    /** Logs in through the login screen as a player would, and waits for the answer to be handled. */
    protected HMLoginAct login(String name, String password) throws Exception {
        unity("HXLogin");
        HMLoginAct screen = opened(game, HMLoginAct.class);
        type(screen, R.id.login_account_ed, name);
        type(screen, R.id.account_login_psw, password);
        screen.findViewById(R.id.promptly_login).performClick();
        // The loading overlay must be attached right after the click, showing a request is in
        // flight; the login counts as handled once it is detached.
        assertNotNull(LoadingOverlay.getInstance().container.getParent());
        await(() -> LoadingOverlay.getInstance().container.getParent() == null);
        return screen;
    }

    /** Logs in, then waits for the package config and the prompts that follow it one second later. */
    protected void loginAndPrompt(String name, String password) throws Exception {
        // Clearing the old model lets the await below tell this login's config from one received
        // earlier.
        if (CommentDialog.instance != null) {
            CommentDialog.instance.model = null;
        }
        login(name, password);
        await(() -> CommentDialog.instance.model != null);
        idleFor(1000);
    }

    protected String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    protected static JSONObject lastUnityMessage() throws Exception {
        // Each message is [object, method, payload]; this parses the payload of the newest one.
        return new JSONObject(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1)[2]);
    }

    /** The first view under root that shows this text. */
    protected static View withText(View root, String text) {
        // Searches depth first with children in index order, so the first match in that order
        // wins; returns null when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
