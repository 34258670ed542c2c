/*
 * Shows either recommended users or keyword search results in one list, switching on searchMode,
 * where 1 means recommendations and 2 means search. search() and showNetworkError() change the
 * mode, reset paging, clear rows and refresh, and loadData then picks the request. A row's action
 * button opens a sheet with greet, follow or unfollow items chosen from the row's ismutual code.
 * After a follow call succeeds, the row's code is updated and the adapter is redrawn. An event bus
 * subscriber keeps the rows in step with relation changes made on other screens.
 */
package com.evronia.sport.ui.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.lib.view.iosdialog.ActionSheetDialog;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.ui.LoginActivity;
import com.evronia.sport.ui.base.BaseListFragment;
import com.evronia.sport.ui.user.activity.OtherHomeActivity;
import com.evronia.sport.ui.user.activity.UserHomeActivity;
import com.evronia.sport.ui.user.adapter.SearchFriendsAdapter;
import com.evronia.sport.ui.user.bean.MemberInfoVo;
import com.evronia.sport.ui.user.bean.MemberRecommendVo;

import io.rong.imkit.RongIM;

import org.simple.eventbus.Subscriber;

/**
 * 推荐好友列表，搜索用户列表
 */
public class SearchFriendsFragment extends BaseListFragment<MemberRecommendVo> {

	/**
	 * 1 means recommendation mode and 2 means keyword search. It decides both which request
	 * loadData sends and whether load-more is allowed.
	 */
	private int searchMode = 1;
	/**
	 * Only read in mode 2. It is reset to empty when the fragment goes back to recommendations.
	 */
	private String searchKeyword = "";

	@Override
	public void initAdapter() {
		adapter = new SearchFriendsAdapter(context);
	}

