package com.teldavex.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import timber.log.Timber;

public class BatteryUtil {

    public static Context getAppContext() {
        return GlobalUtil.getAppContext();
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the new receiver gets the current battery
     * state right after it registers. Each call creates and registers a separate receiver
     * instance, and returns it for unregisterReceiver.
     */
    public static BroadcastReceiver registerReceiver(Context context) {
        BatteryChangeReceiver receiver = new BatteryChangeReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    /**
     * The receiver passed in must be the same instance that was registered.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    public static class BatteryChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The values are only logged. Missing extras read as 0 or as the UNKNOWN constants.
            // Level is relative to scale, so level 45 with scale 100 means 45%. Temperature is in
            // tenths of a degree Celsius and voltage in millivolts.
            if(Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // 设备温度
                int temp = intent.getIntExtra("temperature", 0);
                // 当前电量百分比
                int level = intent.getIntExtra("level", 0);
                // 电池电量总量
                int scale = intent.getIntExtra("scale", 0);
                // 电池的电压
                int voltage = intent.getIntExtra("voltage", 0);
                // 电池的健康程度
                int health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
                // 电池的状态
                int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
                Timber.d("temp: %d, level: %d, scale: %d, voltage: %d, health: %d, status: %d", temp, level, scale, voltage, health, status);
            }
        }
    }

}
