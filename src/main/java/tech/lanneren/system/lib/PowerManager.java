/*
 * Wraps the platform power service, found through the stored Context under Context.POWER_SERVICE.
 * Each method looks the service up again, forwards the call, and catches any exception. On failure
 * it prints the stack trace and either does nothing or returns a fixed default, so callers never
 * see a failure.
 */
package tech.lanneren.system.lib;

import android.content.Context;
import android.os.SystemClock;

public class PowerManager {

    private final  static String TAG = "PowerManager";

    /**
     * Values compared against getState's result; STATE_SCREEN_ON is also its fallback.
     */
    public final static int STATE_DEVICE_SLEEP  = 0;
    public final static int STATE_SCREEN_ON     = 1;
    public final static int STATE_SCREEN_DIM    = 2;
    public final static int STATE_SCREEN_SAVER  = 3;

    /**
     * Values compared against getDeviceSleepLevel's result; DEVICE_SLEEP_LEVEL_NONE is its
     * fallback.
     */
    public static final int DEVICE_SLEEP_LEVEL_MIN = 0;
    public static final int DEVICE_SLEEP_LEVEL_LOW = 1;
    public static final int DEVICE_SLEEP_LEVEL_NONE= 2;

    private Context mContext = null;

    //------ Constructor with Context
    public PowerManager(Context context)
    {
        mContext = context;
    }

    //------ Connexion to power manager
    private  android.os.PowerManager PowerManagerService() throws Exception
    {
        // A null context or failed cast surfaces here as an exception, which every wrapper
        // catches.
        return (android.os.PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
    }

    //------- API wrapper
    public int getState()
    {
        try {
            return PowerManagerService().getState();
        }
        catch(Exception e) {
            e.printStackTrace();
            // On any failure the device is reported as screen on.
            return STATE_SCREEN_ON;
        }
    }

    public int getDeviceSleepLevel() {
        try {
            return PowerManagerService().getDeviceSleepLevel();
        }
        catch(Exception e) {
            e.printStackTrace();
            return DEVICE_SLEEP_LEVEL_NONE;
        }
    }

    public void goToScreenOn() {
        try {
            // The event time uses SystemClock.uptimeMillis, the time base the platform power calls
            // expect.
            PowerManagerService().goToScreenOn(SystemClock.uptimeMillis());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void wakeUp() {
        try {
            PowerManagerService().wakeUp(SystemClock.uptimeMillis());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void goToSleep() {
        try {
            PowerManagerService().goToSleep(SystemClock.uptimeMillis());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

}
