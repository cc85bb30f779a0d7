package o;

import android.app.Activity;
import android.content.Context;

/**
 * 小工具入口的 action：由应用 Context 的包名生成。
 */
public final class Gd {

    public static final Gd a = new Gd();

    private static Context context;

    /** 保存 Activity 所属的应用 Context */
    public final void a(Activity activity) {
        context = activity.getApplicationContext();
    }

    /** 应用包名 */
    public static String n() {
        return context.getPackageName();
    }

    /** 打开首页的 action */
    public static String l() {
        return n() + ".widget.HOME";
    }
}
