package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * The user guide: one page (helpimage: its picture and title) per part of the app, shown one at a
 * time with "page / pages"; next and previous move through them.
 */
public class Help_Slides_Activity extends Activity {

	static final int[] PAGES = { R.string.report_an_incidence_inner, R.string.directory, R.string.help_me_new,
			R.string.e_laxman_rekha, R.string.news_updates, R.string.my_Close_group, R.string.lost_mobile_search,
			R.string.society_event, R.string.nearby_places, R.string.help_me_timer };

	ViewFlipper flipper;
	TextView txtPageNo;
	Button btnnext, btnprivious;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.helppage);
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		txtPageNo = (TextView) findViewById(R.id.txtPageNo);
		btnnext = (Button) findViewById(R.id.btnnext);
		btnprivious = (Button) findViewById(R.id.btnprivious);
		for (int title : PAGES) {
			View page = getLayoutInflater().inflate(R.layout.helpimage, flipper, false);
			((ImageView) page.findViewById(R.id.imgHelp)).setImageResource(R.drawable.help_img);
			((TextView) page.findViewById(R.id.txttitle)).setText(title);
			flipper.addView(page);
		}
		btnnext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flipper.showNext();
				showPageNo();
			}
		});
		btnprivious.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flipper.showPrevious();
				showPageNo();
			}
		});
		showPageNo();
	}

	/** The page number; previous is off on the first page and next on the last. */
	void showPageNo() {
		int page = flipper.getDisplayedChild();
		txtPageNo.setText((page + 1) + " / " + PAGES.length);
		btnprivious.setEnabled(page > 0);
		btnnext.setEnabled(page < PAGES.length - 1);
	}

	public void btnBackClick(View view) {
		finish();
	}
}
