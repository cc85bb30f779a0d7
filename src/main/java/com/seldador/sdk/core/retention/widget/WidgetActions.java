/*
 * Builds widget intent actions from the package name of an application Context stored by attach.
 * attach must run before packageName or homeAction, because both read the static field that only
 * attach sets.
 */
package com.seldador.sdk.core.retention.widget;

import android.app.Activity;
import android.content.Context;

/**
 * 小工具入口的 action：由应用 Context 的包名生成。
 */
public final class WidgetActions {

    public static final WidgetActions INSTANCE = new WidgetActions();

    /**
     * Holds the application Context rather than the activity, so the stored reference does not
     * keep an activity alive.
     */
    private static Context context;

    /** 保存 Activity 所属的应用 Context */
    public final void attach(Activity activity) {
        context = activity.getApplicationContext();
    }

    /** 应用包名 */
    public static String packageName() {
        return context.getPackageName();
    }

    /** 打开首页的 action */
    public static String homeAction() {
        // For example, the package com.solnotro.outdoorsunprotect gives
        // com.solnotro.outdoorsunprotect.widget.HOME, the action the route test sends.
        return packageName() + ".widget.HOME";
    }
}
