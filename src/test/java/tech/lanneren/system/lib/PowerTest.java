package tech.lanneren.system.lib;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** PowerManager, PowerManagerCalendar and RebootCalendar on the stand-in device. */
@RunWith(DeviceTestRunner.class)
public class PowerTest {

    private final Context context = StandInDevice.install();

    @Test
    public void powerStateFollowsSleepAndWake() {
        PowerManager power = new PowerManager(context);
        power.goToSleep();
        assertEquals(PowerManager.STATE_DEVICE_SLEEP, power.getState());
        power.wakeUp();
        assertEquals(PowerManager.STATE_SCREEN_ON, power.getState());
        power.goToSleep();
        power.goToScreenOn();
        assertEquals(PowerManager.STATE_SCREEN_ON, power.getState());
        assertEquals(PowerManager.DEVICE_SLEEP_LEVEL_LOW, power.getDeviceSleepLevel());
    }

    @Test
    public void powerFallsBackWithoutService() {
        // With no power service, the calls must not throw. State falls back to STATE_SCREEN_ON and
        // the sleep level to DEVICE_SLEEP_LEVEL_NONE.
        StandInDevice.put(Context.POWER_SERVICE, null);
        PowerManager power = new PowerManager(context);
        power.goToSleep();
        power.wakeUp();
        power.goToScreenOn();
        assertEquals(PowerManager.STATE_SCREEN_ON, power.getState());
        assertEquals(PowerManager.DEVICE_SLEEP_LEVEL_NONE, power.getDeviceSleepLevel());
    }

    /** Both calendars have the same methods; each test body runs on both through them. */
    private record Calendar(Class<?> type, Class<?> listenerType, String service, int events) {

        /**
         * Every calendar class is expected to have a public constructor taking a Context.
         */
        Object create(Context context) throws Exception {
            return type.getConstructor(Context.class).newInstance(context);
        }

        /**
         * With no listener, the no-argument method is called; otherwise the one whose parameter is
         * listenerType. For example, registerListener on RebootCalendar resolves
         * registerListener(RebootCalendarListener). Results come back boxed, and a failure inside
         * arrives wrapped in InvocationTargetException.
         */
        Object call(Object calendar, String method, Object... listener) throws Exception {
            return listener.length == 0 ? type.getMethod(method).invoke(calendar)
                    : type.getMethod(method, listenerType).invoke(calendar, listener[0]);
        }
    }

    private static final Calendar[] CALENDARS = {
            new Calendar(PowerManagerCalendar.class, PowerManagerCalendarListener.class, "powermanagercalendar", 3),
            new Calendar(RebootCalendar.class, RebootCalendarListener.class, "rebootcalendar", 1),
    };

    /** Records what it is told, then throws if asked to. */
    private static final class Recorder implements PowerManagerCalendarListener, RebootCalendarListener {
        final List<String> told = new ArrayList<>();
        final boolean throwing;

        Recorder(boolean throwing) {
            this.throwing = throwing;
        }

        /**
         * The call is recorded before throwing, so a failing listener still shows what it was
         * told.
         */
        private void tell(String what) {
            told.add(what);
            if (throwing)
                throw new IllegalStateException("listener fails");
        }

        public void onActivate() { tell("activate"); }
        public void onDeactivate() { tell("deactivate"); }
    }

    @Test
    public void calendarsActivateAndGiveTheDevicesValues() throws Exception {
        for (Calendar c : CALENDARS) {
            Object calendar = c.create(context);
            c.call(calendar, "activate");
            // The service name is the assertion message, so a failure tells which calendar broke.
            assertEquals(c.service(), true, c.call(calendar, "isActivated"));
            c.call(calendar, "deactivate");
            assertEquals(c.service(), false, c.call(calendar, "isActivated"));
            assertEquals(c.service(), true, c.call(calendar, "hasCalendar"));
            assertEquals(c.service(), c.events(), c.call(calendar, "eventCount"));
        }
    }

    @Test
    public void calendarsTellEachListenerUntilUnregistered() throws Exception {
        for (Calendar c : CALENDARS) {
            Object calendar = c.create(context);
            // This listener throws on every call. Because the other recorder must still get both
            // calls, the calendars must catch each listener's exception.
            Recorder failing = new Recorder(true);
            Recorder other = new Recorder(false);
            c.call(calendar, "registerListener", failing);
            c.call(calendar, "registerListener", other);
            c.call(calendar, "activate");
            c.call(calendar, "deactivate");
            c.call(calendar, "unregisterListener", failing);
            c.call(calendar, "unregisterListener", other);
            // Both listeners are gone, so this activate must add nothing to either list.
            c.call(calendar, "activate");
            assertEquals(c.service(), List.of("activate", "deactivate"), failing.told);
            assertEquals(c.service(), List.of("activate", "deactivate"), other.told);
        }
    }

    @Test
    public void rebootCalendarTellsTheOthersWhenAListenerUnregistersItself() {
        RebootCalendar calendar = new RebootCalendar(context);
        Recorder other = new Recorder(false);
        calendar.registerListener(new RebootCalendarListener() {
            // Unregisters itself while the calendar is dispatching onActivate; the other listener
            // must still be told.
            public void onActivate() { calendar.unregisterListener(this); }
            public void onDeactivate() { }
        });
        calendar.registerListener(other);
        calendar.activate();
        assertEquals(List.of("activate"), other.told);
    }

    @Test
    public void calendarsFallBackWithoutService() throws Exception {
        for (Calendar c : CALENDARS) {
            // The service is nulled before the calendar is created. The calendar must then not
            // throw and must report false, false and 0.
            StandInDevice.put(c.service(), null);
            Object calendar = c.create(context);
            c.call(calendar, "activate");
            c.call(calendar, "deactivate");
            assertEquals(c.service(), false, c.call(calendar, "isActivated"));
            assertEquals(c.service(), false, c.call(calendar, "hasCalendar"));
            assertEquals(c.service(), 0, c.call(calendar, "eventCount"));
        }
    }
}
