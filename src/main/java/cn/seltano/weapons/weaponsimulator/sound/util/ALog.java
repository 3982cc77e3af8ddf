package cn.seltano.weapons.weaponsimulator.sound.util;

import android.util.Log;

import cn.seltano.weapons.weaponsimulator.sound.BuildConfig;

/**
 * Debug logging, on while BuildConfig.DEBUG is true.
 */
public final class ALog {
    public static void d(String tag, String message) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, message);
        }
    }
}
