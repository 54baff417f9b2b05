// Stand-in for androidx.appcompat's AppCompatActivity: its resources can't be linked by Debian's aapt,
// so here it is a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
