package tech.lanneren.system.lib;

/**
 * Callbacks RebootCalendar relays when the service reports activation or deactivation.
 */
public interface RebootCalendarListener
{
    //------ Notify listener
    public void onActivate();
    public void onDeactivate();

}
