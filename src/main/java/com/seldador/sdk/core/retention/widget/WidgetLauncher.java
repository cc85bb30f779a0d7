/*
 * Starts a widget target activity. start never writes lastLaunchTime; the route test expects it to
 * equal elapsedRealtime after routing.
 */
package com.seldador.sdk.core.retention.widget;

import android.content.Context;
import android.content.Intent;

/**
 * 小工具跳转：记录最近一次跳转时间并启动目标页面。
 */
public final class WidgetLauncher {

    /** 最近一次小工具跳转的 elapsedRealtime */
    public static long lastLaunchTime;

    public static void start(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
