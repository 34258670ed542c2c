/*
 * Builds each row of a list of posts. getView inflates the row layout or reuses a recycled one,
 * keeping its views in a holder, and bindData fills avatar, delete button, location, like icon,
 * text, time and counts. A post then shows either a picture grid or a share card. Picture URLs
 * come from a comma-separated string and are copied into the shared imageUrls list, both while
 * binding and on each tap. openImageViewer sends that list and the tapped index to
 * ImageDelShowActivity. Like-area taps and confirmed deletions both go to the one ObjectCallback,
 * with the item or the position stored as a view tag.
 */
package com.evronia.sport.ui.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.lib.view.imageiew.CircleImageView1;
import com.evronia.lib.view.iosdialog.IosDialogBuilder;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.ui.user.activity.ImageDelShowActivity;
import com.evronia.sport.ui.user.bean.FrienddynamicInfo;
import com.evronia.sport.util.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class FriendDynamicAdapter extends ListBaseAdapter<FrienddynamicInfo> {
	private ObjectCallback listener;
	/**
	 * One list shared by every row. Each bind of a post with pictures overwrites it, and so does
	 * each picture tap, so it only holds the latest post's URLs. The Glide loads below read it
	 * right after it is filled for the current item.
	 */
	private List<String> imageUrls = new ArrayList<>();

	// 屏幕宽度
	private int screenWidth=0;
	// 内容中图片区域宽度
	private int imageAreaWidth = 0;

	public FriendDynamicAdapter(Context context,int imageAreaWidth) {
		super(context);
		this.imageAreaWidth=imageAreaWidth;
		screenWidth=NetworkUtils.getScreenWidth(context);
	}
	
	
	public ObjectCallback getListener() {
		return listener;
	}

	/**
	 * The listener receives the clicked view with a tag attached; while it is null, like and
	 * delete clicks are dropped.
	 */
	public void setListener(ObjectCallback listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendDynamicHolder holder;
		// The layout is inflated only when nothing is recycled, and the holder is kept as the
		// view's tag so reused rows skip findViewById.
		if (convertView == null) {
			holder = new FriendDynamicHolder();
			convertView = View.inflate(context,R.layout.uesr_news_body, null);
			holder.avatar = (CircleImageView1) convertView.findViewById(R.id.civ_pic);
			holder.nickname = (TextView) convertView.findViewById(R.id.tv_name);
			holder.deleteButton = (TextView) convertView.findViewById(R.id.tv_del);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.body = (TextView) convertView.findViewById(R.id.tv_body);
			holder.imagesContainer = (LinearLayout) convertView.findViewById(R.id.ll_iamges);
			holder.shareContainer = (LinearLayout) convertView.findViewById(R.id.ll_share);
			holder.location = (TextView) convertView.findViewById(R.id.tv_location);
			holder.zanCount = (TextView) convertView.findViewById(R.id.tv_zan);
			holder.commentCount = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.shareCount = (TextView) convertView.findViewById(R.id.tv_share);
			holder.fxTitle = (TextView) convertView.findViewById(R.id.tv_fx_title);
			holder.fxContent = (TextView) convertView.findViewById(R.id.tv_fx_content);
			holder.fxPic = (ImageView) convertView.findViewById(R.id.tv_fx_pic);
			// Set once when the row is created, so every post's text is cut off at four lines.
			holder.body.setMaxLines(4);// 默认是四行
			convertView.setTag(holder);
		} else {
			holder = (FriendDynamicHolder) convertView.getTag();
		}
		bindData(holder, position);
		return convertView;
	}

	/**
	 * 绑定数据
	 */
	private void bindData(FriendDynamicHolder holder, final int position) {

		final FrienddynamicInfo item = (FrienddynamicInfo) getItem(position);
		if (!ObjectUtils.isEmpty(item.getPortraitid())) {
			Glide.with(context).load(item.getPortraitid()).placeholder(R.drawable.icon_default_user_circle).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.avatar);
		} else {
			Glide.with(context).load(R.drawable.icon_default_user_circle).into(holder.avatar);
		}
		// The delete button shows only when the post's creator id equals the logged-in member's
		// id; a null creator id hides it. The else branch matters because a recycled row keeps its
		// old visibility.
		if (item.getCreateid() != null && item.getCreateid().equals(AppContext.getInstance().getMember().getUserid())) {
			holder.deleteButton.setText("删除");
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}

		if (item.getAddress() != null && item.getAddress().length() != 0) {
			holder.location.setVisibility(View.VISIBLE);
			holder.location.setText(item.getAddress());
		} else {
			holder.location.setVisibility(View.GONE);
		}

		// An islink of 0 shows the empty like icon and any other value the filled one. setBounds
		// is needed because setCompoundDrawables draws a drawable only at bounds already set on
		// it.
		if (item.getIslink() == 0) {
			Drawable zanDrawable = ContextCompat.getDrawable(context, R.drawable.user_icon_zan_false);
			zanDrawable.setBounds(0, 0, zanDrawable.getMinimumWidth(), zanDrawable.getMinimumHeight());
			holder.zanCount.setCompoundDrawables(zanDrawable, null, null, null);
		} else {
			Drawable zanDrawable = ContextCompat.getDrawable(context, R.drawable.user_icon_zan_true);
			zanDrawable.setBounds(0, 0, zanDrawable.getMinimumWidth(), zanDrawable.getMinimumHeight());
			holder.zanCount.setCompoundDrawables(zanDrawable, null, null, null);
		}

		holder.nickname.setText(item.getNickname());
		if (item.getContent() != null && item.getContent().length() != 0) {
			holder.body.setVisibility(View.VISIBLE);
			holder.body.setText(item.getContent());
		} else {
			holder.body.setVisibility(View.GONE);
		}

		// Any ifshare value other than 1 is laid out as an ordinary post with pictures; 1 shows
		// the share card instead.
		if (item.getIfshare() != 1)// 不是分享的
		{
			// Clears the pictures left over from the post this recycled row showed before.
			holder.imagesContainer.removeAllViews();
			holder.imagesContainer.setVisibility(View.VISIBLE);
			holder.shareContainer.setVisibility(View.GONE);
			// 创建三行容器，将图片根据张数填满每行
			List<LinearLayout> rows = new ArrayList<>();
			// Three fresh horizontal rows are built on every bind, and pictures are placed into
			// them by index below.
			for (int i = 0; i < 3; i++) {
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				rows.add(layout);
			}

			int size = 0;
			// split drops trailing empty parts, so "a,b,c" gives a size of 3 and "a," gives 1.
			if (item.getPicturesid() != null && item.getPicturesid().length() != 0) {
				String[] images = item.getPicturesid().split(",");
				// 显示图片
				size = images.length;
				imageUrls.clear();
				for (int i = 0; i < images.length; i++) {
					this.imageUrls.add(images[i]);
				}
			}
			if (size != 0 && item.getPicturesid() != null) {
				holder.imagesContainer.setVisibility(View.VISIBLE);
				holder.shareContainer.setVisibility(View.GONE);
			} else {
				holder.imagesContainer.setVisibility(View.GONE);
			}
			// A single picture keeps its own shape, capped at 210dp in each direction, and goes
			// straight into the container rather than into a row.
			if(size==1){
				final ImageView i = new ImageView(context);
				i.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 打开图片查看器选择图片
						if (item.getPicturesid() != null) {
							// The URLs are split again on tap because other rows may have
							// overwritten imageUrls since this row was bound.
							String[] images = item.getPicturesid().split(",");
							imageUrls.clear();
							for (int j = 0; j < images.length; j++) {
								imageUrls.add(images[j]);
							}
						}
						openImageViewer(imageUrls, 0);
					}
				});
				i.setMaxHeight(DensityUtil.dip2px(context, 210.0F));
				i.setMaxWidth(DensityUtil.dip2px(context, 210.0F));
				i.setAdjustViewBounds(true);
				i.setScaleType(ImageView.ScaleType.FIT_XY);
				Glide.with(context).load(imageUrls.get(0)).thumbnail(0.1f).placeholder(R.drawable.event_blank).dontAnimate()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE).into(i);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.imagesContainer.addView(i,layoutParams);
			}else{
				// A size of 0 also lands here: the loop adds nothing, three empty rows are added,
				// and the container is already hidden.
				for (int i = 0; i < size; ++i) {
					final ImageView imageView = new ImageView(context);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					final int index = i;
					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 打开图片查看器选择图片
							if (item.getPicturesid() != null) {
								String[] images = item.getPicturesid().split(",");
								imageUrls.clear();
								for (int j = 0; j < images.length; j++) {
									imageUrls.add(images[j]);
								}
							}
							openImageViewer(imageUrls, index);
						}
					});
					
					LinearLayout.LayoutParams params;
					// One or two pictures get larger squares: with imageAreaWidth 600 and 5dp
					// equal to 15px, the side is 615/2 = 307. Three or more get 600/3 = 200.
					if(size <= 2){
						int imageWidth=imageAreaWidth+DensityUtil.dip2px(context,5.0F);
						params=new LinearLayout.LayoutParams(imageWidth/2, imageWidth/2);
					}else{
						params=new LinearLayout.LayoutParams(imageAreaWidth/3, imageAreaWidth/3);
					}
						

					// Each picture after the first gets a 5dp left margin; the branches for four
					// or more pictures below overwrite these margins.
					if (i != 0)
						params.setMargins(DensityUtil.dip2px(context, 5.0F), 0, 0, 0);
					Glide.with(context).load(imageUrls.get(i)).thumbnail(0.1f).placeholder(R.drawable.event_blank).centerCrop().dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
					// Under four pictures fill one row, and exactly four form a 2x2 grid where the
					// second row adds a 5dp top margin.
					if (size < 4)// 只有一行
					{
						rows.get(0).addView(imageView, params);
					} else if (size == 4 && i < 2)// 两行
					{
						rows.get(0).addView(imageView, params);
					} else if (size == 4 && i >= 2) {
						if (i == 2) {
							params.setMargins(0, DensityUtil.dip2px(context, 5.0F), 0, 0);
						} else {
							params.setMargins(DensityUtil.dip2px(context, 5.0F), DensityUtil.dip2px(context, 5.0F), 0, 0);
						}
						rows.get(1).addView(imageView, params);
					}else if(size<=9){//3行

						//设置外边距
						if(!(i==0||i==3||i==6)){//不在最左侧
							if(i<=2){
								params.setMargins(DensityUtil.dip2px(context, 5.0F), 0, 0, 0);
							}else{
								params.setMargins(DensityUtil.dip2px(context, 5.0F), DensityUtil.dip2px(context, 5.0F), 0, 0);
							}
						}else{//最左侧
							if(i<3){//第一行
								params.setMargins(0, 0, 0, 0);
							}else{
								params.setMargins(0, DensityUtil.dip2px(context, 5.0F), 0, 0);
							}
						}
						rows.get(i/3).addView(imageView, params);
						
					}
					
				}

				// All three rows are added even when some are empty.
				for (int i = 0; i < 3; i++) {
					holder.imagesContainer.addView(rows.get(i));
				}
				
				
			}
			
		} else {

			// Share posts hide the picture grid and show the shared item's title, subtitle and
			// picture instead.
			holder.shareContainer.setVisibility(View.VISIBLE);
			holder.imagesContainer.setVisibility(View.GONE);
			holder.fxTitle.setText(item.getSetitle());
			holder.fxContent.setText(item.getSesub());
			Glide.with(context).load(item.getSepics()).thumbnail(0.1f).placeholder(R.drawable.event_blank).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(holder.fxPic);
			holder.shareContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}

		holder.time.setText(DateUtil.formatTime(item.getCreatetime()));

		// 点赞数量
		if (item.getLikesnum() > 99) {
			// Counts above 99 are shown as "99+" and a count of 0 shows the action word instead of
			// a number; for example 150 likes shows "99+".
			holder.zanCount.setText("99+");
		} else if (item.getLikesnum() == 0) {
			holder.zanCount.setText("赞");
		} else {
			holder.zanCount.setText(String.valueOf(item.getLikesnum()));
		}
		// 评论数
		if (item.getCommentnum() > 99) {
			holder.commentCount.setText("99+");
		} else if (item.getCommentnum() == 0) {
			holder.commentCount.setText("评论");
		} else {
			holder.commentCount.setText(String.valueOf(item.getCommentnum()));
		}

		bindExtras(holder, position);
	}

	/**
	 * Click listeners are set again on every bind, replacing those of a recycled row, so each
	 * captures the position it is now showing.
	 */
	private void bindExtras(FriendDynamicHolder holder, final int position) {
		((View) holder.zanCount.getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The clicked view is the parent of the like count, tagged with this row's item so
				// the listener can tell which post was liked.
				view.setTag(R.id.tag_zan, getItem(position));
				if (null != listener)
					listener.onResult(view);
			}
		});

		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {



					// Deletion first asks in a dialog; only the positive button reports to the
					// listener, and cancelling does nothing.
					new IosDialogBuilder(context)

							.builder().setTitle("删除我的动态").setPositiveButton("删除", new android.view.View.OnClickListener() {
								@Override
								public void onClick(View v) {

									// Here v is the dialog's button and not the row's delete view;
									// its tag carries the list position.
									v.setTag(R.id.tag_del, position);
									if (null != listener)
										listener.onResult(v);
								}
							}).setNegativeButton("取消", new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}).setCancelable(true).show();
				
			
			}
		});
	}

	/**
	 * Does nothing for a null or empty list. Each URL's "thumbnail=1" becomes "thumbnail=0", so
	 * "x?thumbnail=1" opens as "x?thumbnail=0". The list, the starting index and a multi-select
	 * flag are then passed to the viewer.
	 */
	private void openImageViewer(List<String> uris, int index) {

		if (uris != null && uris.size() > 0) {
			// open image viewer
			Bundle bundle = new Bundle();
			ArrayList<String> urls = new ArrayList<>();
			for (int i = 0; i < uris.size(); i++) {
				String url = uris.get(i);
				if (url.indexOf("thumbnail=1") > -1) {
					url = url.replace("thumbnail=1", "thumbnail=0");
				}
				urls.add(url);
			}
			bundle.putStringArrayList("infos", urls);
			bundle.putInt("index", index);
			bundle.putBoolean("is_multi_select", true);

				DeviceUtil.startActivityWithBundle(context, ImageDelShowActivity.class, bundle);

		}
	}

	private class FriendDynamicHolder {
		public CircleImageView1 avatar;
		public TextView nickname;
		public TextView deleteButton;
		public TextView time;
		public TextView body;
		public LinearLayout imagesContainer;
		public LinearLayout shareContainer;
		public TextView location;
		public TextView zanCount;
		public TextView commentCount;
		public TextView shareCount;

		// 分享
		public TextView fxTitle;
		public TextView fxContent;
		public ImageView fxPic;

	}

}
