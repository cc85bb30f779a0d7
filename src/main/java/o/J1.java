package o;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * 控件任务：向本应用每个已安装的小工具 provider 发送更新广播。
 */
public final class J1 {

    @SuppressWarnings("unchecked")
    public static void B(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        j2.a.clear();
        for (AppWidgetProviderInfo info : manager.getInstalledProvidersForPackage(context.getPackageName(), Process.myUserHandle())) {
            Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(info.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(info.provider));
            context.sendBroadcast(update);
            j2.a.add(info.provider);
        }
    }
}
