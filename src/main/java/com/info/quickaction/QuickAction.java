/*
 * Builds a dropdown menu on a PopupWindow. The constructor inflates the popup layout and keeps its
 * tracks container; each addActionItem call appends one row there and wires its click; show
 * anchors the window below a view. The click and dismiss handlers read the listener fields only
 * when they fire, so listeners may be set before or after items are added.
 */
package com.info.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.info.citizencop_neighbourhood.R;

import java.util.ArrayList;

/**
 * A small popup menu shown below a view, listing its action items one under another. Tapping an
 * item tells the OnActionItemClickListener and closes the menu unless the item is sticky.
 */
public class QuickAction {

	public static final int VERTICAL = 1;

	private Context context;
	private PopupWindow window;
	private ViewGroup tracks;
	private ArrayList<ActionItem> actionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener itemClickListener;
	private OnDismissListener dismissListener;

	public QuickAction(Context context, int orientation) {
		this.context = context;
		View root = LayoutInflater.from(context).inflate(R.layout.popup_vertical, null);
		tracks = (ViewGroup) root.findViewById(R.id.tracks);

		window = new PopupWindow(context);
		window.setContentView(root);
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the back key close the popup, and outside-touchable lets a tap elsewhere
		// close it. Each close runs the dismiss handler below.
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		// A transparent drawable gives the window a background without changing the layout's own
		// look.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Reads dismissListener at dismiss time, so a listener set after construction still fires;
		// with none set, a dismiss is silent.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
	}

	/**
	 * Throws IndexOutOfBoundsException for an index that was never added.
	 */
	public ActionItem getActionItem(int index) {
		return actionItems.get(index);
	}

	public void addActionItem(final ActionItem action) {
		actionItems.add(action);
		// The row's index at the time of adding, captured for its click handler: the first item
		// gets 0 and the third gets 2, matching getActionItem.
		final int pos = actionItems.size() - 1;

		// Passing tracks as parent with attachToRoot false gives the row layout params from
		// tracks; the row is attached later by addView.
		View item = LayoutInflater.from(context).inflate(R.layout.action_item_vertical, tracks, false);
		ImageView img = (ImageView) item.findViewById(R.id.iv_icon);
		TextView text = (TextView) item.findViewById(R.id.tv_title);
		if (action.getIcon() != null) {
			img.setImageDrawable(action.getIcon());
		} else {
			// GONE rather than INVISIBLE, so an item without an icon leaves no empty slot.
			img.setVisibility(View.GONE);
		}
		text.setText(action.getTitle());

		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before any dismiss, so the menu is still showing during the
				// callback. A sticky item skips the dismiss and stays open.
				if (itemClickListener != null) {
					itemClickListener.onItemClick(QuickAction.this, pos, action.getActionId());
				}
				if (!action.isSticky()) {
					window.dismiss();
				}
			}
		});
		tracks.addView(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		dismissListener = listener;
	}

	/**
	 * Shows the menu just below the anchor view.
	 */
	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}

	public interface OnActionItemClickListener {
		public abstract void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		public abstract void onDismiss();
	}
}
