package com.evronia.lib.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * ListView whose rows can be swiped left to show a menu of buttons at their right end. The menu
 * of each row is filled by the menu creator; tapping a button tells the OnMenuItemClickListener
 * the row's position, the menu and the button's index, then closes the row unless the listener
 * returns true. Only one row is open at a time.
 */
public class SwipeMenuListView extends ListView {
	private SwipeMenuCreator menuCreator;
	/**
	 * Both creators fill the same menu, SwipeMenuCreator first, then MenuCreator.
	 */
	private MenuCreator creator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private int touchSlop;
	private float downX;
	private float downY;
	private int downScroll;
	private boolean swiping;
	private MenuRow touchedRow;
	private MenuRow openRow;

	public SwipeMenuListView(Context context) {
		super(context);
		init(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setMenuCreator(MenuCreator creator) {
		this.creator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onMenuItemClickListener = listener;
	}

	/**
	 * Shows the adapter's rows, each inside a swipeable row that carries its menu. getAdapter
	 * returns the wrapper, which answers getItem and getCount from the given adapter.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// Null stays null. Otherwise the list holds the wrapper, not the given adapter.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			touchedRow = rowAt((int) ev.getX(), (int) ev.getY());
			// A down on another row closes the open one. A down on the open row leaves it open so
			// it can be dragged.
			if (openRow != null && openRow != touchedRow) {
				openRow.close();
				openRow = null;
			}
			// Starting from the row's current scroll lets a drag on an open row continue from its
			// offset.
			downScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			// A swipe needs a row with a menu and a move past the slop that is more horizontal
			// than vertical.
			if (touchedRow != null && touchedRow.menuWidth() > 0 && Math.abs(dx) > touchSlop
					&& Math.abs(dx) > Math.abs(dy)) {
				swiping = true;
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swiping) {
			if (ev.getAction() == MotionEvent.ACTION_MOVE && touchedRow != null
					&& touchedRow.menuWidth() > 0) {
				float dx = ev.getX() - downX;
				// This catches a swipe when the list handles the gesture itself without
				// intercepting. CANCEL makes ListView drop its own scroll and press state.
				if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
					swiping = true;
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
			}
			if (!swiping) {
				return super.onTouchEvent(ev);
			}
		}
		// Reached only while swiping, so touchedRow is non-null and has a menu.
		int width = touchedRow.menuWidth();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Dragging left raises the scroll, clamped to 0 to the menu width. With a 200px menu
			// open, dragging right 50px gives 150.
			int scroll = (int) (downScroll - (ev.getX() - downX));
			touchedRow.scrollTo(Math.max(0, Math.min(width, scroll)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A row more than half open snaps open, otherwise it closes. With a 200px menu, a
			// scroll of 101 opens it.
			if (touchedRow.getScrollX() > width / 2) {
				touchedRow.open();
				openRow = touchedRow;
			} else {
				touchedRow.close();
				if (openRow == touchedRow) {
					openRow = null;
				}
			}
			swiping = false;
			break;
		}
		return true;
	}

	private MenuRow rowAt(int x, int y) {
		int position = pointToPosition(x, y);
		if (position == INVALID_POSITION) {
			return null;
		}
		View child = getChildAt(position - getFirstVisiblePosition());
		// Header and footer views are not MenuRows and give null, so they cannot be swiped.
		return child instanceof MenuRow ? (MenuRow) child : null;
	}

	private void onMenuButton(MenuRow row, int index) {
		boolean keepOpen = false;
		if (onMenuItemClickListener != null) {
			keepOpen = onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
		}
		// Only a listener returning true keeps the row open.
		if (!keepOpen) {
			row.close();
			if (openRow == row) {
				openRow = null;
			}
		}
	}

	/**
	 * Told when a menu button is tapped: the row's position in the adapter, the row's menu and
	 * the button's index, counting from 0 in the order the items were added. Returning true keeps
	 * the row open. The app writes the menu parameter as SwipeMenu or as SwipeMenuCreator; a tap
	 * arrives at the SwipeMenu form, which passes on to the other unless overridden.
	 */
	public static abstract class OnMenuItemClickListener {
		public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
			return onMenuItemClick(position, (SwipeMenuCreator) menu, index);
		}

		public boolean onMenuItemClick(int position, SwipeMenuCreator menu, int index) {
			return false;
		}
	}

	/**
	 * Wraps each row view of the app's adapter in a MenuRow, reusing the row and its menu when
	 * the list recycles it.
	 */
	private class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row;
			// A recycled row keeps the menu it was built with; creators run only for new rows. Its
			// old content is passed on as the adapter's convertView.
			if (convertView instanceof MenuRow) {
				row = (MenuRow) convertView;
				View content = adapter.getView(position, row.content, parent);
				row.setContent(content);
			} else {
				View content = adapter.getView(position, null, parent);
				SwipeMenu menu = new SwipeMenu();
				if (menuCreator != null) {
					menuCreator.create(menu);
				}
				if (creator != null) {
					creator.create(menu);
				}
				row = new MenuRow(getContext(), content, menu);
			}
			// A row is kept open only if it is the open row and still shows the same position.
			// Otherwise it closes, and openRow is cleared if it was that row.
			if (row != openRow || row.position != position) {
				row.close();
				if (row == openRow) {
					openRow = null;
				}
			}
			// Set after the check, so the check compares against the row's previous position.
			row.position = position;
			return row;
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * A row: the app's row view at full width and, just past its right edge, the menu buttons.
	 * Scrolling the row left by the menu's width shows the menu.
	 */
	private class MenuRow extends ViewGroup {
		View content;
		final SwipeMenu menu;
		final LinearLayout menuView;
		int position;

		MenuRow(Context context, View content, SwipeMenu menu) {
			super(context);
			this.menu = menu;
			setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			setContent(content);
			menuView = new LinearLayout(context);
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			List<SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				// A button's index is its place in the menu items, which is the index the listener
				// receives.
				menuView.addView(button(items.get(i), i),
						new LinearLayout.LayoutParams(items.get(i).getWidth(),
								ViewGroup.LayoutParams.MATCH_PARENT));
			}
			addView(menuView);
		}

		void setContent(View view) {
			if (view == content) {
				return;
			}
			if (content != null) {
				removeView(content);
			}
			content = view;
			// Index 0 keeps the content ahead of menuView in child order.
			addView(content, 0);
		}

		private View button(SwipeMenuItem item, final int index) {
			TextView button = new TextView(getContext());
			button.setGravity(Gravity.CENTER);
			button.setBackgroundDrawable(item.getBackground());
			if (item.getTitle() != null) {
				button.setText(item.getTitle());
				button.setTextColor(item.getTitleColor());
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			}
			if (item.getIcon() != null) {
				button.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
			}
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onMenuButton(MenuRow.this, index);
				}
			});
			return button;
		}

		int menuWidth() {
			int width = 0;
			for (SwipeMenuItem item : menu.getMenuItems()) {
				width += item.getWidth();
			}
			return width;
		}

		void open() {
			// Scrolling by the full menu width brings the whole menu into view.
			scrollTo(menuWidth(), 0);
		}

		void close() {
			scrollTo(0, 0);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			ViewGroup.LayoutParams lp = content.getLayoutParams();
			// A fixed height on the content is used exactly. Otherwise the content picks its own
			// height, and the menu is stretched to match it.
			int childHeightSpec = lp != null && lp.height > 0
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
			int height = content.getMeasuredHeight();
			menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = r - l;
			int height = b - t;
			content.layout(0, 0, width, height);
			// The menu is laid out just past the right edge and shows only when the row is
			// scrolled.
			menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
		}
	}
}
