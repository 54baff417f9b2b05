package com.telriren.ylzb;

import android.app.Activity;

/**
 * The game's base activity. Unity calls MainHandleUnityCall with each JSON command; the game's own
 * activity overrides it.
 */
public class MainActivity extends Activity {
	public void MainHandleUnityCall(String message) {
	}
}
