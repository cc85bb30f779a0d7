/*
 * Shared static list that WidgetUpdater clears and then refills with each provider it broadcasts
 * to, so it reflects only the latest run.
 */
package com.seldador.sdk.core.retention.widget;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

/**
 * 控件任务最近一次刷新过的小工具 provider。
 */
public final class WidgetProviders {

    public static final List<ComponentName> refreshed = new ArrayList<>();
}
