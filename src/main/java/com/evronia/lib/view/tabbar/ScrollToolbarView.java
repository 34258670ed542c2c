/*
 * Builds a horizontally scrolling row of radio buttons, one per string and each an equal share of
 * the screen width, and keeps one checked. setItems rebuilds every child view and the index-keyed
 * button map. setCurrentIndex checks a button, unchecks the previous one and scrolls the row so
 * the chosen item sits second from the left. Checking a button fires the radio group's listener,
 * which passes the button id, equal to its index, to the registered OnCheckedChangeListener.
 */
package com.evronia.lib.view.tabbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evronia.lib.R2;
import com.evronia.lib.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自定义可水平移动标题栏, 若要变更选择,调用setCurrentIndex(int)方法
 * 
 * 
 */
public class ScrollToolbarView extends LinearLayout {
	private Context context;
	private ArrayList<String> items = new ArrayList<String>();
	private int itemWidth;
	private int currentIndex = 0;
	/**
	 * Index last applied by setCurrentIndex; compared with the new index to decide what to uncheck
	 * and whether to scroll.
	 */
	private int previousIndex = currentIndex;
	/**
	 * Keys are String.valueOf(index), e.g. "2" for the third button; rebuilt by setItems.
	 */
	private HashMap<String, RadioButton> radioButtons = new HashMap<String, RadioButton>();
	/**
	 * Null until setItems gets a non-null list; setCurrentIndex scrolls it.
	 */
	private HorizontalScrollView scrollView = null;
	private OnCheckedChangeListener listener;

	/**
	 * 点击事件监听器
	 * 
	 */
	public interface OnCheckedChangeListener {
		/**
		 * 事件回调函数
		 * 
		 * @param index
		 *            点击或者跳转事件的索引
		 */
		public void onCheckedChanged(int index);
	}

	public OnCheckedChangeListener getOnCheckedChangeListener() {
		return this.listener;
	}

	public void setOnCheckedChangeListener(
			final OnCheckedChangeListener checkedChangeListener) {
		this.listener = checkedChangeListener;
	}

	/**
	 * 组件初始化,注意RadioGroup必须放置在可以水平扩展的HorizontalScrollView
	 */
	private void init(final Context context, final AttributeSet attrs,
			final int defStyle) {
		this.context = context;
		// setItems ignores a null list, so construction builds no children and items stay empty
		// until setItems is called with a list.
		this.setItems(null);
	}

