// Stand-in for the device's vendor display mode, which only the device's firmware holds.
package android.hardware;

import java.util.Objects;

public class DisplayOutputMode {

    private final String mLabel;
    private final long mWidth;
    private final long mHeight;
    private final long mRefreshRate;

    public DisplayOutputMode(String label, long width, long height, long refreshRate) {
        mLabel = label;
        mWidth = width;
        mHeight = height;
        mRefreshRate = refreshRate;
    }

    public String getLabel() {
        return mLabel;
    }

    public long getWidth() {
        return mWidth;
    }

    public long getHeight() {
        return mHeight;
    }

    public long getRefreshRate() {
        return mRefreshRate;
    }

    /** Equal when it is the same mode: same label, size and refresh rate. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DisplayOutputMode))
            return false;
        DisplayOutputMode m = (DisplayOutputMode) o;
        return Objects.equals(mLabel, m.mLabel) && mWidth == m.mWidth && mHeight == m.mHeight
                && mRefreshRate == m.mRefreshRate;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mLabel, mWidth, mHeight, mRefreshRate);
    }
}
