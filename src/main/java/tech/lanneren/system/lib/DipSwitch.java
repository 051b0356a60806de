/*
 * Reads camera and microphone DIP switch states by fetching the platform "dipswitch" system
 * service from the stored Context on every call.
 */
package tech.lanneren.system.lib;

import android.content.Context;

public class DipSwitch {

    private Context mContext = null;

    public DipSwitch(Context context) {
        mContext = context;
    }

    /** Get camera DIP status */
    public boolean camera() {
        // The service is looked up again on each call rather than kept in a field, so only the
        // Context is held.
        android.hardware.DipSwitch dipswitch = (android.hardware.DipSwitch)mContext.getSystemService("dipswitch");
        return dipswitch.camera();
    }

    /** Get microphone DIP status */
    public boolean microphone() {
        android.hardware.DipSwitch dipswitch = (android.hardware.DipSwitch)mContext.getSystemService("dipswitch");
        return dipswitch.microphone();
    }
}
