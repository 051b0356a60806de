package tech.lanneren.system.lib;

/**
 * Callbacks PowerManagerCalendar relays when the service reports activation or deactivation.
 */
public interface PowerManagerCalendarListener
{
    //------ Notify listener
    public void onActivate();
    public void onDeactivate();

}
