/*
 * Turns off the enter and exit animation of an activity switch by passing zero for both animation
 * resources.
 */
package com.seldador.sdk.core.retention.widget;

import android.app.Activity;

/**
 * 无界面的跳转页：打开时不做转场动画。
 */
public final class NoTransition {

    public static void apply(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }
}
