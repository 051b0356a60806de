package tech.lanneren.system.lib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** DeviceMode on the stand-in device. */
@RunWith(DeviceTestRunner.class)
public class DeviceModeTest {

    private final DeviceMode deviceMode = new DeviceMode(StandInDevice.install());

    @Test
    public void setsValidModesOnly() {
        deviceMode.setValue(DeviceMode.KIOSK);
        assertEquals(DeviceMode.KIOSK, deviceMode.getValue());
        // 5 is neither NATIVE nor KIOSK, so the mode must stay KIOSK.
        deviceMode.setValue(5);
        assertEquals(DeviceMode.KIOSK, deviceMode.getValue());
        deviceMode.setValue(DeviceMode.NATIVE);
        assertEquals(DeviceMode.NATIVE, deviceMode.getValue());
    }

    @Test
    public void listenerToldOldAndNewModeUntilUnregistered() {
        List<String> told = new ArrayList<>();
        DeviceModeListener listener = (oldMode, newMode) -> told.add(oldMode + "->" + newMode);
        deviceMode.registerListener(listener);
        deviceMode.setValue(DeviceMode.KIOSK);
        deviceMode.unregisterListener(listener);
        deviceMode.setValue(DeviceMode.NATIVE);
        // Only the change to KIOSK is reported; the change back to NATIVE comes after
        // unregistering.
        assertEquals(List.of(DeviceMode.NATIVE + "->" + DeviceMode.KIOSK), told);
    }

    @Test
    public void othersToldWhenAListenerUnregistersItself() {
        List<String> told = new ArrayList<>();
        deviceMode.registerListener(new DeviceModeListener() {
            public void onDeviceModeChanged(int oldMode, int newMode) { deviceMode.unregisterListener(this); }
        });
        // The first listener removes itself during dispatch, yet this one must still be told,
        // because dispatch iterates a copy.
        deviceMode.registerListener((oldMode, newMode) -> told.add(oldMode + "->" + newMode));
        deviceMode.setValue(DeviceMode.KIOSK);
        assertEquals(List.of(DeviceMode.NATIVE + "->" + DeviceMode.KIOSK), told);
    }

    @Test
    public void invalidWithoutService() {
        StandInDevice.put("devicemode", null);
        assertEquals(DeviceMode.INVALID, deviceMode.getValue());
    }
}
