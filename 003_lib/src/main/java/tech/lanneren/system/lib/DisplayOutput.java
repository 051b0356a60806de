package tech.lanneren.system.lib;

import android.content.Context;

public class DisplayOutput {

    /* Types */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_INTERNAL = 1;
    public static final int TYPE_EXTERNAL = 2;

    /* Port types */
    public static final long PORT_TYPE_UNKNOWN = 0;
    public static final long PORT_TYPE_HDMI = 8;
    public static final long PORT_TYPE_MIPI = 10;
    public static final long PORT_TYPE_USBC = 11;

    private Context mContext = null;

    public DisplayOutput(Context context) {
        mContext = context;
    }

    private android.hardware.DisplayOutput getService() {

        android.hardware.DisplayOutput displayOutput = (android.hardware.DisplayOutput)mContext.getSystemService("displayoutput");
        if(displayOutput != null)
            return displayOutput;
        else
            throw new IllegalArgumentException("get system service Display Output failed");
    }

    private static DisplayOutputMode BuildDisplayOutputMode(android.hardware.DisplayOutputMode displayOutputMode) {

        if(displayOutputMode==null)
            return null;

        String label = displayOutputMode.getLabel();
        long width = displayOutputMode.getWidth();
        long height = displayOutputMode.getHeight();
        long refresh_rate = displayOutputMode.getRefreshRate();

        return new DisplayOutputMode(label,width,height,refresh_rate);
    }

    public int getType() {
        return getService().getType();
    }

    public boolean getAutoPortType() {
        return getService().getAutoPortType();
    }

    public void setAutoPortType(boolean enable) {
        getService().setAutoPortType(enable);
    }

    public long[] getPortTypes() {
        return getService().getPortTypes();
    }

    public long getPortType() {
        return getService().getPortType();
    }

    public void setPortType(long portType) {
        getService().setPortType(portType);
    }

    public String getLabelOfPort(long portType) {
        return getService().getLabelOfPort(portType);
    }

    public long getPortTypeFromLabel(String label) {
        return getService().getPortTypeFromLabel(label);
    }

    public boolean getAutoDisplayMode() {
        return getService().getAutoDisplayMode();
    }

    public void setAutoDisplayMode(boolean enable) {
        getService().setAutoDisplayMode(enable);
    }

    public DisplayOutputMode[] getDisplayModes() {

        android.hardware.DisplayOutputMode[] modes = getService().getDisplayModes();
        if(modes == null)
            return null;

        DisplayOutputMode[] ret = new DisplayOutputMode[modes.length];
        for(int i=0; i<modes.length; i++) {
            ret[i] = BuildDisplayOutputMode(modes[i]);
        }
        return ret;
    }

    public DisplayOutputMode getDisplayMode() {
        android.hardware.DisplayOutputMode mode = getService().getDisplayMode();
        return BuildDisplayOutputMode(mode);
    }

    public void setDisplayMode(String labelMode) {
        getService().setDisplayMode(labelMode);
    }

    public long[] getRotations() {
        return getService().getRotations();
    }

    public long getRotation() {
        return getService().getRotation();
    }

    public void setRotation(long rotation) {
        getService().setRotation(rotation);
    }

    public boolean getDpmsPowerModeEnabled() {
        return getService().getDpmsPowerModeEnabled();
    }

    public void setDpmsPowerModeEnabled(boolean enable) {
        getService().setDpmsPowerModeEnabled(enable);
    }
}
