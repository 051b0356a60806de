/*
 * Wraps the "powermanagercalendar" system service and turns its activation callbacks into calls on
 * local PowerManagerCalendarListener objects. Each query looks the service up again, and any
 * failure, including the platform lacking the class, is printed and turned into a default.
 * Listener management is guarded by this object's monitor. One binder stub is registered with the
 * service when the first listener arrives and unregistered when the last leaves, and the stub fans
 * each callback out to the current list.
 */
package tech.lanneren.system.lib;

import android.content.Context;
import android.os.IPowerManagerCalendarListener;

import java.util.ArrayList;

public class PowerManagerCalendar
{
    private final static String TAG = "PowerManagerCalendar";

    private Context mContext = null;

    // listener
    private final ArrayList<PowerManagerCalendarListener> mListeners = new ArrayList<>();
    /**
     * The single binder stub shared by all listeners; it is held as Object and cast only after
     * Class.forName has confirmed the interface exists.
     */
    private Object mListener = null;

    /**
     * @hide
     **/
    public PowerManagerCalendar(Context context)
    {
        mContext = context;
    }

    //------ Connexion to calendar
    private android.os.PowerManagerCalendar PowerManagerCalendarService() throws Exception
    {
        // Throws ClassNotFoundException when the platform has no such class, which each wrapper
        // catches and turns into its default.
        Class.forName("android.os.PowerManagerCalendar");

        return (android.os.PowerManagerCalendar) mContext.getSystemService("powermanagercalendar");
    }

    //------- API wrapper
    public void activate()
    {
        try {
            PowerManagerCalendarService().activate();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void deactivate()
    {
        try {
            PowerManagerCalendarService().deactivate();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isActivated()
    {
        try {
            return PowerManagerCalendarService().isActivated();
        }
        catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean hasCalendar() {
        try {
            return PowerManagerCalendarService().hasCalendar();
        }
        catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns 0 when the service or class is unavailable.
     */
    public int eventCount() {
        try {
            return PowerManagerCalendarService().eventCount();
        }
        catch(Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    //-------- Listener management
    public void registerListener(final PowerManagerCalendarListener listener)  {
        synchronized (this) {
            try {
                mListeners.add(listener);
                // Only the transition from zero to one listener registers with the service; later
                // listeners are just added to the list. Duplicates are not checked, so a listener
                // added twice is notified twice.
                if (mListeners.size() == 1) {

                    Class.forName("android.os.IPowerManagerCalendarListener");

                    // The stub is built once and reused across later register and unregister
                    // cycles.
                    if (mListener == null) {
                        mListener = new IPowerManagerCalendarListener.Stub() {

                            @Override
                            public void onActivate() {

                                synchronized (PowerManagerCalendar.this) {
                                    // Iterates over a copy, so a listener that registers or
                                    // unregisters from inside the callback does not break the
                                    // loop; the monitor is reentrant for this thread.
                                    for(PowerManagerCalendarListener l: new ArrayList<>(mListeners)) {
                                        // Each listener's exception is caught on its own so the
                                        // remaining listeners are still notified.
                                        try {
                                            l.onActivate();
                                        }
                                        catch(Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onDeactivate() {

                                synchronized (PowerManagerCalendar.this) {
                                    for(PowerManagerCalendarListener l: new ArrayList<>(mListeners)) {
                                        try {
                                            l.onDeactivate();
                                        }
                                        catch(Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                        };
                    }

                    PowerManagerCalendarService().registerListener((IPowerManagerCalendarListener) mListener);
                }

            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void unregisterListener(final PowerManagerCalendarListener listener)
    {
        synchronized (this) {
            try {
                // Removes only the first equal entry, so a listener added twice needs two
                // removals.
                mListeners.remove(listener);
                // Unregisters from the service only once the last listener is gone, leaving the
                // stub kept for reuse.
                if (mListeners.isEmpty()) {

                    Class.forName("android.os.IPowerManagerCalendarListener");

                    PowerManagerCalendarService().unregisterListener((IPowerManagerCalendarListener) mListener);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
