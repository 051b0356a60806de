package tech.lanneren.system.lib;

import android.content.Context;
import android.util.Log;

public class SurroundLight {
    public static final int OFF = 0;
    public static final int RED = 1;
    public static final int GREEN = 2;
    public static final int ORANGE = 3;

    private static final String TAG = "SurroundLight";

    private Context mContext = null;

    public SurroundLight(Context context) {
        mContext = context;
    }

    /**
     * Set surround light color
     * @param color color: 1 : red, 2 : green, 3 : orange, 0 : off
     */
    public void setColor(int color) {
        android.hardware.SurroundLight surroundlight = (android.hardware.SurroundLight)mContext.getSystemService("surroundlight");
        // Without the light, any color, valid or not, only logs and returns.
        if (!surroundlight.hasSurroundLight()) {
            Log.e(TAG, "No support SurroundLight service");
            return;
        }

        // Only 0 to 3 reach the service; other values are logged and ignored, not thrown.
        if ((color != OFF) && (color != RED) && (color != GREEN) && (color != ORANGE)) {
            Log.e(TAG, "Invalid color");
            return;
        }

        surroundlight.setColor(color);
    }
}
