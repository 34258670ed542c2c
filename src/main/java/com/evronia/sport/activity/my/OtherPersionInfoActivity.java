/*
 * Shows another member's profile above a pull-to-refresh list that pages through either that
 * member's events or activities. initView reads the member id, adds a profile header and an
 * in-list tab bar to the list, and wires scroll handling that fades the title bar and swaps which
 * tab bar is shown; it then loads the events tab. loadData fetches the member detail, and
 * updateHeaderViews renders it again after each follow toggle. The tab setup methods, the refresh
 * listener and the load callbacks share adapter, pageIndex and currentTab: a tab switch installs a
 * new adapter, resets pageIndex to 1, and makes late responses for the other tab get dropped.
 */
package com.evronia.sport.activity.my;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.adapter.BaseListAdapter;
import com.evronia.lib.adapter.ManagerPagerAdapter;
import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.BitmapUtils;
import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.StringUtils;
import com.evronia.lib.view.ObservableScrollView;
import com.evronia.lib.view.ScrollViewListener;
import com.evronia.lib.view.imageiew.CircleImageView1;
import com.evronia.lib.view.pulltorefresh.PullToRefreshBase;
import com.evronia.lib.view.pulltorefresh.PullToRefreshListView;
import com.evronia.lib.view.tabbar.TabBarView;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.ChatActivity;
import com.evronia.sport.activity.LoginActivity;
import com.evronia.sport.activity.activity.ActivityDetailActivity;
import com.evronia.sport.activity.activity.ActivityHelper;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.activity.event.EventDetailActivity;
import com.evronia.sport.activity.event.EventHelper;
import com.evronia.sport.adapter.ActivityAdapter1;
import com.evronia.sport.adapter.EventAdapter1;
import com.evronia.sport.db.dao.CityDao;
import com.evronia.sport.model.ActivityListMessageInfo;
import com.evronia.sport.model.CityInfo;
import com.evronia.sport.model.EventInfo;
import com.evronia.sport.model.EventMessageInfo;
import com.evronia.sport.model.MemberDetailInfo;
import com.evronia.sport.model.MemberDetailMessageInfo;
import com.evronia.sport.model.Model;
import com.evronia.sport.model.ShowSrcActivityInfo;
import com.evronia.sport.model.user.MemberMessageInfo;
import com.evronia.sport.rest.api.RestClient;
import com.evronia.sport.rest.http.AsyncHttpResponseHandler;
import com.evronia.sport.util.ConsUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * @Description: 他人信息
 */
public class OtherPersionInfoActivity extends BaseActivity {

	/**
	 * Set by the list scroll listener to ConsUtil.STATE_TOP, STATE_BOTOM or STATE_SCROLL from the
	 * approximate offset in getScrollY, and checked when scrolling goes idle.
	 */
	private int pageState;

	@ViewInject(R.id.foot)
	private LinearLayout footView;

	// tab bar
	TabBarView headerTabBar;
	private EventHelper eventHelper;
	private ActivityHelper activityHelper;

	/**
	 * Id of the member on show, from the "data" extra; sent with both list requests and, when
	 * nobody is logged in, also as the viewer id in loadMemberInfo.
	 */
	private String memberId;

	/**
	 * Stays null until loadMemberInfo gets a 200 response with a body; every click handler and
	 * updateHeaderViews does nothing while it is null.
	 */
	MemberDetailInfo memberDetail;

