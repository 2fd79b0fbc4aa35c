/*
 * Converts dp to pixels with the display density of the Context stored by init, which must run
 * before dp2px.
 */
package com.priredex.blower.util;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DensityUtil {

    private static Context context;
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 +
        // 0.5 = 8.0, which becomes 8.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void init(Context c) {
        context = c;
    }

}
