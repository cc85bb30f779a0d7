/*
 * Asks each widget provider that this app has installed for the current user to redraw. It sends
 * each provider an explicit APPWIDGET_UPDATE broadcast that carries all widget ids bound to that
 * provider. Each provider it broadcasts to is recorded in WidgetProviders.refreshed.
 */
package com.seldador.sdk.core.retention.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * 控件任务：向本应用每个已安装的小工具 provider 发送更新广播。
 */
public final class WidgetUpdater {

    public static void updateAll(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Cleared first so the list holds only this run's providers, and stays empty when none are
        // installed.
        WidgetProviders.refreshed.clear();
        for (AppWidgetProviderInfo info : manager.getInstalledProvidersForPackage(context.getPackageName(), Process.myUserHandle())) {
            // setComponent makes the broadcast explicit for that provider; for example a provider
            // with bound id 5 gets the ids array [5].
            Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(info.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(info.provider));
            context.sendBroadcast(update);
            WidgetProviders.refreshed.add(info.provider);
        }
    }
}
