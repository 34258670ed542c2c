/*
 * Shows one post with its text, pictures or shared-content card, a strip of likers and a paged
 * list of comments. A logged-in user can like, unlike, comment and reply here, and can delete
 * their own post or comments. The post comes from the launching intent, and autoRefresh starts
 * loadData. With loadMode 1 one request returns the post, likers and comments; other modes fetch
 * only the next comment page. Callbacks update dynamicInfo and the two liker lists, then redraw
 * the header through bindDynamicData and refreshZanView, and post changes on the EventBus.
 */
package com.evronia.sport.ui.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.imageiew.CircleImageView1;
import com.evronia.lib.view.iosdialog.IosDialogBuilder;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.LoginActivity;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.user.activity.FriendsNewsZanActivity;
import com.evronia.sport.ui.user.activity.ImageDelShowActivity;
import com.evronia.sport.ui.user.activity.OtherHomeActivity;
import com.evronia.sport.ui.user.activity.UserHomeActivity;
import com.evronia.sport.ui.user.adapter.ReplyDynamicAdapter;
import com.evronia.sport.ui.user.bean.DynamicDetailInfo;
import com.evronia.sport.ui.user.bean.DynamicZanListInfo;
import com.evronia.sport.ui.user.bean.FrienddynamicInfo;
import com.evronia.sport.ui.user.bean.ReplyDynamicInfo;
import com.evronia.sport.ui.user.bean.ReplyDynamicListInfo;
import com.evronia.sport.ui.user.holder.NewsBodyHolder;
import com.evronia.sport.ui.user.holder.NewsDatilsZanHolder;
import com.evronia.sport.util.DensityUtil;
import com.evronia.sport.util.ToastUtil;
import com.evronia.sport.widget.dialog.CommentPopupWindow;
import com.evronia.sport.widget.dialog.ShareDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 动态详情
 */
public class FriendsNewsDatilsFragment extends RefreshListFragment<ReplyDynamicListInfo> {

	/**
	 * Both holders are created in initAdapter, and initView reads child views from them, so
	 * initAdapter has to run first.
	 */
	private NewsBodyHolder headerHolder;
	private NewsDatilsZanHolder zanHolder;

	private CircleImageView1 avatarView;
	private TextView nameView;
	private TextView timeView;
	private TextView bodyView;
	private LinearLayout imagesLayout;
	private LinearLayout shareLayout;
	private TextView shareTitleView;
	private ImageView sharePicView;
	private TextView shareContentView;
	private TextView locationView;
	private TextView deleteView;
	private TextView shareButton;
	private TextView zanView;
	private TextView commentView;
	private LinearLayout zanLayout ;//赞信息显示布局
	private TextView moreView;
	private CircleImageView1 zanMoreAvatarView;
	/**
	 * zanPortraits and zanUserIds are parallel lists: entry i of each belongs to the same liker.
	 * Any add or remove must touch both, because refreshZanView walks them by one shared index.
	 */
	private List<String> zanPortraits = new ArrayList<String>();//此处在数组中存放赞用户头像地址，默认显示6条
	private List<String> zanUserIds = new ArrayList<String>();//赞用户id

	/**
	 * A new popup is built on every showReplyInput call, and the send handlers dismiss whichever
	 * popup this field holds at that moment.
	 */
	private CommentPopupWindow replyPopup;
	/**
	 * Holds the comment the user just posted, which is appended to the adapter at once.
	 * loadMoreComments removes it before fetching the next page so the server's copy does not show
	 * up twice.
	 */
	private ReplyDynamicListInfo pendingReply;
	FrienddynamicInfo dynamicInfo;// 动态信息对象
	/**
	 * Set only when the post has comma-separated picture URLs. Image click handlers read it when
	 * tapped, not when the handler is created.
	 */
	List<String> picUrls = null;
	@Override
	public int getLayoutId() {
		return R.layout.layout_material_refresh2;
	}

	@Override
	public void initAdapter() {
		// Body and like strip sit in one vertical LinearLayout added as a single list header, so
		// comment rows start at list position 1. That is why the item handlers use position - 1.
		adapter = new ReplyDynamicAdapter(context);
		headerHolder = new NewsBodyHolder(context);
		zanHolder = new NewsDatilsZanHolder(context);
		LinearLayout headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.addView(headerHolder.getContentView());
		headerView.addView(zanHolder.getContentView());
		listView.addHeaderView(headerView);
	}

