/*
 * Tests PlatformActivity's Unity entry point MainHandleUnityCall and its back key, with no back
 * end running. Replies to Unity are read from UnityPlayer.messages as [object, method, JSON]
 * triples: HXInit answers InitSDKComplete through SDKCallLua and sets the login and logout
 * listeners, GetSubPackageName answers through SDKCallCS, and bad JSON or a message without
 * methodName gives no reply and no listeners.
 */
package com.telriren.ylzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import app.comment.AccountSdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlatformActivityTest {
    private PlatformActivity activity;

    @Before
    public void setUp() {
        // This class does not extend SdkTestBase, so it resets the static SDK instance and the
        // reply list itself.
        AccountSdk.instance = null;
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(PlatformActivity.class).setup().get();
    }

    @Test
    public void unityBridgeRepliesAndRegistersListeners() throws Exception {
        activity.MainHandleUnityCall("{\"methodName\":\"HXInit\"}");
        // HXInit is the test's first call, so its reply is at index 0 and the next call's is at
        // index 1.
        String[] reply = UnityPlayer.messages.get(0);
        assertEquals("SDKHelper", reply[0]);
        assertEquals("SDKCallLua", reply[1]);
        JSONObject json = new JSONObject(reply[2]);
        assertEquals("InitSDKComplete", json.getString("methodName"));
        assertEquals("ANYLZBXMEN", json.getString("packageName"));
        assertNotNull(AccountSdk.getInstance().loginListener);
        assertNotNull(AccountSdk.getInstance().logoutListener);

        activity.MainHandleUnityCall("{\"methodName\":\"GetSubPackageName\"}");
        reply = UnityPlayer.messages.get(1);
        assertEquals("SDKCallCS", reply[1]);
        assertEquals("ANYLZBXMEN", new JSONObject(reply[2]).getString("SubPackageName"));
    }

    @Test
    public void malformedOrNamelessMessagesAreIgnored() {
        activity.MainHandleUnityCall("{not json");
        activity.MainHandleUnityCall("{\"price\":\"1.00\"}");
        assertEquals(0, UnityPlayer.messages.size());
        // A null loginListener shows that neither message reached HXInit handling.
        assertNull(AccountSdk.getInstance().loginListener);
    }

    @Test
    public void backKeyAsksAndOnlyConfirmQuits() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back is consumed and only asks first; the negative button must leave the activity
        // running and the positive one must finish it.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs any work the click posted before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
