package com.seldador.sdk.core.retention.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

import com.vapro.vae.stringfog.StringFogRuntime;
import com.seldador.sdk.core.attributed.AttributedComplaintActivity;
import com.seldador.sdk.core.attributed.AttributedHomeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 小工具跳转入口：根据 Intent 的 action 转发到对应页面。
 * <p>
 * 本 Activity 无界面：处理完成后立即 finish。
 * </p>
 */
public final class WidgetRouteActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        WidgetActions.INSTANCE.attach(this);
        WidgetLauncher.lastLaunchTime = SystemClock.elapsedRealtime();
        NoTransition.apply(this);
        super.onCreate(savedInstanceState);
        Intrinsics.checkNotNull(getIntent());
        String action = getIntent() != null ? getIntent().getAction() : null;
        if (Intrinsics.areEqual(action, WidgetActions.homeAction())) {
            String sn = getIntent().getStringExtra(StringFogRuntime.decrypt(new byte[]{}, "", "xor"));
            StringFogRuntime.decrypt(new byte[]{}, "", "xor");
            String launchSource = StringFogRuntime.decrypt(new byte[]{}, "", "xor");
            Intrinsics.checkNotNullParameter(launchSource, "launchSource");
            Intent home = new Intent(this, AttributedHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("juhe_ad_launch_source", launchSource);
            home = home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(StringFogRuntime.decrypt(new byte[]{}, "", "xor"), sn);
            Intrinsics.checkNotNullExpressionValue(home, StringFogRuntime.decrypt(new byte[]{}, "", "xor"));
            WidgetLauncher.start(this, home);
        } else if (Intrinsics.areEqual(action, new StringBuilder(WidgetActions.packageName()).append(StringFogRuntime.decrypt(new byte[]{}, "", "xor")).toString())) {
            String sn = getIntent().getStringExtra(StringFogRuntime.decrypt(new byte[]{}, "", "xor"));
            String complaintArg = StringFogRuntime.decrypt(new byte[]{}, "", "xor");
            String launchSource = StringFogRuntime.decrypt(new byte[]{}, "", "xor");
            StringFogRuntime.decrypt(new byte[]{}, "", "xor");
            Intrinsics.checkNotNullParameter(complaintArg, StringFogRuntime.decrypt(new byte[]{}, "", "xor"));
            Intrinsics.checkNotNullParameter(launchSource, StringFogRuntime.decrypt(new byte[]{}, "", "xor"));
            Intent complaint = new Intent(this, AttributedComplaintActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(StringFogRuntime.decrypt(new byte[]{}, "", "xor"), complaintArg).putExtra(StringFogRuntime.decrypt(new byte[]{}, "", "xor"), sn).putExtra(StringFogRuntime.decrypt(new byte[]{}, "", "xor"), launchSource);
            Intrinsics.checkNotNullExpressionValue(complaint, StringFogRuntime.decrypt(new byte[]{}, "", "xor"));
            String launchTag = StringFogRuntime.decrypt(new byte[]{}, "", "xor");
            TaggedLauncher.start(this, complaint, launchTag);
        }
        finish();
    }
}