	@Override
	public void initView(View view) {
		super.initView(view);

		// Cleared here, and the first load of this screen is started by
		// refreshLayout.autoRefresh() at the end of this method.
		loadOnCreate = false;
		initJazzyHelper();

		// Every header view below is found inside headerHolder's content view, so these lookups
		// fail if initAdapter has not built it.
		avatarView = (CircleImageView1) headerHolder.getContentView().findViewById(R.id.civ_pic);
		nameView = (TextView) headerHolder.getContentView().findViewById(R.id.tv_name);
		timeView = (TextView) headerHolder.getContentView().findViewById(R.id.tv_time);
		bodyView = (TextView) headerHolder.getContentView().findViewById(R.id.tv_body);
		imagesLayout = (LinearLayout) headerHolder.getContentView().findViewById(R.id.ll_iamges);
		shareLayout = (LinearLayout) headerHolder.getContentView().findViewById(R.id.ll_share);
		shareTitleView = (TextView)headerHolder.getContentView().findViewById(R.id.tv_fx_title);
		sharePicView = (ImageView)headerHolder.getContentView().findViewById(R.id.tv_fx_pic);
		shareContentView = (TextView)headerHolder.getContentView().findViewById(R.id.tv_fx_content);
		locationView = (TextView)headerHolder.getContentView().findViewById(R.id.tv_location);
		deleteView = (TextView)headerHolder.getContentView().findViewById(R.id.tv_del);
		shareButton = (TextView)headerHolder.getContentView().findViewById(R.id.tv_share);
		zanView = (TextView)headerHolder.getContentView().findViewById(R.id.tv_zan);
		commentView = (TextView)headerHolder.getContentView().findViewById(R.id.tv_comment);

		zanLayout = (LinearLayout) zanHolder.getContentView().findViewById(R.id.dynamic_zan_ll);
		moreView = (TextView) zanHolder.getContentView().findViewById(R.id.tv_more);
		zanMoreAvatarView = (CircleImageView1) zanHolder.getContentView().findViewById(R.id.civ_pic7);
		// The more-count label and the seventh avatar start hidden; refreshZanView later decides
		// whether moreView is shown.
		moreView.setVisibility(View.GONE);
		zanMoreAvatarView.setVisibility(View.GONE);

		// "data" carries a full serialized FrienddynamicInfo. "id" builds an object holding only
		// the id, which is all the detail request needs, and showDetail later replaces it with the
		// server's copy. With neither extra only a toast appears and dynamicInfo stays null.
		if(getActivity().getIntent() != null && getActivity().getIntent().hasExtra("data")) {
			dynamicInfo = (FrienddynamicInfo)getActivity().getIntent().getSerializableExtra("data");
		}else if(getActivity().getIntent() !=null && getActivity().getIntent().hasExtra("id")){
			String id = getActivity().getIntent().getStringExtra("id");
			dynamicInfo = new FrienddynamicInfo();
			dynamicInfo.setId(id);
		}else{
			Toast.makeText(context,"动态详情信息对象为空，请传递参数",Toast.LENGTH_LONG).show();
		}
		// Tapping anywhere on the like strip opens the full liker list and passes the current
		// dynamicInfo under "data".
		zanHolder.getContentView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(showNetworkError()) {
					Intent itent = new Intent(getActivity(), FriendsNewsZanActivity.class);
					itent.putExtra("data",dynamicInfo);
					getActivity().startActivity(itent);
					animateEnter();
				}
			}
		});
		// Starts the pull-to-refresh programmatically, so loadData runs without the user pulling
		// down.
		refreshLayout.autoRefresh();
	}

	@Override
	public void initListeners() {
		super.initListeners();

		((View)zanView.getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(showNetworkError()) {

					// The listener sits on zanView's parent, so the whole like cell is the tap
					// target. Islink 0 is drawn as the unliked icon in bindDynamicData, so 0 sends
					// a like and any other value sends an unlike.
					if(dynamicInfo.getIslink()==0){
						likeDynamic();//点赞
					}else{
						cancelZan();
					}
				}
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(showNetworkError()) {
					new ShareDialog((BaseActivity) getActivity(), false, null).show();
				}
			}
		});

		((View)commentView.getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(showNetworkError()) {
					// A null reply id and nickname makes this a top-level comment on the post
					// rather than a reply to a comment.
					showReplyInput(null, null);
				}
			}
		});

		avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(showNetworkError()) {
					// Compares the user ids ignoring case. The post's own creator goes to
					// UserHomeActivity; anyone else opens OtherHomeActivity with the creator id
					// under "id".
					if(AppContext.getInstance().getMember().getUserid().equalsIgnoreCase(dynamicInfo.getCreateid())){
						DeviceUtil.startActivity(context,UserHomeActivity.class);
					}else{
						Bundle bundle = new Bundle();
						bundle.putString("id", dynamicInfo.getCreateid());
						DeviceUtil.startActivityWithBundle(context, OtherHomeActivity.class, bundle);					}
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				// Position 0 is the header, so it is skipped, and comment i sits at list position
				// i + 1.
				if(showNetworkError()&&position>0) {
					ReplyDynamicListInfo replyInfo = (ReplyDynamicListInfo) adapter.getItems().get(position-1);
					// Replies to your own comment are refused with a toast. This check ignores
					// case, while the long-press ownership check below uses exact equals.
					if(AppContext.getInstance().getMember().getUserid().equalsIgnoreCase(replyInfo.getCreateid())){
						ToastUtil.showShortToast(context,"自己不能回复自己哦");
						return;
					}
					if(replyInfo.getId()!=null) {
						showReplyInput(replyInfo.getId(),replyInfo.getNickname());
					}
				}
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// Offers deletion only when the comment's creator equals the current user id
				// exactly. Returning true in every case consumes the long press, so a long press
				// never also fires the item click.
				if (showNetworkError() && position > 0) {
					final ReplyDynamicListInfo replyInfo = (ReplyDynamicListInfo) adapter.getItems().get(position - 1);
					if (replyInfo.getCreateid().equals(AppContext.getInstance().getMember().getUserid())) {
						// 弹出删除评论的dialog
						new IosDialogBuilder(context).builder().setTitle("删除我的评论").setPositiveButton("删除", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Passes the raw list position, header included; deleteReply
								// subtracts one when it removes the row.
								deleteReply(replyInfo.getId(),position);
							}
						}).setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).setCancelable(true).show();
					}
				}
				return true;
			}
		});

		// This tap is not gated by showNetworkError. The button is shown only to the post's
		// creator (see bindDynamicData).
		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 弹出删除动态的dialog
				new IosDialogBuilder(context).builder().setTitle("删除我的动态").setPositiveButton("删除", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteDynamic(dynamicInfo.getId());
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).setCancelable(true).show();
			}
		});
	}

	/**
	 * Checks only that a member is logged in. If none is, it opens LoginActivity for result with
	 * request code 1028 and returns false, so the guarded action does not run.
	 */
	private boolean showNetworkError() {
		// 前提是已经登录了才能点赞评论转发
		if (AppContext.getInstance().getMember() == null) {
			DeviceUtil.startActivityForResult2(context, LoginActivity.class, 1028);
			animateSlideUp();
			return false;
		}

		return true;
	}

	private void loadMoreComments() {
		// Sets the shared paging callback to parse ReplyDynamicListInfo before the comment-page
		// request goes out.
		callback.setEntityClass(ReplyDynamicListInfo.class);
		// 本地刚发表的评论先移除，避免与服务器返回的分页数据重复
		if (pendingReply != null) {
			// Removes only the first row whose id matches, then clears pendingReply, so the local
			// row is dropped once before the next page arrives.
			for (int i = 0; i < adapter.getCount(); i++) {
				if (((ReplyDynamicListInfo) adapter.getItems().get(i)).getId().equals(pendingReply.getId())) {
					adapter.removeAt(i);
					break;
				}
			}
			pendingReply = null;
		}
		ApiFactory.createSearchService().getDynamicComments(dynamicInfo.getId(), page, callback);
	}

	@Override
	public void loadData() {
		// Mode 1 fetches post, likers and the first comments in one request. Any other mode
		// fetches only the next comment page through loadMoreComments.
		if(loadMode == 1) {
			// 获取动态详情数据
			ApiFactory.createSearchService().getDynamicDetail(dynamicInfo.getId(),page, new JsonHttpCallback<DynamicDetailInfo>() {
				@Override
				public void onDataParsed(DynamicDetailInfo result) {
					showDetail((DynamicDetailInfo) result);
				}

				@Override
				public void onFailure(String message) {
					// Each callback checks isActivityLocked() before touching views or dialogs;
					// when it is locked the result is dropped.
					if(!isActivityLocked()) {
						finishRefresh();
						loadingDialog.showErrorTimed(message, 2);
					}
				}

				@Override
				public void onError(String code, String message) {
					if(!isActivityLocked()) {
						finishRefresh();
						loadingDialog.showErrorTimed(message, 2);
						// Code "326" shows the error like any other, then also closes the hosting
						// activity through finishDelayed.
						if(code.equals("326")){
							((BaseActivity) getActivity()).finishDelayed(1);
						}
					}
				}

				// Replaces dynamicInfo with the server's copy. The liker lists are rebuilt only
				// when likeslist is present; otherwise the previous ones are kept. Comments go to
				// onListReceived, and the header is redrawn last so it reads the new data.
				public void showDetail(DynamicDetailInfo info) {
					if(!isActivityLocked()) {
						loadingDialog.hide();
						finishRefresh();
						dynamicInfo = info.memberdynamic;
						ArrayList<ReplyDynamicListInfo> co_list = info.commentlist;
						List<DynamicZanListInfo> li_list = info.likeslist;//添加赞数据
						if(li_list!=null) {
							zanPortraits.clear();
							zanUserIds.clear();
							for (int i = 0; i < li_list.size(); i++) {
								// A null or empty portrait becomes the "defaulticon" string
								// instead of being skipped, so both lists stay the same length and
								// aligned.
								if (li_list.get(i).getPortraitid() != null && li_list.get(i).getPortraitid().length() > 0) {
									zanPortraits.add(li_list.get(i).getPortraitid());
								} else {
									zanPortraits.add("defaulticon");
								}
								zanUserIds.add(li_list.get(i).getUserid());
							}
						}
						if(co_list!=null){
							onListReceived(co_list);//数据设置到评论ListView
						}
						bindDynamicData();
					}
				}
			});
		}else{
			loadMoreComments();
		}
	}

	/**
	 * Does nothing while dynamicInfo is null, as it is when the intent carried no extras.
	 */
	private void bindDynamicData() {
		if (dynamicInfo != null) {
			nameView.setText(dynamicInfo.getNickname());
			timeView.setText(DateUtil.formatTime(dynamicInfo.getCreatetime()));
			// Hidden first and shown again below only when a logged-in member's id equals the
			// creator id. With no member logged in it stays hidden.
			deleteView.setVisibility(View.GONE);

			if (dynamicInfo.getContent() != null && dynamicInfo.getContent().length() != 0) {
				bodyView.setText(dynamicInfo.getContent());
			} else {
				bodyView.setVisibility(View.GONE);
			}
			if (dynamicInfo.getAddress()!= null && dynamicInfo.getAddress().length() != 0) {
				locationView.setVisibility(View.VISIBLE);
				locationView.setText(dynamicInfo.getAddress());
			} else {
				locationView.setVisibility(View.GONE);
			}

			if (AppContext.getInstance().getMember() != null && AppContext.getInstance().getMember().getUserid().equals(dynamicInfo.getCreateid())) {
				deleteView.setVisibility(View.VISIBLE);
				deleteView.setText("删除");
			}

			// A non-empty portrait URL is loaded with the default circle as placeholder; otherwise
			// the default drawable itself is loaded into the avatar.
			if(!ObjectUtils.isEmpty(dynamicInfo.getPortraitid())){
				String userIcon = dynamicInfo.getPortraitid();
				Glide.with(context)
						.load(userIcon)
						.placeholder(R.drawable.icon_default_user_circle)
						.dontAnimate()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(avatarView);
			}else{
				Glide.with(context)
						.load(R.drawable.icon_default_user_circle)
						.into(avatarView);
			}

			// A zero count shows the word label instead of "0", the same pattern refreshZanView
			// uses for likes.
			if (dynamicInfo.getCommentnum() != 0) {
				commentView.setText(String.valueOf(dynamicInfo.getCommentnum()));
			} else {
				commentView.setText("评论");
			}

			// setCompoundDrawables draws a drawable only within the bounds it has, so each icon
			// gets bounds from its minimum size before it is set.
			if (dynamicInfo.getIslink() == 0) {
				Drawable drawable = ContextCompat.getDrawable(context, R.drawable.user_icon_zan_false);
				drawable.setBounds(0, 0, (int)drawable.getMinimumWidth(), (int)drawable.getMinimumHeight());

				zanView.setCompoundDrawables(drawable, null, null, null);
			} else {
				Drawable drawable = ContextCompat.getDrawable(context, R.drawable.user_icon_zan_true);
				drawable.setBounds(0, 0, (int)drawable.getMinimumWidth(), (int)drawable.getMinimumHeight());
				zanView.setCompoundDrawables(drawable, null, null, null);
			}
			refreshZanView();

			// Ifshare 1 shows the shared-content card; any other value shows the picture grid.
			if (dynamicInfo.getIfshare() != 1) {
				imagesLayout.setVisibility(View.VISIBLE);
				shareLayout.setVisibility(View.GONE);
				imagesLayout.removeAllViews();
				// Three horizontal rows make a grid of at most three by three; thumbnails are
				// placed into them by index below.
				List<LinearLayout> lineList = new ArrayList<LinearLayout>();
				for (int i = 0; i < 3; i++) {
					LinearLayout line = new LinearLayout(context);
					line.setOrientation(LinearLayout.HORIZONTAL);
					lineList.add(line);
				}

				int imageNum = 0;
				if (dynamicInfo.getPicturesid()!= null
						&& dynamicInfo.getPicturesid().length() != 0) {
					// 图片url以逗号分隔，拆分后显示
					String[] dynmicPics = dynamicInfo.getPicturesid().split(",");
					// For example "a,b,c" gives imageNum 3 and picUrls [a, b, c].
					imageNum = dynmicPics.length;
					picUrls = Arrays.asList(dynmicPics);

				}

				if (imageNum == 0 || dynamicInfo.getPicturesid() == null) {
					imagesLayout.setVisibility(View.GONE);
				} else {
					imagesLayout.setVisibility(View.VISIBLE);
					shareLayout.setVisibility(View.GONE);
				}

				// A single picture keeps its own aspect ratio through adjustViewBounds, capped at
				// 210dp on each side, and a tap opens the viewer at index 0.
				if (imageNum == 1) {
					ImageView imageView = new ImageView(context);
					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							openImageViewer(picUrls, 0);
						}
					});

					imageView.setMaxHeight(DensityUtil.dip2px(context, 210));
					imageView.setMaxWidth(DensityUtil.dip2px(context, 210));
					imageView.setAdjustViewBounds(true);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					Glide.with(context)
							.load(picUrls.get(0))
							.placeholder(R.drawable.event_blank)
							.dontAnimate()
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.into(imageView);
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					imagesLayout.addView(imageView, param);
				} else {
					for (int i = 0; i < imageNum; i++) {
						ImageView imageView = new ImageView(context);
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						final int index = i;
						imageView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								openImageViewer(picUrls, index);
							}
						});

						// Usable width is screen width minus 34dp. On a 1080px screen at density
						// 3, 34dp is 102px, leaving 978. Two pictures get sides of (978 + 15) / 2
						// = 496px. Three or more get 978 / 3 = 326px.
						int imageViewWidth = getActivity().getWindowManager().getDefaultDisplay()
								.getWidth()
								- DensityUtil.dip2px(context, 34);
						LinearLayout.LayoutParams param = null;
						if (imageNum <= 2) {
							int imageViewWidthTwo = imageViewWidth + DensityUtil.dip2px(context, 5);
							param = new LinearLayout.LayoutParams(imageViewWidthTwo / 2,
									imageViewWidthTwo / 2);
						} else {
							param = new LinearLayout.LayoutParams(imageViewWidth / 3,
									imageViewWidth / 3);
						}
						// Every tile after the first gets a 5dp left gap; the row branches below
						// override this for tiles that start a row.
						if (i != 0) {
							param.setMargins(DensityUtil.dip2px(context, 5), 0, 0, 0);
						}

						Glide.with(context)
								.load(picUrls.get(i))
								.placeholder(R.drawable.event_blank)
								.dontAnimate()
								.diskCacheStrategy(DiskCacheStrategy.SOURCE)
								.into(imageView);

						// Fewer than four tiles all go in row 0. Exactly four form two by two,
						// with a 5dp top gap on row 1. Five to nine fill rows by i / 3, with no
						// left gap in the first column and a 5dp top gap after row 0. With more
						// than nine no branch matches, so no tile is added.
						if (imageNum < 4) {
							lineList.get(0).addView(imageView, param);
						} else if (imageNum == 4 && i < 2) {
							lineList.get(0).addView(imageView, param);
						} else if (imageNum == 4 && i >= 2) {
							if (i == 2) {
								param.setMargins(0, DensityUtil.dip2px(context, 5), 0, 0);
							} else {
								param.setMargins(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), 0,
										0);
							}
							lineList.get(1).addView(imageView, param);
						} else if (imageNum <= 9) {
							if (i == 0 || i == 3 || i == 6) {
								if (i < 3) {
									param.setMargins(0, 0, 0, 0);
								} else {
									param.setMargins(0, DensityUtil.dip2px(context, 5), 0, 0);
								}
							} else {
								if (i > 2) {
									param.setMargins(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), 0, 0);
								} else {
									param.setMargins(DensityUtil.dip2px(context, 5), 0, 0, 0);
								}
							}
							lineList.get(i / 3).addView(imageView, param);
						}
					}

					// All three rows are added even when some are empty; empty horizontal rows
					// take no height.
					for (int i = 0; i < 3; i++) {
						imagesLayout.addView(lineList.get(i));
					}
				}
			} else {
				// Shared posts show title, subtitle and picture from the se* fields in place of
				// the picture grid.
				shareLayout.setVisibility(View.VISIBLE);
				imagesLayout.setVisibility(View.GONE);
				shareTitleView.setText(dynamicInfo.getSetitle());
				shareContentView.setText(dynamicInfo.getSesub());
				Glide.with(context)
						.load(dynamicInfo.getSepics())
						.into(sharePicView);
				shareLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
		}
	}

	/**
	 * Returns at once for a null or empty list. Otherwise each "thumbnail=1" in a URL becomes
	 * "thumbnail=0", so "x.jpg?thumbnail=1" opens as "x.jpg?thumbnail=0". The whole list and the
	 * tapped index go to ImageDelShowActivity.
	 */
	private void openImageViewer(List<String> imagePaths, int currentItem) {
		if (imagePaths == null || imagePaths.size() <= 0) {
			return;
		} else {
			Bundle bundle = new Bundle();
			ArrayList<String> originImagePaths = new ArrayList<String>();
			for (int i = 0; i < imagePaths.size(); i++) {
				String path = imagePaths.get(i);
				if (path.indexOf("thumbnail=1") > -1) {
					path = path.replace("thumbnail=1", "thumbnail=0");
				}
				originImagePaths.add(path);
			}
			bundle.putStringArrayList("infos", originImagePaths);
			// 当前显示图片
			bundle.putInt("index", currentItem);
			bundle.putBoolean("is_multi_select", true);
			DeviceUtil.startActivityWithBundle(context, ImageDelShowActivity.class, bundle);
			animateEnter();
		}
	}
	/**
	 * Left empty because the comment list's clicks go to the listener set in initListeners.
	 */
	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {}

	// 刷新赞区域布局
	private void refreshZanView(){
		// Joins the parallel lists into comma-terminated strings, so ids u1 and u2 give "u1,u2,".
		// The loop bound comes from zanUserIds, so zanPortraits must be at least as long.
		String porlist="";
		String userlist="";
		for(int i=0;i<zanUserIds.size();i++){
			porlist+=zanPortraits.get(i)+",";
			userlist+=zanUserIds.get(i)+",";
		}
		zanHolder.setData(porlist);
		zanHolder.setData(userlist);

		//显示点赞人头像及个数
		if(dynamicInfo.getLikesnum()!=0){
			// The like strip shows only when likesnum is non-zero, and the cell label shows the
			// count or the word when it is zero.
			zanLayout.setVisibility(View.VISIBLE);
			zanView.setText(String.valueOf(dynamicInfo.getLikesnum()));
		}else{
			zanLayout.setVisibility(View.GONE);
			zanView.setText("赞");
		}
		// Above six likes the total appears in moreView; the seventh avatar is hidden in both
		// branches.
		if(dynamicInfo.getLikesnum()>6){
			zanMoreAvatarView.setVisibility(View.GONE);
			moreView.setVisibility(View.VISIBLE);
			moreView.setText(String.valueOf(dynamicInfo.getLikesnum()));
		}else{
			moreView.setVisibility(View.GONE);
			zanMoreAvatarView.setVisibility(View.GONE);
		}
	}


	/**
	 * A null replyId makes a top-level comment; otherwise it replies to that comment and the hint
	 * names the nickname. The popup is focusable, resizes for the keyboard and ignores outside
	 * touches.
	 */
	private void showReplyInput(final String replyId,final String nickname) {
		replyPopup = new CommentPopupWindow(context, R.layout.edit_data);
		replyPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		replyPopup.setFocusable(true);
		replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		replyPopup.setOutsideTouchable(false);
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard so it opens along with the popup.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		final Button sendButton = (Button) replyPopup.getContentView().findViewById(R.id.btn_send);
		final EditText inputEdit = (EditText) replyPopup.getContentView().findViewById(R.id.edt_content);
		if(nickname!=null) {
			inputEdit.setHint("回复" + nickname + ":");
		}else{
			inputEdit.setHint("说点什么:");
		}

		inputEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
		inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);

		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Enables send only while the field has text. Whitespace-only text enables it, but
				// both send paths trim and ignore that input.
				if(TextUtils.isEmpty(inputEdit.getText())) {
					sendButton.setEnabled(false);
				}else{
					sendButton.setEnabled(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the IME send action or a hardware Enter key. The event counts as handled
				// even when the trimmed text is empty and nothing is sent.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if(!TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
						String content = inputEdit.getText().toString().trim();
						sendReply(replyId,nickname,content);//会员回复对象、内容
						replyPopup.dismiss();
					}
					return true;
				}
				return false;
			}
		});
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
					String content = inputEdit.getText().toString().trim();
							sendReply(replyId,nickname,content);//会员回复对象、内容
					replyPopup.dismiss();
				}
			}
		});

		replyPopup.setTitle("回复"+nickname);

		// Shown at the bottom of the window, anchored to refreshLayout.
		replyPopup.showAtLocation(refreshLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	//删除自己的点赞
	private void cancelZan() {
		// After success the label is set from likesnum before it is decremented: 1 shows the word,
		// 5 shows "4". Islink becomes 0 so the next tap sends a like.
		loadingDialog.show();
		ApiFactory.createSearchService().cancelLikeDynamic(dynamicInfo.getId(), new HttpCallback() {
			@Override
			public void onResponse(String result) {
			}

			@Override
			public void onFailure(String message) {
				if(!isActivityLocked()) {
					loadingDialog.showErrorTimed(message, 2);
				}
			}

			@Override
			public void onError(String code, String message) {
				if(!isActivityLocked()) {
					loadingDialog.showErrorTimed(message, 2);
				}
			}

			@Override
			public void onSuccess(String message) {
				if(!isActivityLocked()) {
					loadingDialog.hide();
					Drawable drawable = ContextCompat.getDrawable(context, R.drawable.user_icon_zan_false);
					drawable.setBounds(0, 0, (int)drawable.getMinimumWidth(), (int)drawable.getMinimumHeight());
					zanView.setCompoundDrawables(drawable, null, null, null);
					if(dynamicInfo.getLikesnum()==1){
						zanView.setText("赞");
					}else{
						zanView.setText(String.valueOf(dynamicInfo.getLikesnum() - 1));
					}

					dynamicInfo.setIslink(0);
					dynamicInfo.setLikesnum(dynamicInfo.getLikesnum() -  1);
					// Finds the last index holding the current user's id and removes it from both
					// lists only when found; otherwise the strip is left unchanged.
					int index=-1;
					for(int i=0;i<zanUserIds.size();i++){
						if(AppContext.getInstance().getMember().getUserid()!=null&&AppContext.getInstance().getMember().getUserid().equals(zanUserIds.get(i))){
							index=i;
						}
					}if(index>=0) {
						zanUserIds.remove(index);
						zanPortraits.remove(index);
						refreshZanView();
					}
					// Posts the updated dynamicInfo under "event_comment_zan" so subscribers
					// elsewhere can update their copy.
					EventBus.getDefault().post(dynamicInfo, "event_comment_zan");

				}
			}
		});
	}

	//点赞
	private void likeDynamic() {
		// On success the label shows likesnum + 1 before the field itself is incremented, and
		// islink becomes 1 so the next tap unlikes.
		loadingDialog.show();
		ApiFactory.createSearchService().likeDynamic(dynamicInfo.getId(), new HttpCallback() {
			@Override
			public void onResponse(String result) {
			}

			@Override
			public void onFailure(String message) {
				if(!isActivityLocked()) {
					loadingDialog.showErrorTimed(message, 2);
				}
			}

			@Override
			public void onError(String code, String message) {
				if(!isActivityLocked()) {
					loadingDialog.showErrorTimed(message, 2);
				}
			}

			@Override
			public void onSuccess(String message) {
				if(!isActivityLocked()) {
					loadingDialog.hide();

					Drawable drawable = ContextCompat.getDrawable(context, R.drawable.user_icon_zan_true);
					drawable.setBounds(0, 0, (int)drawable.getMinimumWidth(), (int)drawable.getMinimumHeight());
					zanView.setCompoundDrawables(drawable, null, null, null);
					zanView.setText(String.valueOf(dynamicInfo.getLikesnum() + 1));

					dynamicInfo.setLikesnum(dynamicInfo.getLikesnum() + 1);
					dynamicInfo.setIslink(1);
					// Made visible here, but refreshZanView below hides it again unless likesnum
					// exceeds six.
					moreView.setVisibility(View.VISIBLE);

					// The current user joins the liker lists only while fewer than six are held,
					// the number of avatars the strip shows.
					if (zanUserIds.size() < 6) {
						zanPortraits.add(AppContext.getInstance().getMember().getPortraitid());
						zanUserIds.add(AppContext.getInstance().getMember().getUserid());
					}
					refreshZanView();
                    EventBus.getDefault().post(dynamicInfo, "event_comment_zan");
				}
			}
		});
	}

	//发表评论
	private void sendReply(final String nameid,final String nname,String content) {
		// The request body is this object as JSON. With Gson's defaults a null replyid, as for
		// top-level comments, is left out of the output.
		ReplyDynamicInfo reply = new ReplyDynamicInfo();
		reply.setDynamicid(dynamicInfo.getId());
		reply.setContent(content);
		reply.setCreateid(AppContext.getInstance().getMember().getUserid());
		reply.setReplyid(nameid);

		Gson gson = new Gson();
		String jsonPostStr = gson.toJson(reply);
		ApiFactory.createSearchService().replyDynamic(jsonPostStr, new JsonHttpCallback<ReplyDynamicListInfo>() {
			@Override
			public void onDataParsed(ReplyDynamicListInfo result) {
				addReply((ReplyDynamicListInfo) result);
			}

			@Override
			public void onFailure(String message) {
				if(!isActivityLocked()) {
					loadingDialog.showErrorTimed(message, 2);
				}
			}

			@Override
			public void onError(String code, String message) {
				if(!isActivityLocked()) {
					loadingDialog.showErrorTimed(message, 2);
				}
			}

			@SuppressWarnings("unchecked")
			public void addReply(ReplyDynamicListInfo dynamic) {
				if(!isActivityLocked()) {
					loadingDialog.hide();
					// The returned row is kept as pendingReply and filled locally with the
					// member's nickname, portrait and the replied-to nickname. It is then
					// appended, and loadMoreComments drops it before the next page.
					pendingReply = dynamic;
					dynamicInfo.setCommentnum(dynamicInfo.getCommentnum() + 1);
					commentView.setText(dynamicInfo.getCommentnum() + "");
					pendingReply.setNickname(AppContext.getInstance().getMember().getNickname());
					pendingReply.setPortraitid(AppContext.getInstance().getMember().getPortraitid());
					pendingReply.setReplynickname(nname);
					adapter.addItem(pendingReply);
					adapter.notifyDataSetChanged();

                    EventBus.getDefault().post(dynamicInfo, "event_comment_zan");
				}
			}
		});
	}

	// 删除动态
	private void deleteDynamic(String dynamicId) {
		// On success it shows a success message, sets result -1 (Activity.RESULT_OK), posts -1
		// under "yundongquan_refresh" and closes the activity.
		loadingDialog.showLoading("删除中");
		ApiFactory.createSearchService().deleteDynamic(dynamicId, new HttpCallback() {
			@Override
			public void onResponse(String result) {
			}

			@Override
			public void onFailure(String message) {
				if(!isActivityLocked()) {
					loadingDialog.showErrorTimed(message, 2);
				}
			}

			@Override
			public void onError(String code, String message) {
				if(!isActivityLocked()) {
					loadingDialog.showErrorTimed(message, 2);
				}
			}

			@Override
			public void onSuccess(String message) {
				if(!isActivityLocked()) {
					loadingDialog.showSuccess("删除成功", 100);
					getActivity().setResult(-1);
                    EventBus.getDefault().post(-1, "yundongquan_refresh");
					getActivity().finish();
				}
			}
		});
	}

	//删除下方评论
	private void deleteReply(String commentId, final int position) {
		// Position is the list position including the header, so the adapter row removed on
		// success is position - 1.
		loadingDialog.showLoading("删除中");
		ApiFactory.createSearchService().deleteComment(commentId, new HttpCallback() {
			@Override
			public void onResponse(String result) {
			}

			@Override
			public void onFailure(String message) {
				if(!isActivityLocked()) {
					loadingDialog.showErrorTimed(message, 2);
				}
			}

			@Override
			public void onError(String code, String message) {
				if(!isActivityLocked()) {
					loadingDialog.showErrorTimed(message, 2);
				}
			}

			@Override
			public void onSuccess(String message) {
				if(!isActivityLocked()) {
					loadingDialog.hide();
					adapter.removeAt(position - 1);
					adapter.notifyDataSetChanged();

					// Decrements the comment count, and the label falls back to the word when it
					// reaches zero.
					dynamicInfo.setCommentnum(dynamicInfo.getCommentnum() - 1);
					if(dynamicInfo.getCommentnum() == 0) {
						commentView.setText("评论");
					}else{
						commentView.setText(String.valueOf(dynamicInfo.getCommentnum()));
					}
                    EventBus.getDefault().post(dynamicInfo, "event_comment_zan");
				}
			}
		});
	}



	/**
	 * Stores the new member and calls connectRongIM with its token. If that member created this
	 * post the screen closes; otherwise refreshData reloads it with the logged-in view.
	 */
	@Subscriber(tag = "login")
	public void login(MemberInfo info) {
		// 执行跟登录有关的内容
		AppContext.getInstance().setMember(info);
		AppContext.getInstance().connectRongIM(AppContext.getInstance().getMember().getRytoken());

		if (AppContext.getInstance().getMember().getUserid().equals(dynamicInfo.getCreateid())) {
			getActivity().finish();
		} else {
			refreshData();
		}
	}
}