	/**
	 * Holds the two header views added in initView as well as the current tab's rows, so click
	 * positions must be shifted to reach adapter indexes.
	 */
	@ViewInject(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;

	@ViewInject(R.id.scrollview)
	public ObservableScrollView scrollView;
	
    /**
     * Replaced by a new EventAdapter1 or ActivityAdapter1 on each tab setup; the load callbacks
     * write into whichever adapter is current when they arrive.
     */
    protected BaseListAdapter adapter;
    
    /**
     * Only moved by selectTab, once the tab bar's fade-out animation ends.
     */
    @ViewInject(R.id.tabpager)
	private ViewPager tabPager;

	/**
	 * Floating tab bar outside the list; the scroll listener shows it while the list is within
	 * 230dp of the top and hides it beyond that, and selectTab updates this bar only while it is
	 * visible.
	 */
	@ViewInject(R.id.tabbarview)
	TabBarView tabBar;

	private ManagerPagerAdapter pageHelper;
	
	/**
	 * These injected fields, down to the hobby layout, are reassigned in initView to the views
	 * inside the inflated list header (stopView and stickyView excepted), so the header copies are
	 * the ones updateHeaderViews fills.
	 */
	@ViewInject(R.id.tv_user_nickname)
	private TextView nicknameView;
	@ViewInject(R.id.tv_user_info)
	private TextView infoView;
	@ViewInject(R.id.user_icon)
	private CircleImageView1 userIcon;
	@ViewInject(R.id.tv_user_attentions)
	private TextView attentionsView;
	@ViewInject(R.id.tv_user_fans)
	private TextView fansView;
	@ViewInject(R.id.big_user_icon)
	private LinearLayout bigUserIcon;
	@ViewInject(R.id.stopView)
	private LinearLayout stopView;
	@ViewInject(R.id.stickyView)
	LinearLayout stickyView;
	@ViewInject(R.id.llyt_sport_hobbys)
	private LinearLayout hobbysLayout;
	
	/**
	 * Follow button; updateHeaderViews sets its label and left icon from memberDetail's
	 * isattention flag.
	 */
	@ViewInject(R.id.tv_attention)
	TextView attentionView;

    /**
     * One-based page number sent with list requests. Tab setup resets it to 1 and each pull-up
     * refresh adds 1 first; callbacks replace the adapter data on page 1 and append on any other
     * page.
     */
    protected int pageIndex = 1;

    /**
     * 0 for events, 1 for activities; it chooses the loader on refresh, the expected item type on
     * click, and which responses the load callbacks keep.
     */
    int currentTab = 0;
   
    protected boolean isLoading = false;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_other_persion_info;
	}

