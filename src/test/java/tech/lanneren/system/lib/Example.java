package tech.lanneren.system.lib;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

/**
 * The library as an app uses it, on the stand-in device: run it with mvn -q test -Dtest=Example.
 */
@RunWith(DeviceTestRunner.class)
public class Example {

    /**
     * The provider is created under this authority, and query builds every URI with it, so both
     * must use the same value.
     */
    public static final String AUTHORITY = "tech.lanneren.system.lib.example";

    /** The app's own preferences, opened to other apps through the provider. */
    public static class Preferences extends SharedPreferenceAPI {

        /**
         * Set by prefModified after a write; SharedPreferenceAPITest reads it and resets it to
         * null.
         */
        public String modified = null;

        @Override
        protected String getPreferenceAuthority() {
            return AUTHORITY;
        }

        /**
         * Each row is file name, key, access, type and default value. The tests show that "ro"
         * refuses writes, "wo" gives null on reads, and a "*" in the file name matches any text.
         * For example, "log_*" matches "log_app" but not "logs", and "cam*_cfg" matches "cam1_cfg"
         * but not "cam1_log".
         */
        @Override
        protected Object[][] initPreferences() {
            return new Object[][] {
                    {"settings", "volume", "rw", int.class, 5},
                    {"settings", "name", "rw", String.class, "kiosk"},
                    {"settings", "serial", "ro", String.class, "0000"},
                    {"settings", "pin", "wo", int.class, 0},
                    {"settings", "tags", "rw", String[].class, new String[] {"lobby"}},
                    {"log_*", "level", "rw", long.class, 1L},
                    {"cam*_cfg", "zoom", "rw", float.class, 1.5f},
            };
        }

        @Override
        protected void prefModified(String filename, String key, String type) {
            // Keeps only the last write, e.g. "settings/volume" after writing 8 to the volume.
            modified = filename + "/" + key;
        }
    }

    static Cursor query(ContentResolver resolver, String path, String... args) {
        return resolver.query(Uri.parse("content://" + AUTHORITY + "/" + path), null, null, args, null);
    }

    /**
     * Joins column 0 of every row with ", " and closes the cursor, so a read without a type gives
     * "int, 5". A null cursor from query makes this throw NullPointerException.
     */
    static String rows(Cursor cursor) {
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext())
            rows.append(rows.length() == 0 ? "" : ", ").append(cursor.getString(0));
        cursor.close();
        return rows.toString();
    }

    @Test
    public void run() {
        Context context = StandInDevice.install();

        DipSwitch dipSwitch = new DipSwitch(context);
        System.out.println("camera switch: " + dipSwitch.camera() + ", microphone switch: " + dipSwitch.microphone());

        Rfid125KHz rfid = new Rfid125KHz(context);
        android.hardware.Rfid125KHz reader = (android.hardware.Rfid125KHz) context.getSystemService("rfid");
        rfid.setEnabled(true);
        System.out.println("rfid enabled: " + reader.isEnabled());
        rfid.setEnabled(false);
        System.out.println("rfid enabled: " + reader.isEnabled());

        SurroundLight light = new SurroundLight(context);
        light.setColor(SurroundLight.GREEN);
        System.out.println("light colour: " + light.getColor());
        light.setColor(SurroundLight.ORANGE);
        // 7 is not a valid colour, so the light should still report ORANGE.
        light.setColor(7);
        System.out.println("light colour after the invalid colour 7: " + light.getColor());

        DisplayOutput display = new DisplayOutput(context);
        System.out.println("display type: " + display.getType());
        for (long port : display.getPortTypes())
            System.out.println("port " + port + ": " + display.getLabelOfPort(port));
        // The label is turned back into a port type before setting it, which round-trips the label
        // lookup.
        display.setPortType(display.getPortTypeFromLabel("MIPI"));
        System.out.println("port now: " + display.getPortType());
        for (DisplayOutputMode mode : display.getDisplayModes())
            System.out.println("mode " + mode.getLabel() + ": " + mode.getWidth() + "x" + mode.getHeight()
                    + " at " + mode.getRefreshRate() + " Hz");
        display.setDisplayMode("1280x720p50");
        System.out.println("mode now: " + display.getDisplayMode().getLabel());
        System.out.println("rotations: " + Arrays.toString(display.getRotations()));
        display.setRotation(180);
        System.out.println("rotation now: " + display.getRotation());
        display.setDpmsPowerModeEnabled(true);
        System.out.println("dpms: " + display.getDpmsPowerModeEnabled());

        PowerManager power = new PowerManager(context);
        power.goToSleep();
        System.out.println("power state after goToSleep: " + power.getState());
        power.wakeUp();
        System.out.println("power state after wakeUp: " + power.getState()
                + ", sleep level: " + power.getDeviceSleepLevel());

        PowerManagerCalendar powerCalendar = new PowerManagerCalendar(context);
        powerCalendar.registerListener(new PowerManagerCalendarListener() {
            public void onActivate() { System.out.println("power calendar listener: activated"); }
            public void onDeactivate() { System.out.println("power calendar listener: deactivated"); }
        });
        powerCalendar.activate();
        System.out.println("power calendar: " + powerCalendar.hasCalendar() + ", events: "
                + powerCalendar.eventCount() + ", active: " + powerCalendar.isActivated());
        powerCalendar.deactivate();

        RebootCalendar rebootCalendar = new RebootCalendar(context);
        rebootCalendar.registerListener(new RebootCalendarListener() {
            public void onActivate() { System.out.println("reboot calendar listener: activated"); }
            public void onDeactivate() { System.out.println("reboot calendar listener: deactivated"); }
        });
        rebootCalendar.activate();
        System.out.println("reboot calendar: " + rebootCalendar.hasCalendar() + ", events: "
                + rebootCalendar.eventCount() + ", active: " + rebootCalendar.isActivated());
        rebootCalendar.deactivate();

        DeviceMode deviceMode = new DeviceMode(context);
        deviceMode.registerListener((oldMode, newMode) ->
                System.out.println("device mode listener: " + oldMode + " -> " + newMode));
        deviceMode.setValue(DeviceMode.KIOSK);
        // 5 is refused, so the following print shows KIOSK's value, and the listener gets no call
        // for it.
        deviceMode.setValue(5);
        System.out.println("device mode after the invalid mode 5: " + deviceMode.getValue());
        deviceMode.setValue(DeviceMode.NATIVE);

        // The provider is registered under AUTHORITY, which must happen before the resolver can
        // reach it below.
        Robolectric.buildContentProvider(Preferences.class).create(AUTHORITY);
        ContentResolver resolver = context.getContentResolver();
        System.out.println("volume: " + rows(query(resolver, "read/settings/volume")));
        // The cursor a write returns is null, so it is not passed to rows.
        query(resolver, "write/settings/volume", "8");
        // Naming the type in the path gives only the value row, here "8".
        System.out.println("volume after writing 8: " + rows(query(resolver, "read/settings/volume/int")));
    }
}
