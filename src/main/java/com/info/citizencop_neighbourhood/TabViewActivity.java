/*
 * Two-tab screen showing the saved town/city directory and a quick-call list, each hosted as its
 * own activity. The title and first tab label come from the stored town/city alias, which shows
 * "0" when none is saved. A tab listener swaps the highlight colours between the two tabs, and a
 * help button opens a dialog.
 */
package com.info.citizencop_neighbourhood;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

public class TabViewActivity extends TabActivity implements OnTabChangeListener
{
    TabHost tabHost;
    TextView icon;
    TextView tabText;
    Dialog helpDialog;
    String university_aliasname_sustring="", towncityAliasName="";
  
    int currenttab=0;
    public void onCreate(Bundle savedInstanceState)
    {
        // Must come before setContentView for the window feature to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.tabhost);
        SharedPreferences loginPrefs = getSharedPreferences("logindata", Context.MODE_APPEND);
        towncityAliasName= loginPrefs.getString("towncityalias", "0");
        TextView txttitle=(TextView)findViewById(R.id.txttitle);
        txttitle.setText(towncityAliasName);
        tabHost =(TabHost)findViewById(android.R.id.tabhost);
         
        // Tab order matters: index 0 is the directory and index 1 the quick calls, as onTabChanged
        // assumes.
        addTab(towncityAliasName+" "+getResources().getString(R.string.directory), EmergencyContactActivity.class);
        addTab(getResources().getString(R.string.quick_call), QuickCallsActivity.class);
        
        // The listener is attached only after the tabs exist, so the starting highlight of tab 0
        // is applied by hand here.
        tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#00bbff"));
        TextView selectedLabel=(TextView)tabHost.getTabWidget().getChildAt(0).findViewById(R.id.icon);
        selectedLabel.setTextColor(Color.parseColor("#ffffff"));
        tabHost.setOnTabChangedListener(this);
       
    }
    
    /**
     * Each tab gets a custom indicator view inflated against the tab widget for layout parameters
     * but not attached to it; the tab host attaches it. The tab tag is "tab" plus the label.
     */
    private void addTab(String label, Class<?> c) {
         tabHost = getTabHost();
        Intent intent = new Intent(this, c);
        TabSpec spec = tabHost.newTabSpec("tab" + label);
        View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);
        icon = (TextView) tabIndicator.findViewById(R.id.icon);
        icon.setText(label);
        spec.setIndicator(tabIndicator);
        spec.setContent(intent);
        tabHost.addTab(spec);
    }
    public void btnBackClick(View v){
    	finish();
    }

	@Override
	public void onTabChanged(String tabId) {
		Log.e("ontab change", "ontab change");
		currenttab = tabHost.getCurrentTab();
		Log.e("currenttab", currenttab+"==="+currenttab);
		if(currenttab==1){
			tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#00bbff"));
			tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#ffffff"));
			TextView selectedLabel=(TextView)tabHost.getTabWidget().getChildAt(1).findViewById(R.id.icon);
			selectedLabel.setTextColor(Color.parseColor("#ffffff"));
			TextView otherLabel=(TextView)tabHost.getTabWidget().getChildAt(0).findViewById(R.id.icon);
			otherLabel.setTextColor(Color.parseColor("#000000"));
		}
		else{
		    tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#00bbff"));
		    tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#ffffff"));
		    TextView selectedLabel=(TextView)tabHost.getTabWidget().getChildAt(0).findViewById(R.id.icon);
			selectedLabel.setTextColor(Color.parseColor("#ffffff"));
			TextView otherLabel=(TextView)tabHost.getTabWidget().getChildAt(1).findViewById(R.id.icon);
			otherLabel.setTextColor(Color.parseColor("#000000"));
		}
	}
	/**
	 * Only the help icon is acted on; other views routed here do nothing.
	 */
	public void BtnClick(View v){
		if (v.getId() == R.id.btnhelpicon) {
			ShowHelpDailog((towncityAliasName)+" Directory");
		}
	}
	/**
	 * Builds a new untitled dialog on each call; its close button only dismisses it.
	 */
	private void ShowHelpDailog(String headerText) {
		helpDialog = new Dialog(this);
		helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		helpDialog.setContentView(R.layout.helpdialog);

		Button btnCloseD = (Button) helpDialog.findViewById(R.id.btnCloseD);
		TextView txttitle = (TextView) helpDialog.findViewById(R.id.txttitle);
		TextView txtdetail = (TextView) helpDialog.findViewById(R.id.txtdetail);
		txttitle.setText(headerText);
		
		txtdetail.setText(R.string.Citizen_Cop_helpmsg);
		btnCloseD.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				helpDialog.dismiss();
			}
		});
		helpDialog.show();

	}
}
