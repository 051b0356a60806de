// Stand-in for the device's vendor "surroundlight" service, which only the device's firmware holds.
package android.hardware;

public class SurroundLight {

    private final boolean mFitted;
    private int mColor = 0;

    /** Whether the device has a surround light fitted. */
    public SurroundLight(boolean fitted) {
        mFitted = fitted;
    }

    public boolean hasSurroundLight() {
        return mFitted;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }
}
