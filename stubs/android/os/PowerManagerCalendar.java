// Stand-in for the device's vendor "powermanagercalendar" service, which only the device's firmware holds.
package android.os;

public class PowerManagerCalendar extends StandInCalendar<IPowerManagerCalendarListener> {

    /** Whether the device holds a calendar, and how many events it has. */
    public PowerManagerCalendar(boolean hasCalendar, int eventCount) {
        super(hasCalendar, eventCount);
    }

    @Override
    void tell(IPowerManagerCalendarListener listener, boolean activated) {
        if (activated)
            listener.onActivate();
        else
            listener.onDeactivate();
    }
}
