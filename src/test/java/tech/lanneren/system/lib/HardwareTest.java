package tech.lanneren.system.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;

/** DipSwitch, Rfid125KHz and SurroundLight on the stand-in device. */
@RunWith(DeviceTestRunner.class)
public class HardwareTest {

    /**
     * A fresh install per test instance restores the switch positions (camera on, microphone off)
     * and a present light.
     */
    private final Context context = StandInDevice.install();

    @Test
    public void dipSwitchReadsBothSwitches() {
        DipSwitch dipSwitch = new DipSwitch(context);
        assertTrue(dipSwitch.camera());
        assertFalse(dipSwitch.microphone());
    }

    @Test
    public void rfidPassesOnAndOff() {
        android.hardware.Rfid125KHz reader = (android.hardware.Rfid125KHz) context.getSystemService("rfid");
        Rfid125KHz rfid = new Rfid125KHz(context);
        rfid.setEnabled(true);
        assertTrue(reader.isEnabled());
        rfid.setEnabled(false);
        assertFalse(reader.isEnabled());
    }

    @Test
    public void surroundLightSetsValidColoursOnly() {
        SurroundLight light = new SurroundLight(context);
        light.setColor(SurroundLight.RED);
        assertEquals(SurroundLight.RED, light.getColor());
        // 4 is not a valid colour, so the light keeps RED.
        light.setColor(4);
        assertEquals(SurroundLight.RED, light.getColor());
    }

    @Test
    public void surroundLightDoesNothingWithoutTheLight() {
        // The light is replaced by one built with false before the wrapper is created, and the
        // test expects setColor to leave it OFF.
        StandInDevice.put("surroundlight", new android.hardware.SurroundLight(false));
        SurroundLight light = new SurroundLight(context);
        light.setColor(SurroundLight.GREEN);
        assertEquals(SurroundLight.OFF, light.getColor());
    }
}
