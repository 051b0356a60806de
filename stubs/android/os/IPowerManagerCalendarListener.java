// Stand-in for the device's vendor PowerManagerCalendar listener interface, which only the device's firmware holds.
package android.os;

public interface IPowerManagerCalendarListener {

    void onActivate();

    void onDeactivate();

    /** What the library subclasses to be told. */
    abstract class Stub implements IPowerManagerCalendarListener {
    }
}
