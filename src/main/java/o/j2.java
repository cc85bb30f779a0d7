package o;

import java.util.ArrayList;
import java.util.List;

/**
 * 控件任务最近一次刷新过的小工具 provider。
 */
public final class j2 {

    public static final List a = new ArrayList();
}
