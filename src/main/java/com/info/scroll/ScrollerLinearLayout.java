package com.info.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds the side menu as its first child and the page content after it. scroll() opens or
 * closes the menu: open shows the menu beside the content, closed hides it so the content fills
 * the layout. A new layout starts open.
 */
public class ScrollerLinearLayout extends LinearLayout {

	private boolean open = true;

	public ScrollerLinearLayout(Context context) {
		super(context);
	}

	public ScrollerLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void scroll() {
		open = !open;
		View menu = getChildAt(0);
		if (menu != null) {
			menu.setVisibility(open ? View.VISIBLE : View.GONE);
		}
	}
}
