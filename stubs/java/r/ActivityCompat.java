// Stand-in for the support library's ActivityCompat, under the obfuscated name the game calls.
package r;

import android.app.Activity;

public class ActivityCompat {
    /** Requests the permissions from the activity; the answer reaches onRequestPermissionsResult. */
    public static void j(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