	@Override
	public void initView() {
		// The member id must come as a String extra under "data"; without it a toast is shown and
		// closeActivity is called.
		if (getIntent() != null && getIntent().hasExtra("data")) {
			memberId = getIntent().getStringExtra("data");
		} else {
			Toast.makeText(context, "他人信息参数为空", Toast.LENGTH_LONG).show();
			closeActivity();
		}
		//是否是自己的uid
		if(AppContext.getInstance().getLoginUser() != null 
				&& AppContext.getInstance().getLoginUser().getUserid().equalsIgnoreCase(memberId)){
			// The id comparison ignores case, so a logged-in user who opens their own id gets a
			// toast and the screen is closed.
			Toast.makeText(context, "自己不需要看自己哦", Toast.LENGTH_LONG).show();
			closeActivity();
		}
		final RelativeLayout head_layout = (RelativeLayout) findViewById(R.id.rlyt_otherinfo_head);
		Drawable drawable = head_layout.getBackground();
		// The title bar background starts fully transparent; the scroll listener below raises its
		// alpha once the list passes 230dp.
		drawable.setAlpha(0);//设置全透明

		LayoutInflater inflater = LayoutInflater.from(context);
		
		// Inflated with no parent and added as the first list header; the tab header added next
		// follows it, and both come before any data row.
		View topView = inflater.inflate(R.layout.include_persion_info_top, null);
		
		// Rebinding the fields here means the profile values are drawn into the header that
		// scrolls with the list, not the injected views.
		nicknameView = (TextView) topView.findViewById(R.id.tv_user_nickname);
		infoView = (TextView) topView.findViewById(R.id.tv_user_info);
		userIcon = (CircleImageView1) topView.findViewById(R.id.user_icon);
		attentionsView = (TextView) topView.findViewById(R.id.tv_user_attentions);
		fansView = (TextView) topView.findViewById(R.id.tv_user_fans);
		bigUserIcon = (LinearLayout) topView.findViewById(R.id.big_user_icon);
		hobbysLayout = (LinearLayout) topView.findViewById(R.id.llyt_sport_hobbys);
		
		((ListView) pullRefreshList.getRefreshableView())
		.addHeaderView(topView);
		
		View tabHeader = inflater.inflate(R.layout.include_persion_tab_top, null);
		
		((ListView) pullRefreshList.getRefreshableView())
				.addHeaderView(tabHeader);

		// In-list copy of the tab bar; it must be assigned before initTabBars, which configures
		// both bars with the same tabs.
		headerTabBar = (TabBarView) tabHeader.findViewById(R.id.tabbarview1);
		
		ActivityNavigator.dip2px(context, 48);
        ((ListView) pullRefreshList.getRefreshableView()).getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                    	// Runs on every global layout of the list and sets the scroll view's
                    	// listener each time.
                    	scrollView.setScrollViewListener(new ScrollViewListener() {

                            @Override
                            public void onScrollChanged(
                                    ObservableScrollView scrollView, int x,
                                    int y, int oldx, int oldy) {
                                // Enables pull-up refresh only while refresh is disabled and the
                                // scroll view moves upward past 15 px; e.g. oldy 40, y 20 gives 20
                                // > 0 and 20 > 15, so mode becomes PULL_FROM_END.
                                if (oldy - y > 0 && y > 15
                                        && pullRefreshList.getCurrentMode() == PullToRefreshBase.Mode.DISABLED)
                                    pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            }
                        });
                    }
                });
        
		// 230dp in pixels; getScrollY beyond this counts as the profile header having scrolled
		// away.
		final int start = ActivityNavigator.dip2px(context, 230);
        ((ListView) pullRefreshList.getRefreshableView()).setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is AbsListView.SCROLL_STATE_IDLE, so this only fires once the list stops
                // while pageState is STATE_SCROLL.
                if (scrollState == 0 && pageState == ConsUtil.STATE_SCROLL)
                    onScrollPositionChanged(getScrollY());
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            	
            	// Past 230dp the title background turns opaque on Lollipop and later, or alpha
            	// (int)(255*0.6) = 153 on older versions, and the floating tab bar is hidden;
            	// otherwise it goes transparent and the bar is shown again.
            	if (getScrollY() > start) {
            		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            			head_layout.getBackground().setAlpha(255);//设置不透明
            		else 
            			head_layout.getBackground().setAlpha((int) (255*0.6));//设置半透明
                    if (tabBar.getVisibility() == View.VISIBLE) {
                        tabBar.setVisibility(View.GONE);
                    }
                } else {
                    head_layout.getBackground().setAlpha(0);//设置全透明
                    if (tabBar.getVisibility() == View.GONE) {
                        // Showing the bar is posted to the handler, so it runs after the current
                        // onScroll callback instead of inside it.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                tabBar.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                // Under 100 px counts as top. Bottom is reached when offset plus list height
                // reaches (totalItemCount - 1) times the first child's height; e.g. 10 items of
                // 200 px need 1800 px. The check just below also marks bottom, e.g. total 10,
                // first visible 5, visible 6 gives 5 < 6.
                if (getScrollY() < 100)
                    pageState = ConsUtil.STATE_TOP;
                else if (getScrollY() + pullRefreshList.getHeight() >= (totalItemCount - 1) * pullRefreshList
                        .getChildAt(0).getHeight())
                    pageState = ConsUtil.STATE_BOTOM;
                
                if (totalItemCount - firstVisibleItem < visibleItemCount)
                    pageState = ConsUtil.STATE_BOTOM;

                // Only a top state can become STATE_SCROLL, and only when row 0 is first and its
                // top lies exactly 2 px from the list top.
                if (pageState == ConsUtil.STATE_TOP
                        && view.getScrollY() == 0
                        && (view.getFirstVisiblePosition() == 0 && Math.abs(view
                                .getChildAt(0).getTop()) == 2))
                    pageState = ConsUtil.STATE_SCROLL;
            }
        });
		
        pullRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	
            	if(currentTab == 0){
            		// The offset of 3 maps the clicked list position to an adapter index, e.g.
            		// position 3 is item 0; rows above that include the headers added in initView.
            		// The detail screen gets the id as a String under "data".
            		Object object = adapter.getItem(position-3);
            	    if (object instanceof EventInfo) {
            	    	EventInfo dataInfo = (EventInfo) object;
            			Bundle bundle = new Bundle();
            			bundle.putString("data", dataInfo.getEventid() + "");
            			ActivityNavigator.startActivity(OtherPersionInfoActivity.this, 
            					EventDetailActivity.class, bundle);
            	    }
            	} else {
            		// On the activities tab only ShowSrcActivityInfo items open a detail screen;
            		// other objects are ignored.
            		Object object = adapter.getItem(position-3);
            		if (object instanceof ShowSrcActivityInfo) {
            	    	ShowSrcActivityInfo dataInfo = (ShowSrcActivityInfo) object;
            			Bundle bundle = new Bundle();
            			bundle.putString("data", dataInfo.getId() + "");
            			ActivityNavigator.startActivity(OtherPersionInfoActivity.this, 
            					ActivityDetailActivity.class, bundle);
            	    }
            	}
            }
        });
		
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// pageIndex is raised before the request, so the callback sees a value above 1 and
				// appends. A failed request does not lower it again, so the next pull asks for the
				// page after that.
				pageIndex += 1;
				isLoading = true;
				
				if(currentTab == 0){
					loadTaEvents(); 
            	} else {
            		loadTaActivities();
            	}
			}
		});
        
		// Runs after both headers are in place and loads page 1 of events; initTabBars must follow
		// the headerTabBar lookup above.
		setupFirstTabList();

		initTabBars();
	}

    /**
     * Approximates the list's scroll offset as how far the first visible child's top sits above
     * the list top, e.g. top -120 gives 120. Once a later row is first visible, the value restarts
     * from that row's own top. An empty list gives 0.
     */
    public int getScrollY() {  
        View c = ((ListView) pullRefreshList.getRefreshableView()).getChildAt(0);  
        if (c == null) {  
            return 0;  
        }  
        int top = c.getTop();  
        return -top;  
    }  
    
    private void onScrollPositionChanged(int newScrollPosition) {
    }
	
	/**
	 * Installs a fresh events adapter, sets pull-from-end so pulling up loads the next page,
	 * resets paging to page 1 and requests it; called at start-up and on each switch to tab 0.
	 */
	private void setupFirstTabList(){
		adapter = new EventAdapter1(context);
		pullRefreshList.setAdapter(adapter); 
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		isLoading = false;
		pageIndex = 1;
		loadTaEvents();
	}
	/**
	 * Same steps as setupFirstTabList but for the member's activities; called on each switch to
	 * tab 1.
	 */
	private void setupSecondTabList(){
		adapter = new ActivityAdapter1(context);
		pullRefreshList.setAdapter(adapter); 
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		isLoading = false;
		pageIndex = 1;
		loadTaActivities();
	}

    //ta的赛事
    @SuppressWarnings("unchecked")
	final void loadTaEvents() {
        // When offline no request is sent; a newly inflated "no network" view becomes the list's
        // empty view, and tapping it shows the refresh indicator and calls this loader again.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                LayoutInflater inflate = LayoutInflater.from(context);
                View view = inflate.inflate(R.layout.nonetwork_view, null);
                LinearLayout llyt_no_network = (LinearLayout) view.findViewById(R.id.llyt_no_network);
                llyt_no_network.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        pullRefreshList.setRefreshing();
                        loadTaEvents();
                    }
                });

                pullRefreshList.setEmptyView(view);
            return;
        } else {
        	// Requests page pageIndex of memberId's events. A status other than 200 or a null body
        	// leaves the adapter as it is.
        	RestClient.getEventApi().getMemberEvents(memberId, pageIndex,
                    new AsyncHttpResponseHandler<EventMessageInfo>(EventMessageInfo.class) {
                        @Override
                        public void onSuccess(EventMessageInfo data) {
                            // The refresh indicator is cleared on any successful callback, before
                            // the status is checked. A page that arrives after a switch to the
                            // activities tab is dropped.
                            pullRefreshList.onRefreshComplete();
                            if (currentTab != 0) return;

                            if (data.getStatus() == 200
                                    && data.getResponse() != null) {
                            	if (pageIndex == 1) {
                            		adapter.setData(data.getResponse());
                            	} else {
                            		adapter.addData(data.getResponse());
                            	}
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String message) {
                            // A failed request only stops the refresh indicator; the list and
                            // pageIndex stay as they are.
                            pullRefreshList.onRefreshComplete();
                        }
                    });
        }
    }
    
    /*
     * 
     * 活动
     * */
    @SuppressWarnings("unchecked")
	final void loadTaActivities() {
        // Offline path as in loadTaEvents, with the retry calling the activities loader.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                LayoutInflater inflate = LayoutInflater.from(context);
                View view = inflate.inflate(R.layout.nonetwork_view, null);
                LinearLayout llyt_no_network = (LinearLayout) view.findViewById(R.id.llyt_no_network);
                llyt_no_network.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        pullRefreshList.setRefreshing();
                        loadTaActivities();
                    }
                });

                pullRefreshList.setEmptyView(view);
            return;
        } else {
            // Requests page pageIndex of memberId's activities; only status 200 with a body
            // changes the adapter.
            RestClient.getActivityApi().getMemberActivities(memberId, pageIndex,
                    new AsyncHttpResponseHandler<ActivityListMessageInfo>(ActivityListMessageInfo.class) {
                        @Override
                        public void onSuccess(ActivityListMessageInfo data) {
                            // As in the events loader, the refresh indicator is cleared first, and
                            // a page that arrives after a switch to the events tab is dropped.
                            pullRefreshList.onRefreshComplete();
                            if (currentTab != 1) return;
                            if (data.getStatus() == 200
                                    && data.getResponse() != null) {
                            	if (pageIndex == 1) {
                            		adapter.setData(data.getResponse());
                            	} else {
                            		adapter.addData(data.getResponse());
                            	}
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String message) {
                            pullRefreshList.onRefreshComplete();
                        }
                    });
        }
    }
	
	private void initTabBars() {

		// Both bars get this same two-item list, so index 0 is events and index 1 is activities on
		// either bar, and both listeners route to selectTab.
		ArrayList<TabBarView.TabItem> list = new ArrayList<TabBarView.TabItem>();
		
		TabBarView.TabItem tp1 = new TabBarView.TabItem(null, null, "ta的赛事", 
				getResources().getColor(R.color.btn_gray), getResources().getColor(R.color.link_color),16);
		
		TabBarView.TabItem tp2 = new TabBarView.TabItem(null, null, "ta的活动",
				getResources().getColor(R.color.btn_gray), getResources().getColor(R.color.link_color),16);

		list.add(tp1);
		list.add(tp2);

		tabBar.setCurrentTabViewResId(R.drawable.bg_current_tabview);
		tabBar.setSource(list);
		tabBar.setOnTabPageChangeListener(new TabBarView.OnTabPageChangeListener() {

					@Override
					public void onChange(int index) {
						selectTab(index);
						
					}

				});
		
		headerTabBar.setCurrentTabViewResId(R.drawable.bg_current_tabview);
		headerTabBar.setSource(list);
		headerTabBar.setOnTabPageChangeListener(new TabBarView.OnTabPageChangeListener() {

					@Override
					public void onChange(int index) {
						selectTab(index);
						
					}

				});
	}
	
	/**
	 * Updates whichever tab bar is currently visible. After 110 ms it fades that bar out over 100
	 * ms, moves the pager when the fade ends and shows the bar again. The list adapter and the
	 * data reload switch immediately, without waiting for the animation.
	 */
	final void selectTab(final int index){
		// selectTab is reached from either bar's listener, and only the bar that is visible now
		// gets its index set and its fade.
		if(tabBar.getVisibility() ==View.VISIBLE){
			tabBar.setCurrentIndex(index);
			handler.postDelayed(new Runnable() {
				@Override
			    public void run() {
					ObjectAnimator animator = ObjectAnimator
							.ofFloat(tabBar, "alpha", 1f, 0f).setDuration(100);
					
					
					animator.addListener(new Animator.AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							tabPager.setCurrentItem(index);
							tabBar.setAlpha(1f);
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}
					});

					animator.start();
				  }
				}, 110);
			
		} else {
			headerTabBar.setCurrentIndex(index);
			handler.postDelayed(new Runnable() {
				@Override
			    public void run() {
					ObjectAnimator animator = ObjectAnimator
							.ofFloat(headerTabBar, "alpha", 1f, 0f).setDuration(100);
					
					animator.addListener(new Animator.AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							tabPager.setCurrentItem(index);
							headerTabBar.setAlpha(1f);
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}
					});

					animator.start();
				  }
				}, 110);
			
			
		}
		// currentTab changes before the new request goes out, so its callback passes the tab check
		// while a response still in flight for the old tab is dropped. Selecting the current tab
		// again also resets to page 1 and reloads.
		currentTab = index;
		if(index == 0){
			  setupFirstTabList();
	    } else {
			setupSecondTabList();
		}
	}

	@Override
	public void initListener() {
		
	    //兴趣爱好
		((RelativeLayout) hobbysLayout.getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转
				if(memberDetail!=null){
					Bundle bundle = new Bundle();
					bundle.putString("data", memberDetail.getUserid());
			        ActivityNavigator.startActivity(context,PersionInterestsActivity.class,bundle);
			        ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.noanim);
				}
				
			}
		});
		//关注
		attentionsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转
				if(memberDetail != null){
					Bundle bundle = new Bundle();
					 bundle.putInt(AppContext.TYPE_EXTRA, ConsUtil.TYPE_ATTENTIONS);
					 bundle.putString("data", memberDetail.getUserid());
					 ActivityNavigator.startActivity(context, FansAndAttentionActivity.class,bundle);
				}
			}
		});
		//fan
		fansView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转
				if(memberDetail != null){
					Bundle bundle = new Bundle();
					 bundle.putInt(AppContext.TYPE_EXTRA, ConsUtil.TYPE_FANS);
					 bundle.putString("data", memberDetail.getUserid());
					 ActivityNavigator.startActivity(context, FansAndAttentionActivity.class,bundle);
				}
			}
		});
		
	}

	@Override
	public void loadData() {
		// Only the profile is fetched here; the first page of list data was already requested by
		// setupFirstTabList in initView.
		loadMemberInfo();
	}

	final void loadMemberInfo() {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			LayoutInflater inflate = LayoutInflater.from(context);
            View view = inflate.inflate(R.layout.nonetwork_view, null);
            LinearLayout llyt_no_network = (LinearLayout) view.findViewById(R.id.llyt_no_network);
            llyt_no_network.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    pullRefreshList.setRefreshing();
                    loadMemberInfo();
                }
            });

            pullRefreshList.setEmptyView(view);
			return;
		} else {
			// uid is the viewer and tid the member on show; with nobody logged in both are
			// memberId.
			String uid = memberId;
			String tid = memberId;
			if (AppContext.getInstance().getLoginUser() != null) {
				uid = AppContext.getInstance().getLoginUser().getUserid();
			}
			loadingDialog.showLoading("加载中");
			RestClient.getMemberApi().getMemberDetail(uid,tid, new AsyncHttpResponseHandler<MemberDetailMessageInfo>(
					MemberDetailMessageInfo.class) {
				@Override
				public void onSuccess(MemberDetailMessageInfo data) {
					// A non-200 status or null body keeps any earlier memberDetail;
					// updateHeaderViews still runs and returns at once while it is null.
					if (data.getStatus() == 200 && data.getResponse() != null)
						memberDetail = data.getResponse();
					updateHeaderViews();
				}
			});
		}
	}
	
	/**
	 * Fills the profile header from memberDetail. This runs again after each follow toggle, so
	 * every value is overwritten rather than appended, the hobby chips included.
	 */
	final void updateHeaderViews(){
		if(memberDetail == null) return;
		
		attentionsView.setText(context.getResources().getString(R.string.follow) + ":"
				+ memberDetail.getAttention());
		fansView.setText(context.getResources().getString(R.string.fans) + ":" + memberDetail.getFans());
		nicknameView.setText(memberDetail.getNickname());
		// The info line is "sex | age | city", and a missing part is left blank; e.g. sex 2, no
		// birthday and an unknown city give "女 |  | ". Any sex value other than 1 shows "女".
		String birthdayText = "";
		if (!StringUtils.isEmpty(memberDetail.getBirthday())) {
			birthdayText = String.valueOf(DateUtil.getAge(memberDetail
					.getBirthday()));
		}
		String loceng = "";
		if (!StringUtils.isEmpty(memberDetail.getLocation())) {
			// The location is used as the key for the CityDao lookup; when no city is found the
			// city part stays empty.
			CityDao dao = new CityDao();
			CityInfo city = dao.getCity(memberDetail.getLocation());
			if (city != null) {
				loceng = city.getName();
			}
		}
		String sex = memberDetail.getSex() == 1 ? "男" : "女";
		String strLable = sex + " | " + birthdayText +  " | " + loceng;
		infoView.setText(strLable);
		// 头像
		if (!StringUtils.isEmpty(memberDetail.getPortraitid())) {
			String imgUrl = memberDetail.getPortraitid();
			imageLoader.displayImage(imgUrl, userIcon,
					AppContext.getInstance().getImageOptions(),new BlurredBackgroundListener());
		}
		//是否关注
		if(memberDetail.getIsattention() == 1){
			Drawable img = getResources().getDrawable( R.drawable.icon_ta_guanzhu);  
            /// 这一步必须要做,否则不会显示.  
           img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());  
           attentionView.setCompoundDrawables(img, null, null, null); 
			attentionView.setText(context.getResources().getString(R.string.hasattention));
		} else {
			Drawable img = getResources().getDrawable( R.drawable.icon_ta_weiguanzhu);  
            /// 这一步必须要做,否则不会显示.  
           img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());  
           attentionView.setCompoundDrawables(img, null, null, null); 
			attentionView.setText(context.getResources().getString(R.string.noattention));
		}
		
		//兴趣爱好
		if(memberDetail.getInterestname() != null && (memberDetail.getInterestname().size() > 0)){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, ActivityNavigator.dip2px(context,5), 0);
			
			int width = hobbysLayout.getWidth();
			hobbysLayout.removeAllViews();
			for(int i=0;i<memberDetail.getInterestname().size();i++){
				
				if(i < (width / (ActivityNavigator.dip2px(context,60)))){
					TextView hobbyView = new TextView(context);
					hobbyView.setText(memberDetail.getInterestname().get(i));
					hobbyView.setBackgroundResource(R.drawable.btn_sport);
					hobbyView.setGravity(Gravity.CENTER);
					hobbyView.setTextColor(context.getResources().getColor(R.color.deep_gray));
					hobbyView.setPadding(ActivityNavigator.dip2px(context,5), 0, ActivityNavigator.dip2px(context,5), 0);
					hobbyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					hobbysLayout.addView(hobbyView, params);
				}
			}
			
		}
		
	}
	

	@OnClick({ R.id.btn_chat, R.id.tv_attention})
	public void onClick(View v) {
		// Both buttons need a network; chat also needs a logged-in user and loaded memberDetail.
		switch (v.getId()) {
		case R.id.tv_attention:
			//跳转
			if(!NetworkUtils.isNetworkAvailable(getActivity())){
				Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
				return;
			}
			toggleAttention();

			break;
		case R.id.btn_chat:
			//跳转
			if(!NetworkUtils.isNetworkAvailable(getActivity())){
				Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
				return;
			}
			if(AppContext.getInstance().getLoginUser() == null){
				//NOlOGIN
				ActivityNavigator.startActivity(context, LoginActivity.class);
	            ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.noanim);
	        	return;
			}
			if(memberDetail == null){
				return;
			}
			Bundle bundle = new Bundle();
			
			// Chat receives two MemberMessageInfo objects, "user" for the viewer and "other_user"
			// for this member, each holding only portrait and user id.
			MemberMessageInfo userSelf = new MemberMessageInfo();
			userSelf.setPortraitId(AppContext.getInstance().getLoginUser().getPortraitid());
			userSelf.setUserid(AppContext.getInstance().getLoginUser().getUserid());
			
			bundle.putSerializable("user",userSelf);
			
			MemberMessageInfo userFind = new MemberMessageInfo();
			userFind.setPortraitId(memberDetail.getPortraitid());
			userFind.setUserid(memberDetail.getUserid());
			
			bundle.putSerializable("other_user", userFind);

	     // 进入聊天页面
			ActivityNavigator.startActivity(getActivity(),
	                ChatActivity.class,bundle);
	        animateBack();
			break;
		}

	}
	
	//关注或取关
	private void toggleAttention(){
		if(AppContext.getInstance().getLoginUser() == null){
			//NOlOGIN
			ActivityNavigator.startActivity(context, LoginActivity.class);
            ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.noanim);
        	return;
		}
		if(memberDetail == null){
			return;
		}
		//已关注则取消关注
		if(memberDetail.getIsattention() == 1){
			loadingDialog.showLoading("取消关注");
			RestClient.getMemberApi().cancelAttention(AppContext.getInstance().getLoginUser().getUserid(), memberDetail.getUserid(),
                new AsyncHttpResponseHandler<Model>(Model.class) {
                @Override
                public void onSuccess(Model data) {
                	if (data != null && data.getStatus() == 200) {
                		Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
                		memberDetail.setIsattention(0);
                		updateHeaderViews();
                	}else if(data != null){
                		Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                	}else{
                		Toast.makeText(context, "取消关注失败", Toast.LENGTH_SHORT).show();
                	}
                }

                @Override
                public void onFailure(Throwable error, String content) {
                	Toast.makeText(context, "取消关注失败",
                            Toast.LENGTH_SHORT).show();
                }

            });
		}else{
			//关注
			loadingDialog.showLoading("关注中",1);
			// The follow response is parsed as EventMessageInfo, and only its status and message
			// are read.
			RestClient.getMemberApi().addAttention(AppContext.getInstance().getLoginUser().getUserid(), memberDetail.getUserid(),
                new AsyncHttpResponseHandler<EventMessageInfo>(EventMessageInfo.class) {
                @Override
                public void onSuccess(EventMessageInfo data) {
                	//关注成功
                	if (data != null && data.getStatus() == 200) {
                		Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                		memberDetail.setIsattention(1);
                		updateHeaderViews();
                	}else if(data != null){
                		Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                	}else{
                		Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
                	}
                }

                @Override
                public void onFailure(Throwable error, String content) {
                	Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
                }

            });
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    
    /**
     * Each updateHeaderViews call creates a new listener, so loadedUris starts empty for every
     * request it handles.
     */
    private class BlurredBackgroundListener extends SimpleImageLoadingListener {
    	
        /**
         * Synchronized list of URIs already faded in by this listener; a URI is added after its
         * first fade so later loads of it skip the animation.
         */
        public final List<String> loadedUris = Collections.synchronizedList(
        		new LinkedList<String>());

    	@Override
		public void onLoadingFailed(final String imageUri, final View view,
										final FailReason failReason){
    		super.onLoadingFailed(imageUri,view,failReason);
    		
    	}
    	
        @Override
        public void onLoadingComplete(final String imageUri, final View view,
                										final Bitmap loadedImage) {
            // A null bitmap leaves both the avatar and the blurred background unchanged.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUris.contains(imageUri);
                if (firstDisplay) {
                     FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUris.add(imageUri);
                    System.out.println("===> loading "+imageUri);
                }
                
                // Blurs the loaded avatar with a radius argument of 30 and sets the result as
                // bigUserIcon's background.
                final Bitmap blurredBitmap = BitmapUtils.blur(context,loadedImage, 30);

        		// Render the resulting blurred bitmap into the view's background
        		bigUserIcon.setBackgroundDrawable(new BitmapDrawable(blurredBitmap));
            }
        }
    }
	
	
	
}
