// Stand-in for the device's vendor device mode listener interface, which only the device's firmware holds.
package android.os;

public interface IDeviceModeListener {

    void onDeviceModeChanged(int oldDeviceMode, int newDeviceMode);

    /** What the library subclasses to be told. */
    abstract class Stub implements IDeviceModeListener {
    }
}
