package tech.lanneren.system.lib;

import android.content.Context;
import android.util.Log;

public class SurroundLight {

    /**
     * Constants to define surround light color values
     */
    public final static int OFF = 0;
    public final static int RED = 1;
    public final static int GREEN = 2;
    public final static int ORANGE = 3;

    /**
     * Log tag
     */
    private static final String TAG = "SurroundLight";

    /**
     * The context
     */
    private Context mContext = null;

    public SurroundLight(Context context)
    {
        mContext = context;
    }
    /**
     * set the surround light color
     * @param color  surround light color value (OFF, RED, GREEN, ORANGE)
     **/
    public void setColor(int color) {

        // Retrieve instance SurroundLight
        android.hardware.SurroundLight surroundlight = (android.hardware.SurroundLight)mContext.getSystemService("surroundlight");
        // Without the light, any color, valid or not, only logs and returns.
        if (!surroundlight.hasSurroundLight()) {
            Log.e(TAG, "No support SurroundLight service");
            return;
        }

        if ( color == OFF || color == RED || color == GREEN || color == ORANGE ) {

            surroundlight.setColor(color);
            }
        else
            {
                Log.e(TAG,"Invalid color");
            }

    }

    /**
     * get the surround light color
     * @return surround light color (OFF, RED, GREEN, ORANGE)
     * */

    public int getColor() {
        // Retrieve instance SurroundLight
        android.hardware.SurroundLight surroundlight = (android.hardware.SurroundLight)mContext.getSystemService("surroundlight");
        // check if getColor Method exists
        try
        {
            surroundlight.getClass().getDeclaredMethod( "getColor" );
            return surroundlight.getColor();
        }
        catch ( Exception e )
        {
            Log.e(TAG,"SurroundLight service no method getColor");
            return OFF;
        }
    }

}
