/*
 * Shows a short toast with the application context, posting it through BaseApp.mainHandler rather
 * than showing it directly; nothing is shown while enabled is false.
 */
package com.priredex.blower.util;

import android.widget.Toast;

import com.priredex.blower.app.BaseApp;

public class ToastUtil {

    public static boolean enabled = true;

    public static void show2(final String message) {
        if (enabled) {
            BaseApp.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApp.appContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
