// Stand-in for the device's vendor "rfid" service, which only the device's firmware holds.
package android.hardware;

public class Rfid125KHz {

    private boolean mEnabled = false;

    public void setEnabled(boolean enable) {
        mEnabled = enable;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
