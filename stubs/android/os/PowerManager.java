// Stand-in for the device's own android.os.PowerManager, whose getState, getDeviceSleepLevel and
// goToScreenOn the stock class lacks. It names no other Android class: the test runner loads it
// outside Robolectric's sandbox.
package android.os;

public class PowerManager {

    public static final int STATE_DEVICE_SLEEP = 0;
    public static final int STATE_SCREEN_ON = 1;

    private final int mDeviceSleepLevel;
    private int mState = STATE_SCREEN_ON;

    /** The sleep level that the device is set up with. */
    public PowerManager(int deviceSleepLevel) {
        mDeviceSleepLevel = deviceSleepLevel;
    }

    public int getState() {
        return mState;
    }

    public int getDeviceSleepLevel() {
        return mDeviceSleepLevel;
    }

    public void goToScreenOn(long time) {
        mState = STATE_SCREEN_ON;
    }

    public void wakeUp(long time) {
        mState = STATE_SCREEN_ON;
    }

    public void goToSleep(long time) {
        mState = STATE_DEVICE_SLEEP;
    }
}
