// Stand-in for the device's vendor "dipswitch" service, which only the device's firmware holds.
package android.hardware;

public class DipSwitch {

    private final boolean mCamera;
    private final boolean mMicrophone;

    /** The switch positions that the device is set up with. */
    public DipSwitch(boolean camera, boolean microphone) {
        mCamera = camera;
        mMicrophone = microphone;
    }

    public boolean camera() {
        return mCamera;
    }

    public boolean microphone() {
        return mMicrophone;
    }
}
