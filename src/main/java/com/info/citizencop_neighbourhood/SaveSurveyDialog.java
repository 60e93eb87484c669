package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

public class SaveSurveyDialog extends Dialog {

	public SaveSurveyDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.save_survey_dialog);
	}
}
