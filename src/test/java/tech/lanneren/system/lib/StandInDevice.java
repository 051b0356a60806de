package tech.lanneren.system.lib;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host's part: puts a stand-in for each of the device's system services into the
 * application's context, under the names that the library looks up.
 */
public final class StandInDevice {

    public static final android.hardware.DisplayOutputMode[] MODES = {
            new android.hardware.DisplayOutputMode("1920x1080p60", 1920, 1080, 60),
            new android.hardware.DisplayOutputMode("1280x720p50", 1280, 720, 50),
    };

    private StandInDevice() {
    }

    /** Sets the device up and gives the application's context. */
    public static Context install() {
        // A LinkedHashMap keeps HDMI before MIPI, the order DisplayOutputTest expects from
        // getPortTypes.
        Map<Long, String> ports = new LinkedHashMap<>();
        ports.put(DisplayOutput.PORT_TYPE_HDMI, "HDMI");
        ports.put(DisplayOutput.PORT_TYPE_MIPI, "MIPI");
        put("dipswitch", new android.hardware.DipSwitch(true, false));
        put("rfid", new android.hardware.Rfid125KHz());
        put("surroundlight", new android.hardware.SurroundLight(true));
        put("displayoutput", new android.hardware.DisplayOutput(DisplayOutput.TYPE_EXTERNAL, ports, MODES,
                new long[] {0, 90, 180, 270}));
        put(Context.POWER_SERVICE, new android.os.PowerManager(PowerManager.DEVICE_SLEEP_LEVEL_LOW));
        put("powermanagercalendar", new android.os.PowerManagerCalendar(true, 3));
        put("rebootcalendar", new android.os.RebootCalendar(true, 1));
        // The mode starts as NATIVE, which the listener tests rely on for their "0->1"
        // expectations.
        put("devicemode", new android.os.DeviceMode(DeviceMode.NATIVE));
        return RuntimeEnvironment.getApplication();
    }

    /** Puts one stand-in, or null for a service that the device lacks. */
    public static void put(String name, Object service) {
        // The service table is set on the shadow of the base context, which the application wraps,
        // so lookups through the application find it.
        ShadowContextImpl context = Shadow.extract(RuntimeEnvironment.getApplication().getBaseContext());
        context.setSystemService(name, service);
    }
}
