/*
 * Wraps the platform "displayoutput" system service in this package's own types. Each public
 * method fetches the service anew through getService and forwards the call, so the only state kept
 * is the Context given at construction. Mode queries convert the platform's mode objects into this
 * package's DisplayOutputMode. If the service is absent, every call throws
 * IllegalArgumentException instead of returning a default.
 */
package tech.lanneren.system.lib;

import android.content.Context;

public class DisplayOutput {

    private Context mContext = null;

    /**
     * Values that getType is compared against.
     */
    public final static int TYPE_UNKNOWN = 0;
    public final static int TYPE_INTERNAL= 1;
    public final static int TYPE_EXTERNAL= 2;

    /**
     * Codes passed to setPortType and getLabelOfPort and returned by getPortType; PORT_TYPE_USBC
     * and PORT_TYPE_USBC_DP both hold 11, so a port type of 11 matches either name.
     */
    public final static long PORT_TYPE_UNKNOWN= 0L;
    public final static long PORT_TYPE_HDMI   = 8L;
    public final static long PORT_TYPE_MIPI   = 10L;
    public final static long PORT_TYPE_USBC   = 11L;
    public final static long PORT_TYPE_USBC_DP= 11L;

    // create class with context
    public DisplayOutput(Context context) {
        mContext = context;
    }

    //------ Access to DisplayOutputService
    private android.hardware.DisplayOutput getService()
    {
        // get DisplayOutputService Service
        android.hardware.DisplayOutput displayOutput = (android.hardware.DisplayOutput)mContext.getSystemService("displayoutput");
        // A null service would otherwise fail later at the forwarded call with a
        // NullPointerException; throwing here gives every wrapper the same explicit error.
        if (displayOutput == null)
            throw new IllegalArgumentException("get system service Display Output failed");

        return displayOutput;
    }

    //------ create new DisplayOutputMode style
    private static DisplayOutputMode BuildDisplayOutputMode(android.hardware.DisplayOutputMode mode)
    {
        // Null maps to null, so getDisplayMode passes through a service that reports no current
        // mode.
        if (mode == null)
            return null;

        String label = mode.getLabel();
        long width   = mode.getWidth();
        long height  = mode.getHeight();
        long refresh_rate= mode.getRefreshRate();

        // Copies label, width, height and refresh rate one by one into a new object of this
        // package's type.
        return new DisplayOutputMode(label, width, height, refresh_rate);
    }

    //------------ Type -----------------------
    public int getType() {
        return getService().getType();
    }

    //------------ Port Type ------------------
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

    //------------ Display Mode ---------------
    public boolean getAutoDisplayMode() {
        return getService().getAutoDisplayMode();
    }
    public void setAutoDisplayMode(boolean enable) {
        getService().setAutoDisplayMode(enable);
    }

    public DisplayOutputMode[] getDisplayModes() {

        android.hardware.DisplayOutputMode[] modes = getService().getDisplayModes();
        // A null array from the service stays null rather than becoming empty, so callers must
        // handle both cases.
        if (modes == null)
            return null;

        // Same length and order as the service's array; a null entry stays null through
        // BuildDisplayOutputMode.
        DisplayOutputMode[] ret = new DisplayOutputMode[modes.length];
        for(int i=0; i<modes.length; i++) {
            ret[i] = BuildDisplayOutputMode(modes[i]);
        }
        return ret;
    }
    public DisplayOutputMode getDisplayMode() {

        return BuildDisplayOutputMode(getService().getDisplayMode());
    }
    /**
     * The mode is chosen by its label string, in the form the service reports in its mode labels.
     */
    public void setDisplayMode(String labelMode) {
        getService().setDisplayMode(labelMode);
    }

    //------------ Rotation Mode --------------
    public long[] getRotations() {
        return getService().getRotations();
    }
    public long getRotation() {
        return getService().getRotation();
    }
    public void setRotation(long rotation) {
        getService().setRotation(rotation);
    }

    //------------ Dpms (ScreenOn) ------------
    public boolean getDpmsPowerModeEnabled() {
        return getService().getDpmsPowerModeEnabled();
    }
    public void setDpmsPowerModeEnabled(boolean enable) {
        getService().setDpmsPowerModeEnabled(enable);
    }

}
