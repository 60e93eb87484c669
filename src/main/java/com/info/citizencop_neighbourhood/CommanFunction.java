package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Static helpers shared by the screens: message boxes, string defaults and the app's folders on
 * external storage (<storage>/directoryName, logos in <storage>/directoryName/subDirectoryName).
 */
public class CommanFunction {

	public static String directoryName = "CitizenCopNeighbourhood";
	public static String subDirectoryName = "TownCityLogo";

	private static long lastImageTime = 0;

	/**
	 * Shows the message in a dialog with an OK button.
	 */
	public static void AboutBox(String Msg, Context con) {
		new AlertDialog.Builder(con).setMessage(Msg)
				.setPositiveButton("OK", null).show();
	}

	/**
	 * Shows the message in a dialog whose OK button also finishes the activity.
	 */
	public static void AboutBoxWithFinishActivity(String Msg, final Activity activity) {
		new AlertDialog.Builder(activity).setMessage(Msg)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				}).show();
	}

	/**
	 * Returns the default when the value is null, empty or the text "null".
	 */
	public static String checkString(String value, String defaultValue) {
		if (value == null || value.trim().equals("") || value.trim().equalsIgnoreCase("null")) {
			return defaultValue;
		}
		return value;
	}

	/**
	 * A new image file name from the current time, never the same twice in one run.
	 */
	public static synchronized String CreateImageName() {
		long time = System.currentTimeMillis();
		if (time <= lastImageTime) {
			time = lastImageTime + 1;
		}
		lastImageTime = time;
		return "IMG_" + time + ".jpg";
	}

	public static boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * The file of that name in the app's folder, which is made when missing. Null when the
	 * folder cannot be made (no external storage).
	 */
	public static File getFileLocation(Context context, String name) {
		File dir = makeDir(directoryName);
		if (dir == null) {
			return null;
		}
		return new File(dir, name);
	}

	/**
	 * Makes the logo folder <storage>/directoryName/subDirectory and returns it, or null when it
	 * cannot be made.
	 */
	public static File getFileLocationCompanyLogo(Context context, String subDirectory) {
		return makeDir(directoryName + "/" + subDirectory);
	}

	/**
	 * Writes the bitmap as a JPEG to getFileLocation(name).
	 */
	public static void saveBitmap(Bitmap bitmap, Context context, String name) {
		File file = getFileLocation(context, name);
		if (file == null) {
			return;
		}
		try {
			OutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			Log.e("saveBitmap", e.toString());
		}
	}

	private static File makeDir(String path) {
		File root = Environment.getExternalStorageDirectory();
		if (root == null) {
			return null;
		}
		File dir = new File(root, path);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		return dir;
	}
}
