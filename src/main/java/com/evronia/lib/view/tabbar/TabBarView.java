/*
 * Lays out a row of tabs, each an optional icon above a title, from a list of TabItem values, and
 * tracks one selected tab. setSource stores the list and refresh rebuilds all child views, adding
 * a bottom indicator that slides under the selected tab when animation is on. setCurrentIndex
 * swaps icons and title colors between the new and previous tabs and starts the slide. Taps on an
 * icon or title read the view's tag as the index, select it and report it through
 * OnTabPageChangeListener.
 */
package com.evronia.lib.view.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronia.lib.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *TabBar 控件 可自定义当前选中状态图片,图标,字体大小,标题文字颜色
 * 
 */
public class TabBarView extends RelativeLayout {
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public TabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Without attributes the animation flag stays false and the background id stays 0.
		if (attrs != null) {
			TypedArray ta = getContext().obtainStyledAttributes(attrs,
					R2.styleable.TabBarView);
			// The sliding indicator is off unless the layout sets isAnimation.
			animated = ta.getBoolean(R2.styleable.TabBarView_isAnimation,
					false);
			// Falls back to tab_bg when viewResId is not given.
			tabBackgroundResId = ta.getResourceId(
					R2.styleable.TabBarView_viewResId,
					R2.drawable.tab_bg);
		}
	}
	
	// Tab文字控件
	private List<TextView> textViews=new ArrayList<TextView>();

	/**
	 * 构造构数
	 * 
	 * @param context
	 */
	public TabBarView(Context context) {
		super(context);
		// Reads no attributes, so animation is off and no indicator background id is set.
		this.context = context;

	}

	// 监听事件
	OnTabPageChangeListener listener;
	// 是否显示状态字体索引背景
	private boolean animated;
	// 背景资源ID
	private int tabBackgroundResId;

	/**
	 * 设置 背景资源ID
	 * 
	 * @param tabBackgroundResId
	 */
	public void setCurrentTabViewResId(int tabBackgroundResId) {
		// Takes effect only at the next refresh, which creates the indicator.
		this.tabBackgroundResId = tabBackgroundResId;
	}

	private Context context;
	// 存储TabItem的列表
	private ArrayList<TabItem> items = new ArrayList<TabItem>();
	// 当前索引号
	private int currentIndex = 0;
	// 上次索引号
	private int previousIndex = currentIndex;
	// 存储Tab 图标的HashMap<String, ImageView>
	private HashMap<String, ImageView> imageViews = new HashMap<String, ImageView>();
	// 背景的ImageView
	private ImageView indicator;
	// 宽度,计算每个Item宽度
	private int itemWidth;

	/**
	 * 创建当前选定项标题的背景框
	 */
	private void addIndicator() {
		// 缺省LayoutParams
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Pins the indicator to the bottom edge of the bar.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		// 缺省linearLayoutParams
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// 缺省重力
		linearLayoutParams.gravity = Gravity.BOTTOM;

		// 设置背景框
		indicator = new ImageView(context);
		// Its width matches one tab, taken from itemWidth below.
		indicator.setBackgroundResource(this.tabBackgroundResId);
		// 设置宽度
		params.width = itemWidth;
		// 设置布局参数
		indicator.setLayoutParams(linearLayoutParams);
		// 添加 到当前窗口
		this.addView(indicator, params);
	}

	/**
	 * Returns the live list of title views, filled by addTabs and cleared by refresh.
	 */
	public List<TextView> getTextlists() {
		return textViews;
	}
	/**
	 * 添加需要显示的Tab
	 */
	private void addTabs() {
		// LayoutParams
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL,
				RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);

		// All tab columns share this horizontal row.
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(params);
		for (int index = 0; index < items.size(); index++) {
			TabItem item = items.get(index);
			LinearLayout parentLayout = new LinearLayout(context);
			// Weight 1 gives every column an equal share of the row; the same params object is
			// also used for the icon and title inside it.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
			layoutParams.gravity = Gravity.CENTER;
			parentLayout.setOrientation(LinearLayout.VERTICAL);
			parentLayout.setLayoutParams(layoutParams);
			// Items without an icon get no image view and no entry in imageViews, so selection
			// leaves their icons alone.
			if (item.getIcon() != null) {
				ImageView imageView = new ImageView(context);
				imageView.setImageDrawable(item.getIcon());
				imageView.setScaleType(ScaleType.CENTER_INSIDE);
				imageView.setClickable(true);
				// The tag carries the tab index back to selectTab on a tap.
				imageView.setTag(index);
				imageView.setOnClickListener(new ImageClickListener(this));
				if (item.getIcon() != null) {
					imageViews.put(String.valueOf(index), imageView);
					parentLayout.addView(imageView, layoutParams);
				}
			}
			// 加入文字
			TextView textView = new TextView(context);
			textView.setText(item.getTitle());
			textView.setGravity(Gravity.CENTER);

			// 设置文字大小
			if (item.getTextSize() > 0) {
				// A size of 0 or less keeps the TextView's default; TabItem defaults to 12.
				textView.setTextSize(item.getTextSize());
			}

			textView.setTag(index);
			// 设置文本监听
			textView.setOnClickListener(new TextClickListener(this));
			// 设置文字颜色
			if (item.getTextColor() != 0) {
				// A color of 0 counts as unset and leaves the default color.
				textView.setTextColor(item.getTextColor());
			}
			// Added in tab order, so textViews.get(i) is the title of tab i.
			textViews.add(textView);
			parentLayout.addView(textView, layoutParams);
			layout.addView(parentLayout);
		}
		// The tab row is added after the indicator, so it draws on top of it.
		addView(layout);
	}

	/**
	 * 计算每个宽度
	 */
	private void computeItemWidth() {
		// 屏幕宽度按Tab数平分
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// E.g. a 1080 px display with 3 tabs gives 360 px each; an empty item list divides by zero
		// and throws ArithmeticException.
		itemWidth = wm.getDefaultDisplay().getWidth() / items.size();
	}

	/**
	 * 刷新
	 */
	public void refresh() {
		this.removeAllViews();
		// 清除旧的Tab控件
		textViews.clear();
		imageViews.clear();
		// Reset so the setCurrentIndex(0) below sees no change and neither restores another tab
		// nor animates.
		previousIndex = 0;
		// Width must be computed before addIndicator, which sizes the indicator from itemWidth.
		if (animated) {
			// 计算每个Tab宽度
			this.computeItemWidth();
		}

		if (animated) {
			// 添加背景
			addIndicator();
		}
		// 存储子图片及文字
		addTabs();
		// With an empty list this returns at once, since 0 is out of range.
		setCurrentIndex(0);
		// 重绘
		this.invalidate();
	}

	/**
	 * 获取Tab项列表
	 * 
	 * @return Tab项列表
	 */
	public ArrayList<TabItem> getSource() {
		// Returns the live list; edits show only after refresh.
		return items;
	}

	/**
	 * 设置Tab项列表
	 * 
	 * @param items
	 *            Tab项列表
	 */
	public void setSource(ArrayList<TabItem> items) {
		// Stores the list itself, not a copy.
		this.items = items;
		this.refresh();
	}

	/**
	 * 获取当前现项的索引
	 * 
	 * @return 索引
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * 设置当前索引项为index的项
	 * 
	 * @param index
	 *            选项索引
	 */
	public void setCurrentIndex(int index) {
		// Only 0 to size-1 is accepted; e.g. with 3 tabs, index 3 returns without any change.
		if ((index >= 0 && index <= items.size() - 1)
				&& index != items.size()) {
			currentIndex = index;
		} else {
			return;
		}
		TabItem item = items.get(index);
		if (imageViews.containsKey(String.valueOf(index))) {
			imageViews.get(String.valueOf(index)).setImageDrawable(
					item.getSelectedIcon());
		}
		// Both colors come from the new item; when index equals previousIndex the same view gets
		// the normal and then the selected color, ending selected.
		if (item.getTextColor() != 0) {
			// The previous title takes the new item's normal color, not its own.
			textViews.get(previousIndex).setTextColor(item.getTextColor());
			textViews.get(index).setTextColor(item.getSelectedTextColor());
		}
		// When the index is unchanged nothing is restored or animated, e.g. the first selection
		// after refresh.
		if (index != previousIndex) {
			// Runs only on a real change and restores the previous item's normal icon;
			// previousIndex is updated last because animateIndicator reads it as the start
			// position.
			item = items.get(previousIndex);

			if (imageViews.containsKey(String.valueOf(previousIndex))) {
				imageViews.get(String.valueOf(previousIndex)).setImageDrawable(
						item.getIcon());
			}
			// 动画
			if (animated) {
				// 动画效果
				animateIndicator();
			}
			// 保存上次的Index
			previousIndex = index;
		}
	}

	/**
	 * 执行动画效果
	 */
	private void animateIndicator() {
		// 平移效果
		TranslateAnimation translateAnimation = new TranslateAnimation(
				itemWidth * previousIndex, itemWidth * currentIndex, 0, 0);
		// Fill-after keeps the indicator at its end position once the 100 ms slide finishes
		// instead of jumping back.
		translateAnimation.setFillEnabled(true);
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(100);
		// Slides from itemWidth times the old index to itemWidth times the new one; e.g. 360 px
		// tabs going from 0 to 2 move from 0 to 720 px.
		indicator.startAnimation(translateAnimation);
	}

	/**
	 * 切换选项卡
	 * 
	 * @param listener
	 *            接口的实例
	 */
	public void setOnTabPageChangeListener(OnTabPageChangeListener listener) {
		// Replaces any earlier listener; only one is kept.
		this.listener = listener;
	}

	/**
	 * Tab项
	 * 
	 */
	public static class TabItem {
		// 正常状态的图片
		private Drawable icon;
		// 选中状态的图片
		private Drawable selectedIcon;
		// 选项标题
		private String title;
		// 默认字体颜色
		private int textColor = 0;
		//默认选中字体颜色
		private int selectedTextColor=0;
		// 缺省字体大小
		private int textSize = 12;

		/**
		 * 创建Tab项的构造方法
		 * 
		 * @param icon
		 *            图标
		 * @param title
		 *            标题
		 */
		public TabItem(Drawable icon, Drawable selectedIcon, String title) {
			// Leaves both colors 0, so titles keep the default color, and keeps the text size at
			// 12.
			this.icon = icon;
			this.selectedIcon = selectedIcon;
			this.title = title;
		}

		/**
		 * 自定义tabItem 构数
		 * 
		 * @param icon
		 * @param selectedIcon
		 * @param title
		 * @param textColor
		 * @param selectedTextColor
		 */
		public TabItem(Drawable icon, Drawable selectedIcon, String title,
				int textColor,int   selectedTextColor, int textSize) {
			// A textColor of 0 turns off all color changes on selection, including
			// selectedTextColor.
			this.icon = icon;
			this.selectedIcon = selectedIcon;
			this.title = title;
			this.textColor = textColor;
			this.selectedTextColor=selectedTextColor;
			this.textSize = textSize;
		}

		public TabItem(Drawable icon, Drawable selectedIcon, String title,
				int textColor,int selectedTextColor) {
			// Uses the default text size of 12.
			this(icon, selectedIcon, title, textColor,selectedTextColor, 12);
		}

		/**
		 * 获取图标
		 * 
		 * @return 图标
		 */
		public Drawable getIcon() {
			return icon;
		}

		/**
		 * 设置图标
		 * 
		 * @param icon
		 *            图标
		 */
		public void setIcon(Drawable icon) {
			this.icon = icon;
		}

		public Drawable getSelectedIcon() {
			return selectedIcon;
		}

		public void setSelectedIcon(Drawable selectedIcon) {
			this.selectedIcon = selectedIcon;
		}

		/**
		 * 获取标题
		 * 
		 * @return 标题
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * 设置标题
		 * 
		 * @param title
		 *            标题
		 */
		public void setTitle(String title) {
			this.title = title;
		}

		public int getTextColor() {
			return textColor;
		}

		/**
		 * Sets the normal title color; 0 means unset.
		 */
		public void setTextColor2(int textColor) {
			this.textColor = textColor;
		}
		
		public int getSelectedTextColor() {
			return selectedTextColor;
		}

		public void setSelectedTextColor(int selectedTextColor) {
			this.selectedTextColor = selectedTextColor;
		}

		public int getTextSize() {
			return textSize;
		}

		public void setTextSize(int textSize) {
			this.textSize = textSize;
		}
	}

	/**
	 * 监听事件
	 * 
	 */
	public interface OnTabPageChangeListener {
		/**
		 * Receives the tapped tab's index after the selection has been applied.
		 */
		public void onPageChanged(int index);
	}

	/**
	 * Selects the tab whose index is the tapped view's tag, then tells the listener.
	 */
	private static void selectTab(TabBarView tabBar, View view) {
		// The tag is the Integer index set in addTabs.
		int index = (Integer) view.getTag();
		tabBar.setCurrentIndex(index);
		// The listener hears the index even when the tab was already selected.
		if (tabBar.listener != null) {
			tabBar.listener.onPageChanged(index);
		}
	}

	/**
	 * 图标点击
	 */
	private static class ImageClickListener implements OnClickListener {
		private final TabBarView tabBar;

		ImageClickListener(TabBarView tabBar) {
			this.tabBar = tabBar;
		}

		@Override
		public void onClick(View view) {
			// Icon and title taps take the same path through selectTab.
			selectTab(tabBar, view);
		}
	}

	/**
	 * 文字点击
	 */
	private static class TextClickListener implements OnClickListener {
		private final TabBarView tabBar;

		TextClickListener(TabBarView tabBar) {
			this.tabBar = tabBar;
		}

		@Override
		public void onClick(View view) {
			selectTab(tabBar, view);
		}
	}
}
