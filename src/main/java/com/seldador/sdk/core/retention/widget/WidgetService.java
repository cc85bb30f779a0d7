/*
 * Refreshes widgets through WidgetUpdater.updateAll on each start command, then stops itself.
 */
package com.seldador.sdk.core.retention.widget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 控件任务服务：启动后执行一次任务并立即停止自身。
 */
public final class WidgetService extends Service {

    public static final int DEFAULT_VALUE = 0;

    /**
     * 执行 WidgetUpdater.updateAll，然后停止服务。
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        WidgetUpdater.updateAll(this);
        stopSelf();
        // START_NOT_STICKY means the system will not recreate this service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }

}
