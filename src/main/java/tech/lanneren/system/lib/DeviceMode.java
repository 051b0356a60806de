/*
 * Wraps the device's "devicemode" system service, looked up from the Context and cast to
 * android.os.DeviceMode. setValue forwards only NATIVE or KIOSK, and getValue gives INVALID
 * whenever any step throws. Listeners live in mListeners, and one shared IDeviceModeListener stub
 * links them to the service. The stub is attached when the first listener is added and detached
 * when the last one is removed. It fans each change out to a copy of the list. mListeners and
 * mDeviceModeListener are guarded by the lock on this, which the stub's callback also takes.
 */
package tech.lanneren.system.lib;

import android.content.Context;
import android.os.IDeviceModeListener;
import android.util.Log;

import java.util.ArrayList;

public class DeviceMode {

    /**
     * Constants to define device modes values
     */
    public final static int INVALID = -1;
    public final static int NATIVE = 0;
    public final static int KIOSK = 1;

    /**
     * Log tag
     */
    private static final String TAG = "DeviceMode";

    /**
     * The context
     */
    private Context mContext = null;
    /**
     *   List of the registered listeners
     * */
    private final ArrayList<DeviceModeListener> mListeners = new ArrayList<>();
    /**
     *  DeviceModeListener object for device mode modification
     * */
    private Object mDeviceModeListener = null;

    /**
     * Constructor of DeviceMode
     * @param context the context
     */
    public DeviceMode(Context context)
    {
        mContext = context;
    }

    /**
     * Set the device mode
     * @param devicemode  device mode (NATIVE or KIOSK)
     */
    public void setValue(int devicemode) {
        try {
            // Only 0 and 1 reach the service, so setValue(5) logs an error and the current mode
            // stays as it was.
            if ( devicemode == NATIVE || devicemode == KIOSK )
            {
                // Retrieve instance DeviceMode
                Class.forName("android.os.DeviceMode");
                // Class.forName throws ClassNotFoundException where the platform lacks the class.
                // getSystemService gives null where no service is registered, so the call below
                // throws NullPointerException. In both cases the catch below swallows the failure.
                android.os.DeviceMode deviceMode = (android.os.DeviceMode) mContext.getSystemService("devicemode");
                // Modify devicemode
                deviceMode.setValue(devicemode);

            }else
            {
                Log.e(TAG,"Invalid device mode");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Get the device mode value
     * @return  device mode (NATIVE or KIOSK or INVALID)
     **/
    public int getValue() {

        // This default is what survives any exception below, e.g. a null service gives -1.
        int deviceModeVal = DeviceMode.INVALID;
        try {
            // Retrieve instance DeviceMode
            Class.forName("android.os.DeviceMode");
            android.os.DeviceMode deviceMode = (android.os.DeviceMode) mContext.getSystemService("devicemode");
            //Retrieve device mode value
            deviceModeVal = deviceMode.getValue();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return deviceModeVal;
    }


    /**
     * register a listener on the device mode modification.
     * @param listener  the listener
     **/
    public void registerListener(DeviceModeListener listener) {
        // This is the same lock the service callback takes, so adding, removing and dispatching
        // never overlap.
        synchronized (this) {
            try {
                mListeners.add(listener);
                // Only the first listener attaches the stub to the service; later ones just join
                // the list. The list allows duplicates, so a listener added twice is told twice
                // and needs two unregisterListener calls.
                if (mListeners.size() == 1) {
                    Class.forName("android.os.DeviceMode");
                    Class.forName("android.os.IDeviceModeListener");
                    // The stub is built once and kept. Unregistering therefore hands the service
                    // the same object it was given, and a later first registration reuses it.
                    if (mDeviceModeListener == null) {
                        mDeviceModeListener = new IDeviceModeListener.Stub() {

                            @Override
                            public void onDeviceModeChanged(int oldDeviceMode, int newDeviceMode) {
                            // Java locks are reentrant, so a listener that calls
                            // unregisterListener from here does not deadlock.
                            synchronized (DeviceMode.this) {
                                // Iterating over a copy means a listener that removes itself or
                                // others does not cause a ConcurrentModificationException.
                                // Everyone in the snapshot is still told.
                                for (DeviceModeListener l : new ArrayList<>(mListeners)) {
                                    // Each listener's exception is caught here, so one failing
                                    // listener does not stop the rest.
                                    try {
                                        l.onDeviceModeChanged(oldDeviceMode, newDeviceMode);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            }

                        };
                    }
                    // Register deviceModeListener
                    android.os.DeviceMode deviceMode = (android.os.DeviceMode) mContext.getSystemService("devicemode");
                    deviceMode.registerListener((IDeviceModeListener) mDeviceModeListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * unregister a device mode modification listener.
     * @param listener  the listener to unregister
     **/
    public void unregisterListener(DeviceModeListener listener) {

        synchronized (this) {
            try {
                // ArrayList.remove drops the first equal entry and leaves the list unchanged if
                // the listener is absent.
                mListeners.remove(listener);
                // The service is detached only when no listener remains.
                if (mListeners.isEmpty()) {
                    Class.forName("android.os.DeviceMode");
                    Class.forName("android.os.IDeviceModeListener");
                    // Unregister deviceModeListener
                    android.os.DeviceMode deviceMode = (android.os.DeviceMode) mContext.getSystemService("devicemode");
                    deviceMode.unregisterListener((IDeviceModeListener) mDeviceModeListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
