/*
 * Bridges a widget tap to an app screen without showing any UI of its own. It records the launch
 * time, reads the Intent action, and builds an Intent for either AttributedHomeActivity or
 * AttributedComplaintActivity. That Intent carries the incoming serial extra and a launch source,
 * and is handed to WidgetLauncher or TaggedLauncher. The activity then calls finish whichever
 * branch ran, including when the action matches neither.
 */
package com.seldador.sdk.core.retention.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

import com.vapro.vae.stringfog.StringFogRuntime;
import com.seldador.sdk.core.attributed.AttributedComplaintActivity;
import com.seldador.sdk.core.attributed.AttributedHomeActivity;

/**
 * 小工具跳转入口：根据 Intent 的 action 转发到对应页面。
 * <p>
 * 本 Activity 无界面：处理完成后立即 finish。
 * </p>
 */
public final class WidgetRouteActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so WidgetActions receives this activity ahead of the
        // framework's own setup.
        WidgetActions.INSTANCE.attach(this);
        // elapsedRealtime counts from boot and is unaffected by wall-clock changes, so later
        // comparisons against this timestamp stay consistent.
        WidgetLauncher.lastLaunchTime = SystemClock.elapsedRealtime();
        NoTransition.apply(this);
        super.onCreate(savedInstanceState);
        String action = getIntent().getAction();
        // equals is called on the known action, so a null Intent action does not throw and simply
        // falls through to the next check.
        if (WidgetActions.homeAction().equals(action)) {
            String sn = getIntent().getStringExtra(StringFogRuntime.decrypt(new byte[]{}, "", "xor"));
            StringFogRuntime.decrypt(new byte[]{}, "", "xor");
            String launchSource = StringFogRuntime.decrypt(new byte[]{}, "", "xor");
            // SINGLE_TOP with CLEAR_TOP reuses an existing home instance and removes activities
            // above it instead of stacking a new copy.
            Intent home = new Intent(this, AttributedHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("juhe_ad_launch_source", launchSource);
            // NEW_TASK is OR-ed into the flags already set; repeating CLEAR_TOP leaves the flag
            // set unchanged.
            home = home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(StringFogRuntime.decrypt(new byte[]{}, "", "xor"), sn);
            WidgetLauncher.start(this, home);
        } else if ((WidgetActions.packageName() + StringFogRuntime.decrypt(new byte[]{}, "", "xor")).equals(action)) {
            // This branch runs when the action equals the package name plus a fixed suffix.
            String sn = getIntent().getStringExtra(StringFogRuntime.decrypt(new byte[]{}, "", "xor"));
            String complaintArg = StringFogRuntime.decrypt(new byte[]{}, "", "xor");
            String launchSource = StringFogRuntime.decrypt(new byte[]{}, "", "xor");
            StringFogRuntime.decrypt(new byte[]{}, "", "xor");
            Intent complaint = new Intent(this, AttributedComplaintActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(StringFogRuntime.decrypt(new byte[]{}, "", "xor"), complaintArg).putExtra(StringFogRuntime.decrypt(new byte[]{}, "", "xor"), sn).putExtra(StringFogRuntime.decrypt(new byte[]{}, "", "xor"), launchSource);
            String launchTag = StringFogRuntime.decrypt(new byte[]{}, "", "xor");
            // Unlike the home branch, this launch goes through TaggedLauncher with an extra tag
            // string.
            TaggedLauncher.start(this, complaint, launchTag);
        }
        finish();
    }
}