	@Override
	public void initView(View contentView) {
		super.initView(contentView);

		this.loadOnCreate = false;
		showEmpty(R.drawable.icon_empty_users, "无相关用户");

		listView.setDivider(getResources().getDrawable(R.color.split_line_light_color));
		listView.setDividerHeight(DeviceUtil.dpToPx(context, 0.5f));	

		// Off at the start because recommendations arrive as a single batch. search() turns it
		// back on.
		refreshLayout.setLoadMore(false);

		((SearchFriendsAdapter) adapter).setListener(new ObjectCallback() {
			@Override
			public void onResult(Object obj) {
				// A visitor who is not logged in is sent to login instead of getting the sheet, so
				// unfollowUser can rely on a logged-in member.
				if (AppContext.getInstance().getMember() == null) {
					// 未登陆跳转登陆界面
					DeviceUtil.startActivity(context, LoginActivity.class);
					animateSlideUp();
				} else {//已经登录
					final MemberRecommendVo member = (MemberRecommendVo) obj;

					ActionSheetDialog dialog =new ActionSheetDialog(context)
					.builder()
					.setCancelable(true)
					.setCanceledOnTouchOutside(true)
					.addSheetItem("打招呼", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							// Chat is only started when the RongIM instance exists; otherwise the
							// greet item does nothing.
							if (RongIM.getInstance() != null) {
								RongIM.getInstance().startPrivateChat(context, member.getUserid(), "聊天");
							}
						}
					});

					// In recommendation mode, code 0 offers follow and code 4 offers nothing more.
					// Any other code, such as 1, 2 or 3, offers unfollow.
					if (searchMode == 1) {						
						if (member.getIsmutual() == 0) {
							dialog.addSheetItem("关注", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
							{
								@Override
								public void onClick(int which) {
									followUser(member.getUserid(), new ObjectCallback() {
										@Override
										public void onResult(Object value) {												
											// After a successful follow the row is set to code 2,
											// so its next sheet offers unfollow.
											member.setIsmutual(2);
											adapter.notifyDataSetChanged();							
										}
									});
								}
							});
						} else if (member.getIsmutual()==4){
							//黑名单不显示 “取消关注”
						} else {
							dialog.addSheetItem("取消关注", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
							{
								@Override
								public void onClick(int which) {
									unfollowUser(member.getUserid(), new ObjectCallback() {
										@Override
										public void onResult(Object value) {
											member.setIsmutual(0);
											adapter.notifyDataSetChanged();
										}
									});							
								}
							});
						}
					} else {
						// In search mode only codes 0, 1 and 2 add an item. Any other code, such
						// as 3 or 4, leaves just the greet item.
						switch (member.getIsmutual()) {
						case 0:
							// 未关注
							dialog.addSheetItem("关注", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
							{
								@Override
								public void onClick(int which) {									
									followUser(member.getUserid(), new ObjectCallback() {
										@Override
										public void onResult(Object value) {												
											member.setIsmutual(2);
											adapter.notifyDataSetChanged();							
										}
									});
								}
							});
							break;
						case 1:
						case 2:
							dialog.addSheetItem("取消关注", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
							{
								@Override
								public void onClick(int which) {
									unfollowUser(member.getUserid(), new ObjectCallback() {
										@Override
										public void onResult(Object value) {
											member.setIsmutual(0);
											adapter.notifyDataSetChanged();
										}
									});							
								}
							});
							break;
						}
					}			
					dialog.show();
				}
			}
		});
	}

	@Override
	public void loadData() {
		// Hidden before each request so a stale empty message does not show while results load.
		emptyView.setVisibility(View.GONE);

		// Recommendations always ask for 10 users and ignore page. Search sends the keyword
		// together with the current page.
		if (searchMode == 1) {
			// 加载推荐好友
			ApiFactory.createSearchService().getRecommendFriends(10, callback);
		} else {
			// 加载搜索好友
			ApiFactory.createSearchService().searchUsers(searchKeyword, page, callback);
		}
	}

	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Guests always see the other-user home. A logged-in member who taps their own row, with
		// ids compared ignoring case, gets their own home screen instead.
		MemberRecommendVo member = ((MemberRecommendVo) parent.getAdapter().getItem(position));

		if (AppContext.getInstance().getMember() == null) {
			Bundle buddle = new Bundle();
			buddle.putString("id", member.getUserid());
			DeviceUtil.startActivityWithBundle(context, OtherHomeActivity.class, buddle);
		} else {
			if (AppContext.getInstance().getMember().getUserid().equalsIgnoreCase(member.getUserid())) {
				DeviceUtil.startActivity(context, UserHomeActivity.class);
			} else {
				Bundle buddle = new Bundle();
				buddle.putString("id", member.getUserid());
				DeviceUtil.startActivityWithBundle(context, OtherHomeActivity.class, buddle);
			}
		}
	}

	@Override
	protected void onDataChanged() {
		// Re-applied after every data change so that nothing the base class does turns load-more
		// back on for the single recommendation batch.
		if (this.searchMode == 1) {
			// 推荐列表，不加载更多
			refreshLayout.setLoadMore(false);
		}
	}

	/**
	 * Goes back to recommendation mode: it clears the keyword and rows, goes back to page 1, turns
	 * off load-more and fetches again.
	 */
	public void showNetworkError() {
		searchMode = 1;
		searchKeyword = "";
		page = 1;
		adapter.clearItems();
		refreshLayout.setLoadMore(false);
		refreshData();
	}

	/**
	 * Starts a fresh search: page 1, no rows, load-more on. Later pages reuse the stored keyword.
	 */
	public void search(String keyword) {
		searchMode = 2;
		page = 1;
		searchKeyword = keyword;
		adapter.clearItems();
		refreshLayout.setLoadMore(true);	
		refreshData();
	}

	/**
	 * Shows a loading dialog, then calls the follow API. The caller's callback runs only on
	 * success and only while the activity is not locked, so the row code is left unchanged on
	 * failure.
	 */
	private void followUser(String userId, final ObjectCallback callback) {
		loadingDialog.showLoading("关注中");

		ApiFactory.createSearchService().addAttention(userId, new HttpCallback() {
			@Override
			public void onResponse(String content) {
			}
			@Override
			public void onFailure(String error) {
				if (!isActivityLocked())
					loadingDialog.showErrorTimed(error, 2);
			}
			@Override
			public void onError(String status, String message) {
				if (!isActivityLocked())
					loadingDialog.showErrorTimed(message, 2);
			}
			@Override
			public void onSuccess(String content) {
				if (!isActivityLocked()) {
					loadingDialog.showSuccess("关注成功", 1);

					callback.onResult(null);
				}
			}
		});
	}

	private void unfollowUser(String userId, final ObjectCallback callback) {
		loadingDialog.showLoading("取消关注");
		// The logged-in member's id is sent as the first argument to cancelAttention, next to the
		// target's id.
		String id = AppContext.getInstance().getMember().getUserid();
		ApiFactory.createSearchService().cancelAttention(id, userId, new HttpCallback() {
			@Override
			public void onResponse(String content) {
			}
			@Override
			public void onFailure(String error) {
				if (!isActivityLocked())
					loadingDialog.showErrorTimed(error, 2);
			}
			@Override
			public void onError(String status, String message) {
				if (!isActivityLocked())
					loadingDialog.showErrorTimed(message, 2);
			}
			@Override
			public void onSuccess(String content) {
				if (!isActivityLocked()) {
					loadingDialog.showSuccess("取消关注成功", 1);
					callback.onResult(null);
				}
			}
		});
	}
/**
 * 更新状态
 * @param memberInfo
 */
	@Subscriber(tag = "relation_state_change")
	public void onReceiveUpdateMsgNum(MemberInfoVo memberInfo) {
		// Finds the first row whose user id matches the event's member with a linear scan. If no
		// row matches, position stays -1 and nothing changes.
		int position=-1;
		for(int i=0;i<adapter.getCount();i++){
			String id=((MemberRecommendVo)adapter.getItem(i)).getUserid();
			if(memberInfo.getMemberinfo().getUserid().equals(id)){
				position=i;
				break;
			}
		}  

		if(position!=-1){
			MemberRecommendVo memberRecommendVo=(MemberRecommendVo)adapter.getItems().get(position);
            // The result is code 2 when isfriend is 1, otherwise code 4 when isblack is 1, and
            // otherwise code 0.
            if (memberInfo.isIsfriend()==1) {
                //isfriend -->相互
                ((MemberRecommendVo) adapter.getItems().get(position)).setIsmutual(2);
            } else if(memberInfo.getIsfan()==1 && memberInfo.isIsfriend()==1){
                //isfan -->粉丝
                ((MemberRecommendVo) adapter.getItems().get(position)).setIsmutual(1);
            }else if(memberInfo.isIsblack()==1){
                ((MemberRecommendVo) adapter.getItems().get(position)).setIsmutual(4);
            }else {
                ((MemberRecommendVo) adapter.getItems().get(position)).setIsmutual(0);
            }

			adapter.notifyDataSetChanged(); 
		}
	}
}
