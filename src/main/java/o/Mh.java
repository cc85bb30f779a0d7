package o;

import android.app.Activity;

/**
 * 无界面的跳转页：打开时不做转场动画。
 */
public final class Mh {

    public static final Mh a = new Mh();

    public static void a(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }
}
