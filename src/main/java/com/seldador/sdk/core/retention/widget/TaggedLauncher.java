/*
 * Starts an activity from any Context after writing the given tag to Logcat at info level under
 * the TaggedLauncher tag.
 */
package com.seldador.sdk.core.retention.widget;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 启动页面并在日志中记下来源标记。
 */
public final class TaggedLauncher {

    public static void start(Context context, Intent intent, String tag) {
        Log.i("TaggedLauncher", "launch " + tag);
        context.startActivity(intent);
    }
}
