/*
 * Shows one of three information screens: developer credits, about text, or disclaimer. The choice
 * comes from the int extra "which" on the launching intent. Each case builds a MsgDto from a
 * string resource and a URL, then ShowMyDailog writes the title, company name, message and logo
 * into the aboutxml views. Any other value leaves those views as the layout defines them. The back
 * button only finishes the activity.
 */
package com.info.citizencop_neighbourhood;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutActivity extends DashBoard {

	int which;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before any content is set, as Android requires for
		// window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aboutxml);
		TimerMethod();
		Button btnhelp = (Button) findViewById(R.id.btnhelpicon);
		btnhelp.setVisibility(View.INVISIBLE);

		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras, or getExtras returns null here. A missing
		// "which" key reads as 0, which selects the developer case.
		which = bundle.getInt("which");

		switch (which) {

		case 0:

			MsgDto dto = new MsgDto();
			dto.setMasg(getResources().getString(R.string.Developedby));
			dto.setUrl("http://www.devstudio.example/");

			ShowMyDailog(
					getResources().getString(R.string.developer_menu),
					"ACME SOFT/NORTHWIND", R.drawable.citizen_icon,
					dto);

			break;

		case 1:

			MsgDto dtoabout = new MsgDto();
			dtoabout.setMasg(getResources().getString(R.string.APP_AboutUs));
			dtoabout.setUrl("http://appsite.example/");

			ShowMyDailog(
					getResources().getString(R.string.about_citizen_cop_menu),
					"CitizenCOP N ", R.drawable.new_logo_update,
					dtoabout);

			break;

		case 2:

			MsgDto disclaimer = new MsgDto();
			disclaimer.setMasg(getResources().getString(R.string.Desclimer));
			disclaimer.setUrl("http://www.devstudio.example/");

			ShowMyDailog(
					getResources().getString(R.string.diclaimer_menu),
					"CitizenCOP N", R.drawable.citizen_icon,
					disclaimer);

			break;

		default:
			break;
		}
	}

	/**
	 * Despite its name, this opens no dialog. It fills views that are already in the activity
	 * layout.
	 */
	private void ShowMyDailog(String about, String company, int imgLogo,
			MsgDto companyMsg) {
		TextView txtCompany = (TextView)findViewById(R.id.txtCompany);
		TextView txtAbout = (TextView)findViewById(R.id.txttitle);
		TextView txtCompanyMsg = (TextView)findViewById(R.id.txtCompanyMsg);
		ImageView imgClogo = (ImageView)findViewById(R.id.imgClogo);

		txtAbout.setText(about);
		txtCompany.setText(company);

		txtCompanyMsg.setLinksClickable(true);

		// Email addresses and web URLs in the message text become tappable links.
		txtCompanyMsg.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS);
		txtCompanyMsg.setGravity(Gravity.LEFT);

		String url = companyMsg.getUrl();

		// A non-null URL replaces every "{url}" placeholder in the message, so "See {url}" gets
		// the dto's URL spliced in. With a null URL the message is shown unchanged, placeholder
		// included.
		if (url != null) {
			String msg = companyMsg.getMasg();
			msg = msg.replace("{url}", url);
			txtCompanyMsg.setText(msg);
		} else {
			txtCompanyMsg.setText(companyMsg.getMasg());
		}

		imgClogo.setImageResource(imgLogo);

	}

	public void btnBackClick(View v) {

		finish();
	}

}
