/*
 * Shows the members a user follows for the user id passed as the "id" intent extra; the list lives
 * in a fragment declared in the layout. initViews and onNewIntent both hand that id to the
 * fragment, ask it to refresh, and choose the title by comparing the id, ignoring case, with the
 * logged-in member's id. The "login" event handler stores the new member, refreshes the list and
 * re-runs the same title choice against the last id received.
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.fragment.AttentionMembersFragment;

import org.simple.eventbus.Subscriber;

/*
 * 我的关注/TA的关注
 */
public class AttentionMembersActivity extends BaseActivity {

    /**
     * Taken from the layout in initViews; the login handler uses it without another lookup, so it
     * relies on initViews having run first.
     */
    private AttentionMembersFragment fragment;
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.user_attention_members;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {
        // A missing extra gives null, and equalsIgnoreCase(null) returns false, so such a page
        // always gets the "Ta" title.
        userId = getIntent().getStringExtra("id");
        fragment = (AttentionMembersFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment_attentions);
        fragment.setMemberid(userId);
        fragment.refreshData();
        if (AppContext.getInstance().getMember() != null
                && AppContext.getInstance().getMember().getUserid().equalsIgnoreCase(userId)) {
            setHeadTitle("我的关注");
        } else {
            setHeadTitle("Ta的关注");
        }
        setStatusBarColor(R.color.head_yellow);
    }

    /**
     * Runs when this instance is reused for a new intent; without it the fragment would keep its
     * previous member id and list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            userId = intent.getStringExtra("id");
            fragment = (AttentionMembersFragment) getSupportFragmentManager().findFragmentById(
                    R.id.fragment_attentions);
            fragment.setMemberid(userId);
            fragment.refreshData();
            if (AppContext.getInstance().getMember() != null
                    && AppContext.getInstance().getMember().getUserid().equalsIgnoreCase(userId)) {
                setHeadTitle("我的关注");
            } else {
                setHeadTitle("Ta的关注");
            }
        }
    }

    /**
     * The member is stored first because the IM connection reads its token back through
     * getMember() and the title check must see the newly logged-in id.
     */
    @Subscriber(tag = "login")
    public void login(MemberInfo memberInfo) {
        AppContext.getInstance().setMember(memberInfo);
        AppContext.getInstance().connectRongIM(
                AppContext.getInstance().getMember().getRytoken());
        fragment.refreshData();
        if (AppContext.getInstance().getMember() != null
                && AppContext.getInstance().getMember().getUserid().equalsIgnoreCase(userId)) {
            setHeadTitle("我的关注");
        } else {
            setHeadTitle("Ta的关注");
        }
    }

    /**
     * Empty because the list is loaded through fragment.refreshData().
     */
    @Override
    public void loadData() {
    }

}
