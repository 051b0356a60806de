// Stand-in for the device's vendor RebootCalendar listener interface, which only the device's firmware holds.
package android.os;

public interface IRebootCalendarListener {

    void onActivate();

    void onDeactivate();

    /** What the library subclasses to be told. */
    abstract class Stub implements IRebootCalendarListener {
    }
}
