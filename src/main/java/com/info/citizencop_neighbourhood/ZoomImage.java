/*
 * Shows a bitmap that a background task downloads from the URL in the "img" extra. Pinch gestures
 * go from the image's touch listener to a ScaleGestureDetector, whose listener updates the shared
 * scale field and applies it to both axes. When the download ends, with or without an image, the
 * progress bar is hidden.
 */
package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at the "img" URL and shows it full screen; pinching zooms it.
 */
public class ZoomImage extends Activity {
	ImageView image;
	/**
	 * The zoom carries over from one gesture to the next and starts at 1, meaning no zoom.
	 */
	float scale = 1f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zoom_image);
		image = (ImageView) findViewById(R.id.imgView);
		final ScaleGestureDetector zoom = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Each gesture step is multiplied in and the result clamped to 1 through 5. For
				// example, 4 times a factor of 1.5 gives 6, which is held at 5; the view never
				// shrinks below 1.
				scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 5f));
				image.setScaleX(scale);
				image.setScaleY(scale);
				return true;
			}
		});
		image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch goes to the detector, and its return value tells the view whether
				// the event was handled.
				return zoom.onTouchEvent(event);
			}
		});
		new DownloadImage().execute(getIntent().getStringExtra("img"));
	}

	class DownloadImage extends AsyncTask<String, String, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... url) {
			try {
				InputStream in = new URL(url[0]).openStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} catch (Exception e) {
				Log.e("ZoomImage", e.toString());
				// On any failure the bitmap is null, and onPostExecute then shows no image but
				// still hides the progress bar.
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			findViewById(R.id.progressBar).setVisibility(View.GONE);
			image.setImageBitmap(bitmap);
		}
	}
}
