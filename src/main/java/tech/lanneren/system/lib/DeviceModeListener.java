package tech.lanneren.system.lib;

/**
 * Callbacks fanned out by DeviceMode. One that throws does not stop the others.
 */
public interface DeviceModeListener
{
    //------ Notify listener
    public void onDeviceModeChanged(int oldDeviceMode, int newDeviceMode);

}
