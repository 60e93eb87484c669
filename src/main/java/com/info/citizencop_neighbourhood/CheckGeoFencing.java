/*
 * Checks a location against a stored geofence polygon and texts the user's saved contacts a map
 * link the first time the location falls outside it. `checkGeoFencing` stores the coordinates in
 * fields, tests them against the first stored fence, and keeps a stored "true"/"false" flag in
 * `FencingFunction` recording whether the alert went out. Going outside with the flag unset starts
 * `Sendmsgtono`, which reads those same fields to build the SMS. When at least one SMS succeeds,
 * it posts a notification. Going back inside resets the flag.
 */
package com.info.citizencop_neighbourhood;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.gsm.SmsManager;
import android.util.Log;

import com.info.dto.LatLong;
import com.info.dto.SosDto;
import com.info.service.FencingFunction;
import com.info.service.SosService;

import java.util.ArrayList;

public class CheckGeoFencing {

	   Context context;
	   /**
	    * Overwritten on every check and read later by the background task, so the SMS carries
	    * whatever coordinates were stored most recently when the message is built.
	    */
	   public double lat=0;
		public double lon=0;
		public FencingFunction fencingFunction;
	public CheckGeoFencing(Context context) {
	     this.context=context;
	}
/**
 * Blocks the calling thread for two seconds before checking, so callers should not run it on the
 * main thread.
 */
public void checkGeoFencing(double lat, double lon){
	try {
		Thread.sleep(2000);
	} catch (InterruptedException e1) {
		e1.printStackTrace();
	}
	fencingFunction = new FencingFunction(context);
	
	Log.e("Check GEO fencing Running", lat+" "+lon);
	
	
	// Stored before the check because the SMS task reads these fields rather than taking
	// parameters.
	this.lat=lat;
	this.lon=lon;
	try {
		LatLong latLong = new LatLong();
		Log.e("Lat lon ori",  lat+" "+lon);
		Log.e("Lat lon 5 digit",  lat+" "+lon);
			latLong.setLat(lat);
			latLong.setLon(lon);
					 ArrayList<LatLong> alllist=fencingFunction.getFencing();
					 Log.e("All List Size",alllist.size()+"");
					 // Only the first stored fence is checked
					 int i=0;
					 // With no stored fence nothing happens and the sent flag is left unchanged.
					 if(i<alllist.size()){
						 String latlongs = alllist.get(i).getLatlong();
						 Log.e("All List Size",i+""+latlongs);
							
							boolean status = FencingFunction.IsPointInPolygon(splitLatLong(latlongs), latLong);
							Log.e("Fencing here ", status+""); 
							if(status){
								
								String value = fencingFunction.getValue();
								
								Log.e("Before", value);
								// Delete then add leaves exactly one stored value, so re-entering
								// the fence re-arms the alert for the next exit.
								fencingFunction.deletAllMessage();
								fencingFunction.addSendMessage("false");
								
								Log.e("IN fencing", "false");
								
								
							}else{
								
								// parseBoolean yields false for null or anything other than "true"
								// (any case), so a missing flag counts as not yet sent.
								boolean message_send=Boolean.parseBoolean(fencingFunction.getValue());
								Log.e("Out of fencing", message_send+"");
								if(!message_send){
									// The task runs asynchronously and the flag becomes "true"
									// immediately, without waiting for the send outcome.
									sendSMSInBackground();
									fencingFunction.deletAllMessage();
									fencingFunction.addSendMessage("true");
									Log.e("Not IN fencing SMS Send After True", "FALSE");
									
								}else{
									Log.e("Not IN fencing But one time message send", "True");
								}
							
								
							}
					 }
					
		}catch (Exception e) {
			Log.e("Exception in check fencing", ""+e);
		}
	
}
	
	
	
