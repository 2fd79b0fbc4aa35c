/*
 * Sets up process-wide state when the application starts: logging, static handles to the
 * application context and a main-thread Handler, the preference and density helpers, and a random
 * appId kept across launches. The static fields are filled only once onCreate has run.
 */
package com.priredex.blower.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.priredex.blower.ble.HexUtils;
import com.priredex.blower.util.DensityUtil;
import com.priredex.blower.util.Logger;
import com.priredex.blower.util.PrefsUtil;

import java.util.Random;

public class BaseApp extends Application {
    public static Context appContext;
    public static Handler mainHandler;

    //随机生成并保存在本地的标识
    public static String appId;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.setLevel(Logger.LEVEL_DEBUG);
        Logger.enabled = true;

        appContext = this;

        mainHandler =new Handler(Looper.getMainLooper());

        PrefsUtil.init(this);
        DensityUtil.init(this);

        // Must come after PrefsUtil.init, because initAppId reads and writes preferences.
        initAppId();
    }

    /**
     * Reuses the APP_ID value stored earlier, so the id stays the same across launches. Only an
     * empty stored value leads to generating and saving a new one.
     */
    private void initAppId(){
        String hex = PrefsUtil.getString("APP_ID","");

        if(TextUtils.isEmpty(hex)){
            hex = generateAppId();
            PrefsUtil.put("APP_ID",hex);
        }

        Logger.info("APP_ID  hex=="+hex);

        appId = hex;
    }

    private String generateAppId(){
        Random random = new Random(System.currentTimeMillis());

        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < 4; i++) {
            // nextInt(0xFF) excludes its bound, so each of the four values falls in 0 to 254.
            int value = random.nextInt(0xFF);
            String hex = HexUtils.intToHex(value);
            stringBuffer.append(hex);
        }

        Logger.info("APP_ID  hex=="+stringBuffer.toString());

        return stringBuffer.toString();
    }
}
