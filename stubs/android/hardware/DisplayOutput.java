// Stand-in for the device's vendor "displayoutput" service, which only the device's firmware holds.
package android.hardware;

import java.util.Map;

public class DisplayOutput {

    private final int mType;
    private final Map<Long, String> mPorts;
    private final DisplayOutputMode[] mModes;
    private final long[] mRotations;

    private boolean mAutoPortType = false;
    private long mPortType;
    private boolean mAutoDisplayMode = false;
    private DisplayOutputMode mMode;
    private long mRotation;
    private boolean mDpms = false;

    /**
     * The device's output: its type, its ports in order with their labels, its display modes and
     * its rotations. The first port, mode and rotation are the current ones.
     */
    public DisplayOutput(int type, Map<Long, String> ports, DisplayOutputMode[] modes, long[] rotations) {
        mType = type;
        mPorts = ports;
        mModes = modes;
        mRotations = rotations;
        mPortType = ports.keySet().iterator().next();
        mMode = modes[0];
        mRotation = rotations[0];
    }

    public int getType() {
        return mType;
    }

    public boolean getAutoPortType() {
        return mAutoPortType;
    }

    public void setAutoPortType(boolean enable) {
        mAutoPortType = enable;
    }

    public long[] getPortTypes() {
        return mPorts.keySet().stream().mapToLong(Long::longValue).toArray();
    }

    public long getPortType() {
        return mPortType;
    }

    public void setPortType(long portType) {
        mPortType = portType;
    }

    public String getLabelOfPort(long portType) {
        return mPorts.get(portType);
    }

    /** 0, the unknown port, for a label that no port has. */
    public long getPortTypeFromLabel(String label) {
        for (Map.Entry<Long, String> port : mPorts.entrySet()) {
            if (port.getValue().equals(label))
                return port.getKey();
        }
        return 0L;
    }

    public boolean getAutoDisplayMode() {
        return mAutoDisplayMode;
    }

    public void setAutoDisplayMode(boolean enable) {
        mAutoDisplayMode = enable;
    }

    public DisplayOutputMode[] getDisplayModes() {
        return mModes;
    }

    public DisplayOutputMode getDisplayMode() {
        return mMode;
    }

    /** A label that no mode has leaves the current mode. */
    public void setDisplayMode(String label) {
        for (DisplayOutputMode mode : mModes) {
            if (mode.getLabel().equals(label))
                mMode = mode;
        }
    }

    public long[] getRotations() {
        return mRotations;
    }

    public long getRotation() {
        return mRotation;
    }

    public void setRotation(long rotation) {
        mRotation = rotation;
    }

    public boolean getDpmsPowerModeEnabled() {
        return mDpms;
    }

    public void setDpmsPowerModeEnabled(boolean enable) {
        mDpms = enable;
    }
}
