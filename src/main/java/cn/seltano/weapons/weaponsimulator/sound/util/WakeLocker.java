/*
 * Keeps the screen on at dim brightness through a PowerManager wake lock, which is taken as soon
 * as the object is built. release drops the lock and clears the reference, so the next acquire
 * creates a fresh lock.
 */
package cn.seltano.weapons.weaponsimulator.sound.util;

import android.content.Context;
import android.os.PowerManager;

public final class WakeLocker {
    
    static final String TAG = "WakeLocker";
    
    private PowerManager.WakeLock mLock;
    
    private Context mContext;
    
    private String mTag;
    
    public WakeLocker(Context c, String tag) {
        
        mContext = c;
        mTag = tag;
        
        mLock = create();
        mLock.acquire();
    }
    
    private PowerManager.WakeLock create() {
        return ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, mTag);
    }
    
    public final void acquire() {
        if (mLock == null) {
            mLock = create();
        }
        mLock.acquire();
        ALog.d(TAG, "acquire a WakeLock");
    }
    
    public final void release() {
        if (mLock != null) {
            // If the lock is not held, nothing is released and the reference is kept for the next
            // acquire.
            if (mLock.isHeld()) {
                mLock.release();
                mLock = null;
                ALog.d(TAG, "release a WakeLock");
            }
        }
    }

}