	public ScrollToolbarView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		this.init(context, attrs, defStyle);
	}

	public ScrollToolbarView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.init(context, attrs, 0);
	}

	public ScrollToolbarView(final Context context) {
		super(context);
		this.init(context, null, 0);
	}

	/**
	 * 设置显示文本 每添加或者删除菜单项,会执行一次清理和更新操作
	 */
	public void setItems(final ArrayList<String> items) {
		// The list is kept by reference, and each call removes all children and rebuilds them from
		// scratch.
		if (items != null) {
			this.items = items;
			// 需要清理
			this.removeAllViews();
			final LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			final LinearLayout layout = new LinearLayout(this.context);
			layout.setLayoutParams(layoutParams);

			// 创建放置RadioGroup的HorizontalScrollView
			this.scrollView = new HorizontalScrollView(this.context);
			// 去掉系统显示的滚动条
			this.scrollView.setHorizontalScrollBarEnabled(false);

			final RadioGroup radioGroup = new RadioGroup(this.context);
			final RadioGroup.LayoutParams radioGroupLayoutParams = new RadioGroup.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			radioGroup.setLayoutParams(radioGroupLayoutParams);
			radioGroup.setGravity(Gravity.CENTER);
			radioGroup.setBackgroundColor(Color.parseColor("#f8f8f8"));
			radioGroup.setOrientation(LinearLayout.HORIZONTAL);
			final LayoutParams radioButtonLayoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
			radioButtonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

			final Resources resource = this.context.getResources();
			// 文字色彩选择器
			final ColorStateList textColorSelector = resource
					.getColorStateList(R2.drawable.radio_button_text);

			// Screen width is split evenly, e.g. 1080 px over 4 items gives 270 px each; an empty
			// list keeps the full width.
			this.itemWidth = ActivityNavigator.getWindowManager(this.context)
					.getDefaultDisplay().getWidth()
					/ Math.max(items.size(), 1);

			// Buttons from an earlier list are dropped, so the map holds only the new ones.
			this.radioButtons.clear();
			// 创建项
			for (int index = 0; index < items.size(); index++) {
				// 创建RadioButton项
				final RadioButton radioButton = new RadioButton(this.context);

				radioButton.setGravity(Gravity.CENTER);
				radioButton.setText(items.get(index));
				radioButton.setTextColor(textColorSelector);
				radioButton.setWidth(this.itemWidth);
				// The id equals the index, which is what CheckedChangeListener hands to the
				// callback.
				radioButton.setId(index);

				// 去掉系统默认的装饰框
				radioButton
						.setButtonDrawable(android.R.color.transparent);
				final Drawable drawable = resource
						.getDrawable(R2.drawable.radio_button_blew);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				// 下方的指示图
				radioButton.setCompoundDrawables(null, null, null, drawable);

				radioGroup.addView(radioButton, radioButtonLayoutParams);
				this.radioButtons.put(String.valueOf(index), radioButton);
			}
			radioGroup.setOnCheckedChangeListener(new CheckedChangeListener(
					this));

			// 将RadioGroup放入HorizontalScrollView组件
			this.scrollView.addView(radioGroup);
			// 将HorizontalScrollView添加入LinearLayout组件
			layout.addView(this.scrollView);
			this.addView(layout);
			this.invalidate();
		}
	}

	public int getCurrentIndex() {
		return this.currentIndex;
	}

	public void setCurrentIndex(final int currentIndex) {
		this.currentIndex = currentIndex;
		// Only 0 to size-1 passes; e.g. with 4 items, 4 or -1 returns here without checking or
		// scrolling.
		if ((currentIndex >= 0 && currentIndex <= this.items.size() - 1)
				&& currentIndex != this.items.size()) {
			this.currentIndex = currentIndex;
		} else {
			return;
		}
		//按钮被选中
		if(this.radioButtons.containsKey(String.valueOf(currentIndex))){
			// If the button was not already checked, this makes the radio group fire
			// CheckedChangeListener, so the callback also runs for calls from code.
			this.radioButtons.get(String.valueOf(currentIndex)).setChecked(true);
		}
		// 如果选中的项或者初始化元素不为0时
		if (currentIndex != this.previousIndex || this.previousIndex != 0) {
			// previousIndex是之前选中的项.
			final RadioButton previousButton = this.radioButtons.get(String.valueOf(this.previousIndex));
			// Reselecting the same index never unchecks the button just checked.
			if (previousButton != null && this.previousIndex != currentIndex) {
				previousButton.setChecked(false);
			}
			this.previousIndex = currentIndex;
			// 滚动项
			if (currentIndex >= 1) {
				// Keeps one item visible to the left; e.g. index 3 with 270 px items scrolls to
				// 540 px.
				this.scrollView.smoothScrollTo((currentIndex - 1)
						* this.itemWidth, 0);
			} else {
				this.scrollView.smoothScrollTo(0, 0);
			}
		}
	}

	/**
	 * Tells the listener the index of the checked button (its id). The selection itself is moved
	 * by setCurrentIndex, which checks a button and so comes back here.
	 */
	private static class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
		/**
		 * Owner whose listener field is read on each check change.
		 */
		private final ScrollToolbarView toolbar;

		CheckedChangeListener(ScrollToolbarView toolbar) {
			this.toolbar = toolbar;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// With no listener set, check changes are ignored.
			if (toolbar.listener != null) {
				toolbar.listener.onCheckedChanged(checkedId);
			}
		}
	}
}
