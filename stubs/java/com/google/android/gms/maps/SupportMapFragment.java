/*
 * Stand-in for com.google.android.gms.maps.SupportMapFragment of Google Play services (maps),
 * which no registry serves as a jar. Declared in layouts as
 * <fragment class="com.google.android.gms.maps.SupportMapFragment" .../>; it shows a plain empty
 * FrameLayout where the map would be, and getMap() gives its one GoogleMap, which draws nothing
 * but holds what the app puts on it.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	public SupportMapFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return new FrameLayout(getActivity());
	}

	public GoogleMap getMap() {
		if (map == null) {
			map = new GoogleMap();
		}
		return map;
	}
}
