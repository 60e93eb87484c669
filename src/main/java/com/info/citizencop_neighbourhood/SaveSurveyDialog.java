package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Tells the user the survey was saved; OK closes the dialog and the survey screen.
 */
public class SaveSurveyDialog extends Dialog {

	public SaveSurveyDialog(final Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.save_survey_dialog);
		setCancelable(false);
		findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				activity.finish();
			}
		});
	}
}
