/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which is served only as an AAR that needs
 * AppCompat's merged theme resources. A plain android.app.Activity; the callers use only its
 * Activity members.
 */
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}
