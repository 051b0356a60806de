/*
 * Wraps the "rebootcalendar" system service and relays its activation callbacks to local
 * RebootCalendarListener objects. The design matches PowerManagerCalendar. Each query re-fetches
 * the service, and any exception is printed and replaced by a default. Under this object's
 * monitor, a single binder stub is registered when the first listener is added and unregistered
 * once the list becomes empty. The stub's callbacks notify every listener in the list at that
 * moment.
 */
package tech.lanneren.system.lib;

import android.content.Context;
import android.os.IRebootCalendarListener;

import java.util.ArrayList;

public class RebootCalendar
{
    private final static String TAG = "RebootCalendar";

    private Context mContext = null;

    // listener
    private final ArrayList<RebootCalendarListener> mListeners = new ArrayList<>();
    /**
     * One binder stub for all listeners, typed Object so its interface is touched only after
     * Class.forName succeeds.
     */
    private Object mListener = null;

    /**
     * @hide
     **/
    public RebootCalendar(Context context)
    {
        mContext = context;
    }

    //------ Connexion to calendar
    private  android.os.RebootCalendar RebootCalendarService() throws Exception
    {
        // A ClassNotFoundException here, on platforms without the class, lands in each caller's
        // catch.
        Class.forName("android.os.RebootCalendar");

        return (android.os.RebootCalendar) mContext.getSystemService("rebootcalendar");
    }

    //------- API wrapper
    public void activate()
    {
        try {
            RebootCalendarService().activate();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void deactivate()
    {
        try {
            RebootCalendarService().deactivate();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isActivated()
    {
        try {
            return RebootCalendarService().isActivated();
        }
        catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean hasCalendar() {
        try {
            return RebootCalendarService().hasCalendar();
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
            return RebootCalendarService().eventCount();
        }
        catch(Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    //-------- Listener management
    public void registerListener(final RebootCalendarListener listener)
    {
        synchronized (this) {
            try {
                mListeners.add(listener);
                // Service registration happens only when the list goes from empty to one entry;
                // duplicates are allowed and each copy is notified.
                if (mListeners.size() == 1) {

                    Class.forName("android.os.IRebootCalendarListener");

                    // Reuses the stub built on an earlier cycle instead of creating a new one.
                    if (mListener == null) {
                        mListener = new IRebootCalendarListener.Stub() {

                            @Override
                            public void onActivate() {

                                synchronized (RebootCalendar.this) {
                                    // Loops over a snapshot so listeners may add or remove
                                    // themselves during the callback while this thread holds the
                                    // reentrant monitor.
                                    for(RebootCalendarListener l: new ArrayList<>(mListeners)) {
                                        // A throwing listener is logged and skipped without
                                        // stopping delivery to the others.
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

                                synchronized (RebootCalendar.this) {
                                    for(RebootCalendarListener l: new ArrayList<>(mListeners)) {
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

                    RebootCalendarService().registerListener((IRebootCalendarListener) mListener);
                }

            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void unregisterListener(final RebootCalendarListener listener)
    {
        synchronized (this) {
            try {
                // Removes one matching entry at a time; a duplicate registration needs a matching
                // number of removals.
                mListeners.remove(listener);
                // The service is told to drop the stub only when no listeners remain.
                if (mListeners.isEmpty()) {

                    Class.forName("android.os.IRebootCalendarListener");

                    RebootCalendarService().unregisterListener((IRebootCalendarListener) mListener);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
