/*
 * Launches SOSActivity when the screen is switched off twice within about five seconds. The first
 * screen-off starts a 5000 ms countdown that ticks every 1000 ms, and each screen-off adds one to
 * a static counter that the timer callbacks read and reset. Screen-on broadcasts change nothing.
 */
package com.info.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.info.citizencop_neighbourhood.SOSActivity;

public class PowerNeighbourhoodReceiver extends BroadcastReceiver
{
    /**
     * Static, so every receiver instance shares the count for the current window; only the timer
     * callbacks set it back to 0.
     */
    static int countPowerOff = 0;
    private Context mycontext = null;
    CountDownTimer countDownTimer = null;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.e("onReceive", "Power button corporate is pressed.");

        mycontext = context;

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
        {
            if (countPowerOff == 0)
            {
                // A timer left from the last window would reset the count of this one.
                if (countDownTimer != null)
                    countDownTimer.cancel();

                // Opens the SOS screen when the screen is switched off twice within the countdown window
                countDownTimer = new CountDownTimer(5000, 1000)
                {
                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        if (countPowerOff == 2)
                        {
                            countPowerOff = 0;

                            Intent i = new Intent(mycontext, SOSActivity.class);
                            // A receiver's context is not an activity, so the new-task flag is
                            // needed to start an activity from it.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mycontext.startActivity(i);
                        }
                    }

                    @Override
                    public void onFinish()
                    {
                        countPowerOff = 0;
                    }
                }.start();
            }
            // Counted after the timer starts, so the first screen-off makes 1 and a second one in
            // the window makes 2, which the next tick, at most a second later, acts on.
            countPowerOff++;
        }
        else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
        {
        }
    }
}
