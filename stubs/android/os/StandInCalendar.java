// Stand-in for what the device's vendor power and reboot calendar services share; only the
// device's firmware holds them.
package android.os;

import java.util.ArrayList;

abstract class StandInCalendar<L> {

    private final boolean mHasCalendar;
    private final int mEventCount;
    private boolean mActivated = false;
    private final ArrayList<L> mListeners = new ArrayList<>();

    StandInCalendar(boolean hasCalendar, int eventCount) {
        mHasCalendar = hasCalendar;
        mEventCount = eventCount;
    }

    /** Tells a listener that the calendar was activated or deactivated. */
    abstract void tell(L listener, boolean activated);

    public void activate() {
        mActivated = true;
        mListeners.forEach(l -> tell(l, true));
    }

    public void deactivate() {
        mActivated = false;
        mListeners.forEach(l -> tell(l, false));
    }

    public boolean isActivated() {
        return mActivated;
    }

    public boolean hasCalendar() {
        return mHasCalendar;
    }

    public int eventCount() {
        return mEventCount;
    }

    public void registerListener(L listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(L listener) {
        mListeners.remove(listener);
    }
}
