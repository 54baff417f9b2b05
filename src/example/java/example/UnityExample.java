package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telriren.ylzb.PlatformActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

/**
 * Does Unity's part and no more: starts the stand-in back end, builds PlatformActivity and sends it
 * HXInit, HXSDKInit, GetSubPackageName and HXLogin. The Unity stand-in prints each reply.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void run() throws Exception {
        Backend backend = Backend.start();
        try {
            PlatformActivity game = Robolectric.buildActivity(PlatformActivity.class).setup().get();
            for (String method : new String[] {"HXInit", "HXSDKInit", "GetSubPackageName", "HXLogin"}) {
                System.out.println("Unity -> " + method);
                game.MainHandleUnityCall("{\"methodName\":\"" + method + "\"}");
            }
            // The activation's answer comes back as a task on the main looper: wait for it, so that the
            // back end is not stopped while it is still answering.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("activation received by the back end: " + backend.last("30000"));
            Intent screen = shadowOf(game).getNextStartedActivity();
            System.out.println("screen opened: " + screen.getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }
}
