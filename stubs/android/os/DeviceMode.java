// Stand-in for the device's vendor "devicemode" service, which only the device's firmware holds.
package android.os;

import java.util.ArrayList;

public class DeviceMode {

    private int mValue;
    private final ArrayList<IDeviceModeListener> mListeners = new ArrayList<>();

    /** The mode that the device starts in. */
    public DeviceMode(int value) {
        mValue = value;
    }

    /** Each registered listener is told the old and the new mode when the mode changes. */
    public void setValue(int value) {
        int old = mValue;
        mValue = value;
        if (old != value) {
            for (IDeviceModeListener l : mListeners)
                l.onDeviceModeChanged(old, value);
        }
    }

    public int getValue() {
        return mValue;
    }

    public void registerListener(IDeviceModeListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(IDeviceModeListener listener) {
        mListeners.remove(listener);
    }
}
