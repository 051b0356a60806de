// Stand-in for the device's vendor "rebootcalendar" service, which only the device's firmware holds.
package android.os;

public class RebootCalendar extends StandInCalendar<IRebootCalendarListener> {

    /** Whether the device holds a calendar, and how many events it has. */
    public RebootCalendar(boolean hasCalendar, int eventCount) {
        super(hasCalendar, eventCount);
    }

    @Override
    void tell(IRebootCalendarListener listener, boolean activated) {
        if (activated)
            listener.onActivate();
        else
            listener.onDeactivate();
    }
}
