package o;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 启动页面并在日志中记下来源标记。
 */
public final class h1 {

    public static final h1 a = new h1();

    public static void a(Context context, Intent intent, String tag) {
        Log.i("h1", "launch " + tag);
        context.startActivity(intent);
    }
}
