/*
 * Switches the 125 kHz RFID hardware on or off through the platform "rfid" system service, looked
 * up from the stored Context on each call.
 */
package tech.lanneren.system.lib;

import android.content.Context;

public class Rfid125KHz {

    private Context mContext = null;

    public Rfid125KHz(Context context) {
        mContext = context;
    }

    public void setEnabled(boolean enable) {
        android.hardware.Rfid125KHz rfid = (android.hardware.Rfid125KHz)mContext.getSystemService("rfid");
        rfid.setEnabled(enable);
    }
}
