package com.seldador.sdk.core.retention.widget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

import o.J1;
import o.j2;

/**
 * 控件任务服务：启动后执行一次任务并立即停止自身。
 */
public final class WidgetService extends Service {

    public static final int DEFAULT_VALUE = 0;

    /**
     * 读取 j2.a 后执行 J1.B，然后停止服务。
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // 读取 j2.a 以确保 j2 已初始化
        List cached = j2.a;
        J1.B(this);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

}
