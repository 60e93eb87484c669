/*
 * Turns shake callbacks from a ShakerNeighbourhood detector into the SOS screen, opening it on
 * every second shake start unless the app's own package owns the top task. The detector is built
 * in onCreate with this service as its callback and closed in onDestroy. The count is static, so
 * it carries over between service instances.
 */
package com.info.shaker;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.info.citizencop_neighbourhood.SOSActivity;

import java.util.List;

public class ShakerNeighbourhoodService extends Service implements ShakerNeighbourhood.Callback  {
	/**
	 * Moves through 0, 1, 2 and is set back to 0 as soon as it reaches 2.
	 */
	public static int count = 0;
	
	PowerManager.WakeLock wakeLock;
	private ShakerNeighbourhood shaker = null;
	@Override
	public IBinder onBind(Intent intent) {
		// TODO: Return the communication channel to the service.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		shaker = new ShakerNeighbourhood(this, 2.25, 500, this);
	
	}

	@Override
	public void onStart(Intent intent, int startId) {
		
	}

	@Override
	public void onDestroy() {
		shaker.close();
		
	}

	


	@Override
	public void shakingStarted() {
		if(count<=1)
			count++;
		Log.d("ShakerDemo", "Shaking started!"+count);
		// The count is reset before the foreground check, so whether or not the screen opens, the
		// next trigger needs two fresh shake starts.
		if(count==2){
			count=0;
			// The app's package is compared exactly with the top activity's package, so the SOS
			// screen opens unless the app is on top.
			if(!isForeground("com.info.citizencop_neighbourhood")){
				Log.e("acitivity not running in forground", "Activity running in forground");
				Intent i  =  new Intent();
				i.putExtra("where", "shake");
				i.setClass(this, SOSActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
			else{
				Log.e("acitivity running in forground", "Activity running in forground");
			}	
		}
		
	}
	  

	@Override
	public void shakingStopped() {
		Log.d("ShakerDemo", "Shaking stopped!");
	}
	
	public boolean isForeground(String myPackage) {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);

		// Only the single most recent task is requested, and its top activity's package must match
		// the given name exactly.
		ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
		if (componentInfo.getPackageName().equals(myPackage)) return true;
		return false;
	}

}
