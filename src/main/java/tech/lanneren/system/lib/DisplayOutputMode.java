/*
 * Holds an android.hardware.DisplayOutputMode built from the given label, size and refresh rate,
 * and delegates every getter, equals and hashCode to it.
 */
package tech.lanneren.system.lib;

public class DisplayOutputMode {

    private android.hardware.DisplayOutputMode displayOutputMode = null;

    public DisplayOutputMode(String label, long width, long height, long refresh_rate) {
        displayOutputMode = new android.hardware.DisplayOutputMode(label,width,height,refresh_rate);
    }

    public String getLabel() {
        return displayOutputMode.getLabel();
    }

    public long getWidth() {
        return displayOutputMode.getWidth();
    }

    public long getHeight() {
        return displayOutputMode.getHeight();
    }

    public long getRefreshRate() {
        return displayOutputMode.getRefreshRate();
    }

    @Override
    public boolean equals(Object aMode) {
        // Two wrappers are equal when their wrapped modes are equal. A bare
        // android.hardware.DisplayOutputMode never equals a wrapper.
        return aMode instanceof DisplayOutputMode && displayOutputMode.equals(((DisplayOutputMode) aMode).displayOutputMode);
    }

    @Override
    public int hashCode() {
        return displayOutputMode.hashCode();
    }
}
