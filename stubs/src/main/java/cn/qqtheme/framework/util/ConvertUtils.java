/*
 * Stand-in for AndroidPicker's cn.qqtheme.framework.util.ConvertUtils: only toPx, dp to pixels
 * with the screen density.
 */
package cn.qqtheme.framework.util;

import android.content.Context;

public class ConvertUtils {

    public static int toPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