	 /**
	  * Parses "lat,lon" pairs separated by ':'; for example "22.7,75.8:22.8,75.9" gives two
	  * points. Pieces without exactly two comma parts are skipped, and a number that fails to
	  * parse ends parsing with the points gathered so far.
	  */
	 public static ArrayList<LatLong> splitLatLong(String latlongs) {
			ArrayList<LatLong> latlonglist = new ArrayList<LatLong>();

			try {
				Log.e("Lat Longs", latlongs);
				String[] latlongarry = latlongs.split(":");
				for (int s = 0; s < latlongarry.length; s++) {
					String[] latlongsplit = latlongarry[s].split(",");
					Log.e("Size", latlongsplit.length + "");
					LatLong dto = new LatLong();
					if (latlongsplit.length == 2) {
						Log.e("LATITUDE", latlongsplit[0]);
						Log.e("Longitude", latlongsplit[1]);
						dto.setLat(Double.parseDouble(latlongsplit[0].trim()));
						dto.setLon(Double.parseDouble(latlongsplit[1].trim()));
						latlonglist.add(dto);
					} else {
						Log.e("Do not split", "device id");
					}
				}

			} catch (Exception e) {
			}
			return latlonglist;

		}
		
	
	 public void sendSMSInBackground() {
		 Sendmsgtono task = new Sendmsgtono();
			task.execute("yes");
		
	}

	 
	 
	  /**
	   * A message longer than 30 characters is shown as its first 29 characters plus "...".
	   * Tapping opens Gcm_demo_clientActivity with the full text in the "revertMsg" extra.
	   */
	  private void displayRevertNotification(Context context,String msg,int notificationId) {
		      
			 NotificationManager notificationManager = (NotificationManager)
			         context.getSystemService(Context.NOTIFICATION_SERVICE);
			 
			 CharSequence contentTitle = context.getString(R.string.app_name);
				contentTitle = contentTitle+" My Safe Zone";
		   
				Intent notificationIntent;
				PendingIntent contentIntent;
				CharSequence contentText = "";
				
				 
				Notification notification = new Notification(R.drawable.icon_neighbourhood, "Help Message Send!", System.currentTimeMillis());
				notificationIntent = new Intent(context, Gcm_demo_clientActivity.class);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				notificationIntent.putExtra("revertMsg", (msg));
				
				if(msg.length()>30){
					contentText =msg.substring(0, 29)+"...";
				}
				 
				// Using the notification id as request code keeps intents for different
				// notifications distinct; FLAG_ONE_SHOT lets it fire once.
				contentIntent = PendingIntent.getActivity(context,
						notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
				
				notification.setLatestEventInfo(context, contentTitle,
				contentText, contentIntent);
		      notification.flags |= Notification.FLAG_AUTO_CANCEL;
		      notificationManager.notify(notificationId, notification);      
		   }	
	 
	 /**
	  * Returns false only if sending or the three-second wait throws. True means the send was
	  * handed off, not that it was delivered.
	  */
	 public boolean sentSMS(String number, String location_sent) {
			
			String SENT = "SMS_SENT";

			PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
					new Intent(SENT), 0);

			SmsManager sms = SmsManager.getDefault();

			try {
				sms.sendTextMessage(number, null, location_sent, sentPI, null);
Thread.sleep(3000);
			sentPI.cancel();
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
			return true;
		}
	 /**
	  * Texts every saved contact whose number has at least 10 characters, returning "sent" if any
	  * send succeeded and null otherwise.
	  */
	 class Sendmsgtono extends AsyncTask<String, String, String> {

				@Override
				protected String doInBackground(String... params) {
					 
					SosService sosService = new SosService(context);
					 ArrayList<SosDto> data= sosService.getList();
					String result = null;
				
					
					for (int i = 0; i < data.size(); i++) {
						if (data.get(i).getContactNo().length() >= 10) {
							Log.e("Contact Number", data.get(i).getContactNo());

							String messageToSend ="https://maps.google.com/maps?f=q&t=m&q="+ lat + ","+ lon;
							
							Log.e("Message which Sent", messageToSend);
							if (sentSMS(data.get(i).getContactNo(), "Help me! My Location :- " + messageToSend))
								result = "sent";
						}
					}
					
					return result;
				}
				

				@Override
				protected void onPostExecute(String result) {
					// This runs on the main thread after every contact has been handled; the
					// notification is shown only when at least one SMS was sent.
					super.onPostExecute(result);
					if (result == null)
						return;
					Log.e("Message sent successfuly !", "Message sent successfuly !");
					
					double x = Math.random();
					// Gives an id from 0 to 99, e.g. 0.537 becomes 53. A repeated id replaces the
					// earlier notification.
					int  notification_id= (int) (x * 100);
					displayRevertNotification(context, "Your help message is delivered to your relative.",notification_id);
					
				}
				

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					
					Log.e("Start sending Succ", "Sent");
					
				}

			}
	 
}
