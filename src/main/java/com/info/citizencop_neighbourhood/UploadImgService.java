/*
 * Runs as a started service that, on each start command, walks the reports from
 * TrafficService.ListCorp on a background task and passes each to sendReport. sendReport first
 * posts the photo, video and audio as multipart uploads, then calls the SOAP method with the
 * report fields and reads the complaint number from the JSON field Result. On success the report
 * is stored with AddComplaint and its kept row is removed by id with DeleteCorp. The service stops
 * itself once the loop has tried every report.
 */
package com.info.citizencop_neighbourhood;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.info.comman.ParameterUtil;
import com.info.dto.ImageDto;
import com.info.service.TrafficService;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Sends the I-Witness reports kept while offline (TrafficService.Add), the same way the report
 * screen sends one; a sent report moves to the sent complaints with its complaint number, a report
 * that could not be sent stays kept.
 */
public class UploadImgService extends Service {

	/**
	 * Used together by sendReport; the action is the namespace followed by the method name.
	 */
	private static final String NAMESPACE = "http://soap.example/";
	private static final String URL = "http://soap.example/ComplaintService.asmx?WSDL";
	private static final String SOAP_ACTION = "http://soap.example/InsertIWitnessComplaint";
	private static final String METHOD_NAME = "InsertIWitnessComplaint";

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means no client can bind, so the service works only through start
		// commands.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// sendReport blocks on network calls, so the loop runs off the main thread; doInBackground
		// ignores the "" argument.
		new SendKeptReports().execute("");
		// If the process is killed the service is not restarted on its own; unsent reports stay
		// stored until the next start.
		return START_NOT_STICKY;
	}

	class SendKeptReports extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			TrafficService trafficService = new TrafficService(getApplicationContext());
			// Reports are sent one at a time, and a failed one is skipped so the loop goes on to
			// the next.
			for (ImageDto dto : trafficService.ListCorp()) {
				String complaintId = sendReport(getApplicationContext(), dto);
				// "fail" is the marker sendReport returns for any exception or an empty Result.
				if (!complaintId.equals("fail")) {
					dto.setComplaintid(complaintId);
					// The report is added to the sent list before its kept row is removed, so at
					// no point between the two steps is it in neither list.
					trafficService.AddComplaint(dto);
					trafficService.DeleteCorp(dto.getId());
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread after doInBackground returns, so the service ends only after
			// the loop has finished.
			stopSelf();
		}
	}

	/**
	 * Uploads the report's photo, video and audio to their handlers, then sends its fields with
	 * the file names. Returns the complaint number the server gives, or "fail". Blocking.
	 */
	public static String sendReport(Context context, ImageDto dto) {
		// Any exception from an upload, the SOAP call or the JSON parse is caught and becomes
		// "fail".
		try {
			// Uploads run before the SOAP call; a refused upload throws, so the server never gets
			// a record naming a file it did not receive.
			upload(context, CommonUtilities.IWitnessUplodImage, dto.getImageName());
			upload(context, CommonUtilities.IWitnessUplodVideo, dto.getVedioName());
			upload(context, CommonUtilities.IWitnessUplodAudio, dto.getAudioPath());

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			addProperty(request, ParameterUtil.Discription, dto.getDescription());
			addProperty(request, ParameterUtil.CitizenCopImage, dto.getImageName());
			addProperty(request, ParameterUtil.SendDate, dto.getCorpDate());
			addProperty(request, ParameterUtil.SendTime, dto.getCorpTime());
			addProperty(request, ParameterUtil.Latitude, dto.getLat());
			addProperty(request, ParameterUtil.Longtitude, dto.getLongi());
			addProperty(request, ParameterUtil.contactinfo, dto.getContactInfo());
			addProperty(request, ParameterUtil.VideoPath, dto.getVedioName());
			addProperty(request, ParameterUtil.categoryid, dto.getCateID());
			addProperty(request, ParameterUtil.audiopath, dto.getAudioPath());
			addProperty(request, ParameterUtil.UserId, dto.getUserId());
			addProperty(request, ParameterUtil.deviceID,
					Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
			addProperty(request, ParameterUtil.imeiNo,
					((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet makes ksoap2 serialize the request the way .asmx services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			new HttpTransportSE(URL).call(SOAP_ACTION, envelope);
			// The reply text is JSON, so {"Result":"1234"} yields "1234" and {"Result":""} yields
			// "fail".
			String complaintId = new JSONObject(envelope.getResponse().toString()).getString("Result");
			return complaintId.equals("") ? "fail" : complaintId;
		} catch (Exception e) {
			Log.e("sendReport", e.toString());
			return "fail";
		}
	}

	/**
	 * Each PropertyInfo carries only a name and a value, and ksoap2 decides how to serialize the
	 * value.
	 */
	private static void addProperty(SoapObject request, String name, Object value) {
		PropertyInfo property = new PropertyInfo();
		property.setName(name);
		property.setValue(value);
		request.addProperty(property);
	}

	/** Posts the file of that name as the multipart part uploaded_file; no name, no upload. */
	private static void upload(Context context, String url, String name) throws Exception {
		// A null or empty name means the report has no such media, for example no audio, so
		// nothing is posted and no error is raised.
		if (name == null || name.equals("")) {
			return;
		}
		MultipartEntity entity = new MultipartEntity();
		entity.addPart("uploaded_file", new FileBody(CommanFunction.getFileLocation(context, name)));
		// The type is written out in full because the class's URL constant hides the name
		// java.net.URL.
		HttpURLConnection conn = (HttpURLConnection) new java.net.URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			OutputStream out = conn.getOutputStream();
			entity.writeTo(out);
			out.close();
			// Only 200 counts as success; any other code aborts sendReport through this exception.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("upload of " + name + " refused: " + conn.getResponseCode());
			}
		} finally {
			// Runs even when writing the body or checking the status throws.
			conn.disconnect();
		}
	}
}
