package tech.lanneren.system.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** DisplayOutput and DisplayOutputMode on the stand-in device. */
@RunWith(DeviceTestRunner.class)
public class DisplayOutputTest {

    private final DisplayOutput display = new DisplayOutput(StandInDevice.install());

    @Test
    public void typeAndPorts() {
        assertEquals(DisplayOutput.TYPE_EXTERNAL, display.getType());
        display.setAutoPortType(true);
        assertTrue(display.getAutoPortType());
        // HDMI comes before MIPI because StandInDevice fills the port map in insertion order.
        assertArrayEquals(new long[] {DisplayOutput.PORT_TYPE_HDMI, DisplayOutput.PORT_TYPE_MIPI},
                display.getPortTypes());
        display.setPortType(DisplayOutput.PORT_TYPE_MIPI);
        assertEquals(DisplayOutput.PORT_TYPE_MIPI, display.getPortType());
        assertEquals("HDMI", display.getLabelOfPort(DisplayOutput.PORT_TYPE_HDMI));
        assertEquals(DisplayOutput.PORT_TYPE_HDMI, display.getPortTypeFromLabel("HDMI"));
    }

    @Test
    public void displayModes() {
        display.setAutoDisplayMode(true);
        assertTrue(display.getAutoDisplayMode());
        DisplayOutputMode[] modes = display.getDisplayModes();
        // The wrapped modes must match StandInDevice.MODES one for one and in the same order.
        assertEquals(StandInDevice.MODES.length, modes.length);
        for (int i = 0; i < modes.length; i++) {
            android.hardware.DisplayOutputMode expected = StandInDevice.MODES[i];
            assertEquals(expected.getLabel(), modes[i].getLabel());
            assertEquals(expected.getWidth(), modes[i].getWidth());
            assertEquals(expected.getHeight(), modes[i].getHeight());
            assertEquals(expected.getRefreshRate(), modes[i].getRefreshRate());
        }
        display.setDisplayMode("1280x720p50");
        // "1280x720p50" is MODES[1], so the current mode equals modes[1] through the wrapped
        // equals.
        assertTrue(display.getDisplayMode().equals(modes[1]));
        assertFalse(display.getDisplayMode().equals(modes[0]));
        // indexOf relies on equals, so a separately fetched wrapper of the same mode is found at
        // index 1.
        assertEquals(1, List.of(modes).indexOf(display.getDisplayMode()));
    }

    @Test
    public void rotationAndDpms() {
        assertArrayEquals(new long[] {0, 90, 180, 270}, display.getRotations());
        display.setRotation(270);
        assertEquals(270, display.getRotation());
        display.setDpmsPowerModeEnabled(true);
        assertTrue(display.getDpmsPowerModeEnabled());
        display.setDpmsPowerModeEnabled(false);
        assertFalse(display.getDpmsPowerModeEnabled());
    }

    @Test(expected = IllegalArgumentException.class)
    public void missingServiceThrows() {
        // Unlike DeviceMode, which gives INVALID, DisplayOutput is expected to throw
        // IllegalArgumentException when its service is null.
        StandInDevice.put("displayoutput", null);
        display.getType();
    }
}
