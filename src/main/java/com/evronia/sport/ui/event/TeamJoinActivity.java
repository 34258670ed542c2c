/*
 * Runs the team signup form for one event group. It reads the group rules from the launching
 * intent and, when an earlier signup is being edited, that signup too, then shows the team, leader
 * and member list. Members are added or edited on a separate screen or picked from common
 * contacts, and they come back through onActivityResult, which merges them into the list adapter
 * that holds the team. On submit the form is validated and each member is checked against the
 * group's custom field, sex, age and ID rules. The members are then serialized into one JSON body,
 * and the server's signup status decides which follow-up screen opens before this activity
 * finishes.
 */
package com.evronia.sport.ui.event;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.LogUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.R;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.WebViewActivity;
import com.evronia.sport.ui.event.popup.EventGroupPicker;
import com.evronia.sport.ui.event.adapter.TeamMemberAdapter;
import com.evronia.sport.ui.event.model.EventGroupDetailInfo;
import com.evronia.sport.ui.event.model.EventGroupFillPropertyInfo;
import com.evronia.sport.ui.event.model.EventGroupSignupDetails;
import com.evronia.sport.ui.event.model.EventGroupSignupResult;
import com.evronia.sport.ui.event.model.EventSignupDetailInfo;
import com.evronia.sport.ui.user.activity.CommonContactsListActivity;
import com.evronia.sport.ui.user.bean.MemberPersonnelInfo;
import com.evronia.sport.util.IdCardUtils;
import com.evronia.sport.util.ReflectUtil;
import com.evronia.sport.util.ToastUtil;
import com.evronia.sport.widget.dialog.CommentPopupWindow;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 团队赛事的报名
 */
public class TeamJoinActivity extends BaseActivity {
    /**
     * Holds the members shown in lv_members. Each add, replace and delete below changes this
     * adapter and then calls notifyDataSetChanged, and submit serializes its items in list order.
     */
    private TeamMemberAdapter memberAdapter;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.tv_leader)
    TextView tv_leader;
    @Bind(R.id.edt_leader_phone)
    EditText edt_leader_phone;
    @Bind(R.id.tv_event_group_range)
    TextView tv_event_group_range;
    @Bind(R.id.edt_leader_name)
    EditText edt_leader_name;
    @Bind(R.id.tv_event_group_name)
    TextView tv_event_group_name;
    @Bind(R.id.edt_team_name)
    EditText edt_team_name;
    @Bind(R.id.cbx_agree)
    CheckBox cbx_agree;
    @Bind(R.id.tv_event_name)
    TextView tv_event_name;
    @Bind(R.id.lv_members)
    ListView lv_members;
    @Bind(R.id.leader_info)
    LinearLayout leader_info;

    /**
     * Group rules taken from the "groupinfo" extra. initViews dereferences it at once, so that
     * extra is required, and every later check and request relies on it.
     */
    private EventGroupDetailInfo groupDetail;
    /**
     * Set only when the launching intent carries "data", meaning an existing signup is being
     * edited. Submit then includes its id.
     */
    private EventSignupDetailInfo signupDetail;

    @Override
    public int getLayoutId() {
        return R.layout.event_team_join;
    }

    /**
     * Nothing is fetched here, because all data arrives through the intent in initViews.
     */
    @Override
    public void loadData() {

    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Override
    public void initViews() {
        setHeadTitle("赛事报名");
        setStatusBarColor(R.color.head_yellow);
        // The right header button is reused as the entry to common contacts, which onClick handles
        // under menu_right.
        menuRight.setBackground(null);
        menuRight.setText("常用");
        menuRight.setVisibility(View.VISIBLE);
        Intent i = getIntent();
        groupDetail = (EventGroupDetailInfo) getIntent().getSerializableExtra("groupinfo");
        String title = i.getStringExtra("title");
        tv_event_name.setText(title);
        tv_event_group_name.setText("组别 : " + groupDetail.getGroupname());
        // When the group has no range info, the range line keeps whatever text the layout gave it.
        if (!ObjectUtils.isEmpty(groupDetail.getRangeInfo())) {
            tv_event_group_range.setText("报名限制：" + groupDetail.getRangeInfo());
        }
        memberAdapter = new TeamMemberAdapter(context);
        // Prefills the form from an existing signup: members, team name and leader. leader_info is
        // made visible so the leader name and phone fields can be seen and edited.
        if (i != null && i.hasExtra("data")) {
            signupDetail = (EventSignupDetailInfo) i.getSerializableExtra("data");
            memberAdapter.setItems(signupDetail.getSignupinfo().getDetailslist());
            // 队伍
            edt_team_name.setText(signupDetail.getSignupinfo().getTeamnm());
            // 队长
            leader_info.setVisibility(View.VISIBLE);
            // tv_leader holds the leader's name, and the delete branch of onActivityResult
            // compares against this text.
            tv_leader.setText(signupDetail.getSignupinfo().getLeadernm());
            edt_leader_name.setText(signupDetail.getSignupinfo().getLeadernm());
            edt_leader_phone.setText(signupDetail.getSignupinfo().getLeaderph());
        }
        // The adapter is attached after any prefill, so the list first draws with the existing
        // members.
        lv_members.setAdapter(memberAdapter);
        setListeners();
    }

    private void setListeners() {
        // Tapping a member opens the edit screen for that item. The edited copy comes back under
        // request 1323.
        lv_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                EventGroupSignupDetails m = (EventGroupSignupDetails) ((Adapter) parent.getAdapter()).getItem(position);
                editMember(m);
            }
        });
        ((RelativeLayout) tv_leader.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker gets a copy of the current members plus a sentinel entry with id
                // "-1", the option for a leader who is not a participant. Because it is a copy,
                // adding the sentinel never changes the adapter.
                List<EventGroupSignupDetails> list = new ArrayList<EventGroupSignupDetails>();
                list.addAll(memberAdapter.getItems());
                EventGroupSignupDetails temp = new EventGroupSignupDetails();
                temp.setAllname("领队非参赛人员");
                temp.setId("-1");
                list.add(temp);
                final EventGroupPicker picker = new EventGroupPicker(TeamJoinActivity.this.context, list, 0);
                picker.setListener(new CommentPopupWindow.OnAlbumSelectListener() {
                    @Override
                    public void onSelect() {
                        String name = picker.getSelectedName();
                        // The sentinel is recognised by its display name. Choosing it shows
                        // leader_info with an empty name and phone for the user to type in.
                        // Choosing a member hides leader_info and copies that member's name and
                        // phone into the leader fields that submit sends.
                        if (name.equalsIgnoreCase("领队非参赛人员")) {
                            leader_info.setVisibility(View.VISIBLE);
                            tv_leader.setText("领队非参赛人员");
                            edt_leader_name.setText("");
                            edt_leader_phone.setText("");
                        } else {
                            leader_info.setVisibility(View.GONE);
                            EventGroupSignupDetails m = picker.getSelectedDetails();
                            tv_leader.setText(m.getAllname());
                            edt_leader_name.setText(m.getAllname());
                            edt_leader_phone.setText(m.getPhone());
                        }
                    }
                });
                picker.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

    }

    /**
     * One handler serves the four views bound by the binder, chosen by view id.
     */
    @OnClick({R.id.tv_event_declare, R.id.btn_submit, R.id.add_member, R.id.menu_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_right:     // 常用
                Intent intent = new Intent(this, CommonContactsListActivity.class);
                intent.putExtra("is_multi_select", true);
                // Request 1308 opens the contact list in multi-select mode, and the chosen
                // contacts are merged in onActivityResult.
                startActivityForResult(intent, 1308);
                break;
            case R.id.add_member:     // 添加队员
                editMember(null);
                break;
            case R.id.btn_submit:     // 提交
                submit();
                break;
            case R.id.tv_event_declare:     // 声明
                Bundle bundle = new Bundle();
                bundle.putString("title", "参赛声明");
                // The declaration page URL is the fixed base URL followed by the event id, for
                // example the base plus "42" for event 42.
                bundle.putString("url", ApiUrls.WebUrls.eventDeclareUrl + groupDetail.getEventid());
                DeviceUtil.startActivityWithBundle(context, WebViewActivity.class, bundle);
                slideInRight();
                break;
        }
    }

    /**
     * A null m opens the edit screen for a new member; otherwise the member is passed as "data".
     * The group is always passed so the edit screen has the group rules. The result returns under
     * request 1323.
     */
    private void editMember(EventGroupSignupDetails m) {
        Intent i1 = new Intent(this, EditTeamMemberActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("groupinfo", groupDetail);
        if (m != null) {
            data.putSerializable("data", m);
        }
        i1.putExtras(data);
        this.startActivityForResult(i1, 1323);
        slideInRight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1323 returns one member in "data" and an action in "type": 1 adds, 2 replaces
        // and 3 deletes. A missing "type" is treated as 3.
        switch (requestCode) {
            case 1323:
                if (data != null && data.hasExtra("data")) {
                    EventGroupSignupDetails m = (EventGroupSignupDetails) data.getSerializableExtra("data");
                    int type = data.getIntExtra("type", 3);
                    boolean has_sigup = false;
                    switch (type) {
                        case 1:
                            // Add: a member whose non-empty card number matches an existing one,
                            // ignoring case, is dropped so the same person is not listed twice. A
                            // member with no card number is always added.
                            for (int i = 0; i < memberAdapter.getCount(); i++) {
                                EventGroupSignupDetails m1 = (EventGroupSignupDetails) memberAdapter.getItem(i);
                                if (!ObjectUtils.isEmpty(m1.getCardno())
                                        && !ObjectUtils.isEmpty(m.getCardno())
                                        && m1.getCardno().equalsIgnoreCase(m.getCardno())) {
                                    has_sigup = true;
                                    break;
                                }
                            }
                            if (!has_sigup) {
                                memberAdapter.addItem(m);
                                memberAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 2:
                            // Replace: the member with the same id is swapped for the edited copy
                            // at the same index i, which keeps the list order. The new copy is
                            // checked before the redraw so that a failing field sets its error
                            // text.
                            for (int i = 0; i < memberAdapter.getCount(); i++) {
                                EventGroupSignupDetails m1 = (EventGroupSignupDetails) memberAdapter.getItem(i);
                                if (m1.getId().equalsIgnoreCase(m.getId())) {
                                    memberAdapter.remove(m1);
                                    checkCustomFields(m);
                                    memberAdapter.getItems().add(i, m);
                                    memberAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            break;
                        case 3:
                            if (m != null) {
                                // Delete: removes the first member with the same id.
                                for (int i = 0; i < memberAdapter.getCount(); i++) {
                                    EventGroupSignupDetails m1 = (EventGroupSignupDetails) memberAdapter.getItem(i);
                                    if (m1.getId().equalsIgnoreCase(m.getId())) {
                                        memberAdapter.remove(m1);
                                        memberAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                                // If the deleted member was the chosen leader, matched by name,
                                // the leader fields are reset to the choose-leader prompt and
                                // emptied. validateInput then asks for a leader again.
                                if (!tv_leader.getText().toString().equalsIgnoreCase(
                                        getString(R.string.choose_leader))) {
                                    if (tv_leader.getText().toString().equalsIgnoreCase(m.getAllname())) {
                                        tv_leader.setText(getString(R.string.choose_leader));
                                        edt_leader_name.setText("");
                                        edt_leader_phone.setText("");
                                    }
                                }

                            }
                            break;
                    }
                }
                break;
            case 1308:
                if (data != null && data.hasExtra("data")) {
                    // Contacts come back as a serializable list. Each contact is converted to a
                    // signup member and checked against the custom fields, so missing data shows
                    // in the list straight away.
                    List<MemberPersonnelInfo> mlist = (List<MemberPersonnelInfo>) data.getSerializableExtra("data");
                    if (mlist != null && mlist.size() > 0) {
                        for (MemberPersonnelInfo it : mlist) {
                            EventGroupSignupDetails m = new EventGroupSignupDetails();
                            m.fromMemberPersonnelInfo(it);
                            if (!memberAdapter.getItems().remove(m)) {
                                memberAdapter.addItem(m);
                            }
                            checkCustomFields(m);
                        }
                        // The list is refreshed once after the whole batch rather than once per
                        // contact.
                        memberAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Checks stop at the first failure, and each failure shows its own toast. The order is team
     * name, member count, leader name, leader phone present, then phone format. Example: with
     * minnum 3 and maxnum 5, 2 members fail with the message 每队3-5人, while 3, 4 or 5 members pass.
     */
    private boolean validateInput() {
        boolean passed = false;
        if (TextUtils.isEmpty(edt_team_name.getText())) {
            ToastUtil.showShortToast(context, "队伍名称不能为空");
            return passed;
        }
        int count = memberAdapter.getCount();
        if (count < groupDetail.getMinnum() || count > groupDetail.getMaxnum()) {
            ToastUtil.showShortToast(context, "每队" + groupDetail.getMinnum() + "-" + groupDetail.getMaxnum() + "人");
            return passed;
        }
        if (TextUtils.isEmpty(edt_leader_name.getText())) {
            ToastUtil.showShortToast(context, "领队名称不能为空");
            return passed;
        }
        if (TextUtils.isEmpty(edt_leader_phone.getText())) {
            ToastUtil.showShortToast(context, "领队手机号不能为空");
            return passed;
        }
        if (!ObjectUtils.isValidMobile(edt_leader_phone.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请输入正确的领队手机号");
            return passed;
        }
        passed = true;
        return passed;
    }

    /**
     * The order matters: network, the agreement box and the form are checked before any per-member
     * check. No request is sent unless all of them pass.
     */
    private void submit() {
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
            return;
        } else if (!cbx_agree.isChecked()) {
            ToastUtil.showShortToast(context, "你未选中参赛条款");
            return;
        } else if (!validateInput()) {
            return;
        }
        JsonArray array = new JsonArray();
        // Each member is checked before it is serialized. The first failure refreshes the list so
        // that member's error text appears, then returns without sending a request.
        for (EventGroupSignupDetails m : memberAdapter.getItems()) {
            if (!checkCustomFields(m)) {
                memberAdapter.notifyDataSetChanged();
                return;
            } else {
                array.add(buildMemberJson(m));
            }
        }
        JsonObject obj = new JsonObject();
        // Only an edit of an existing signup carries an id; a new signup leaves the key out.
        if (signupDetail != null) {
            obj.addProperty("id", signupDetail.getSignupinfo().getId());
        }
        obj.addProperty("groupid", groupDetail.getId());
        // grouptype is sent as text, so 2 becomes "2".
        obj.addProperty("objecttype", groupDetail.getGrouptype() + "");
        obj.addProperty("leadernm", edt_leader_name.getText().toString().trim());
        obj.addProperty("leaderph", edt_leader_phone.getText().toString().trim());
        obj.addProperty("teamnm", edt_team_name.getText().toString().trim());
        obj.add("detaillist", array);
        LogUtil.errorWithTag("xxxxxxxxxxxxxxxxxxxxxxxxx", obj.toString());
        getLoadingDialog().showLoading("提交中");
        // Each callback does nothing while locked is true. Only the parsed-result path hides the
        // loading dialog before routing on the status.
        JsonHttpCallback call = new JsonHttpCallback<EventGroupSignupResult>() {
            @Override
            public void onFailure(String msg) {
                if (!locked) {
                    showMessage("网络异常", 2);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (!locked) {
                    showMessage(message, 2);
                }
            }

            @Override
            public void onDataParsed(EventGroupSignupResult result) {
                // The parsed result is passed to onSignupResult, which applies the locked check
                // before acting.
                onSignupResult((EventGroupSignupResult) result);
            }

            public void onSignupResult(EventGroupSignupResult result) {
                if (!locked) {
                    LogUtil.errorWithTag("bbbbbbbbbbbbbbbbbbbbbbbbbbb", result.toString());
                    getLoadingDialog().hide();
                    handleSignupResult(result);
                }
            }
        };
        // The request body is the JSON text of obj, and the outcome arrives through call.
        ApiFactory.createEventService().submitSignup(obj.toString(), call);
    }

    /**
     * Routes on the server's signup status. 1 and 6 open the review screen with the status as its
     * "type", 4 opens payment and 8 opens insurance. Each of these starts its screen under request
     * 9997, sets result 9999, finishes this screen and posts 1 under the tag event_sigup_success.
     * Any other status leaves the form open with the dialog hidden.
     */
    private void handleSignupResult(EventGroupSignupResult result) {
        switch (result.getSignup().getStatus()) {
            case 1:
            case 6:
                Intent intent1 = new Intent(context, EventSigupReviewActivity.class);
                intent1.putExtra("type", result.getSignup().getStatus());
                TeamJoinActivity.this.startActivityForResult(intent1, 9997);
                this.setResult(9999);
                dismissAndFinish();
                // 通知报名状态已改变
                EventBus.getDefault().post(1, "event_sigup_success");
                break;
            // The payment screen needs the group's charge and insurance settings, plus the fee,
            // total fee, member count, order number and signup id from the result.
            case 4:     // 支付
                Intent intent = new Intent(context,
                        EventSigupPayInfoActivity.class);
                intent.putExtra("group_type", groupDetail.getGrouptype());
                intent.putExtra("charge_type", groupDetail.getChargetype());
                intent.putExtra("group_name", groupDetail.getGroupname());
                intent.putExtra("need_insurance", groupDetail.getNeedinsurance());
                intent.putExtra("event_signupfee", result.getSignup().getSignupfee());
                intent.putExtra("event_all_signupfee", result.getOrder().getAllentryfee());
                intent.putExtra("members", result.getSignup().getNum());
                intent.putExtra("order_no", result.getOrder().getOrderno());
                intent.putExtra("sigup_id", result.getSignup().getId());
                // The policy is passed only when the group's needinsurance is 1.
                if (groupDetail.getNeedinsurance() == 1) {
                    intent.putExtra("policy", result.getPolicy());
                }
                intent.putExtra("allname", edt_team_name.getText().toString().trim());
                TeamJoinActivity.this.startActivityForResult(intent, 9997);
                this.setResult(9999);
                dismissAndFinish();
                // 通知报名状态已改变
                EventBus.getDefault().post(1, "event_sigup_success");
                break;
            case 8:     // 保险
                Intent intent2 = new Intent(context, EventSigupPayInfoPolicyActivity.class);
                intent2.putExtra("policy", result.getPolicy());
                TeamJoinActivity.this.startActivityForResult(intent2, 9997);
                // 通知报名状态已改变
                EventBus.getDefault().post(1, "event_sigup_success");
                this.setResult(9999);
                dismissAndFinish();
                break;
        }
    }

    /**
     * Runs checkField over custom lists "1", "2" and "3", in that order, and returns false at the
     * first failing field, leaving that field's error text on m. A missing customlist, or lists
     * that are absent or empty, pass.
     */
    private boolean checkCustomFields(EventGroupSignupDetails m) {
        if (groupDetail.getCustomlist() != null) {
            if (groupDetail.getCustomlist().containsKey("1") ) {
                List<EventGroupFillPropertyInfo> tempPersonList = groupDetail.getCustomlist().get("1");
                if ( tempPersonList != null && tempPersonList.size() > 0) {
                    for (EventGroupFillPropertyInfo item : tempPersonList) {
                        if (!checkField(m, item)) {
                            return false;
                        }
                    }
                }
            }

            if (groupDetail.getCustomlist().containsKey("2") ) {
                List<EventGroupFillPropertyInfo> groupList = groupDetail.getCustomlist().get("2");
                if (groupList != null && groupList.size() > 0) {
                    for (EventGroupFillPropertyInfo item : groupList) {
                        if (!checkField(m, item)) {
                            return false;
                        }
                    }
                }
            }
            if (groupDetail.getCustomlist().containsKey("3") ) {
                List<EventGroupFillPropertyInfo> guardianList = groupDetail.getCustomlist().get("3");
                if (guardianList != null && guardianList.size() > 0) {
                    for (EventGroupFillPropertyInfo item : guardianList) {
                        if (!checkField(m, item)) {
                            return false;
                        }
                    }
                }
            }
            if (groupDetail.getCustomlist().containsKey("4") ) {
                List<EventGroupFillPropertyInfo> customList = groupDetail.getCustomlist().get("4");
            }
        }
        return true;
    }

    /**
     * value is read through reflection only for a required field other than sex, birthday and
     * nationality. For any other item value stays null, so the card type checks below run only
     * when cardtype or gcardtype is required.
     */
    private boolean checkField(EventGroupSignupDetails m, EventGroupFillPropertyInfo item) {
        Object value = null;
        if (item.getMust() == 1) {
            if ( !(item.getPfield().equalsIgnoreCase("sex") || item.getPfield().equalsIgnoreCase("birthday") || item.getPfield()
                    .equalsIgnoreCase("nationality"))) {
                value = ReflectUtil.getFieldValue(m, item.getPfield());
                // A required field whose value is null marks the member as having incomplete data.
                if (value == null) {
                    m.setErrorInfo("(资料不全)");
                    return false;
                }
            }
        }
        // Card type 2 needs a nationality and a birthday instead of a checked number. Any other
        // type needs a card number that passes IdCardUtils.isValidIdCard. For example, cardtype 1
        // with a bad number fails with the message 证件号码有误.
        if (item.getPfield().equalsIgnoreCase("cardtype")) {
            if (value != null) {
                int tempTy = Integer.parseInt(value.toString());
                if (tempTy == 2) {
                    if (ObjectUtils.isEmpty(m.getNationality())) {
                        m.setErrorInfo("(国籍不能为空)");
                        return false;
                    } else if (ObjectUtils.isEmpty(m.getBirthday())) {
                        m.setErrorInfo("(出生日期不能为空)");
                        return false;
                    }
                } else {
                    if (!IdCardUtils.isValidIdCard(m.getCardno())) {
                        m.setErrorInfo("(证件号码有误)");
                        return false;
                    }
                }
            }
        } else if (item.getPfield().equalsIgnoreCase("gcardtype") ) {
            // The guardian's card fields follow the same rule, using the g-prefixed getters.
            if (value != null) {
                int tempTy = Integer.parseInt(value.toString());
                if (tempTy == 2) {
                    if (ObjectUtils.isEmpty(m.getGnationality())) {
                        m.setErrorInfo("(国籍不能为空)");
                        return false;
                    } else if (ObjectUtils.isEmpty(m.getGbirthday())) {
                        m.setErrorInfo("(出生日期不能为空)");
                        return false;
                    }
                } else {
                    if (!IdCardUtils.isValidIdCard(m.getGcardno())) {
                        m.setErrorInfo("(证件号码有误)");
                        return false;
                    }
                }
            }
        }
        // The group's sex limit applies whenever a sex item is listed, required or not. A limit of
        // 1 allows only members with sex 1, a limit of 2 allows only sex 2, and any other value
        // allows both.
        if (item.getPfield().equalsIgnoreCase("sex") ) {
            if (groupDetail.getSex() == 1) {
                if (m.getSex() != 1) {
                    m.setErrorInfo("(限男性)");
                    return false;
                }
            } else if (groupDetail.getSex() == 2) {
                if (m.getSex() != 2) {
                    m.setErrorInfo("(限女性)");
                    return false;
                }
            }
        }
        // startday and endday bound the birthday. A birthday fails if DateUtil.compareDates gives
        // a negative result against endday or a positive one against startday. Bound dates for
        // which DateUtil.isLunar holds are first normalized through parseDate and formatDate.
        if (item.getPfield().equalsIgnoreCase("birthday") ) {
            String endDay = groupDetail.getEndday();
            if (DateUtil.isLunar(endDay)) {
                endDay = DateUtil.formatDate(DateUtil.parseDate(endDay));
            }

            String startDay = groupDetail.getStartday();
            if (DateUtil.isLunar(startDay)) {
                startDay = DateUtil.formatDate(DateUtil.parseDate(startDay));
            }

            Date birthDay = DateUtil.parseDate(m.getBirthday());
            // The cases are both bounds, then only endday, then only startday. With neither bound
            // set, any birthday passes.
            if (!ObjectUtils.isEmpty(endDay) && !ObjectUtils.isEmpty(startDay)) {
                Date end = DateUtil.parseDate(endDay);
                Date start = DateUtil.parseDate(startDay);
                if (DateUtil.compareDates(birthDay, end) < 0 || DateUtil.compareDates(birthDay, start) > 0) {
                    m.setErrorInfo("(报名年龄有误)");
                    return false;
                }

            } else if (!ObjectUtils.isEmpty(endDay) && ObjectUtils.isEmpty(startDay)) {
                Date end = DateUtil.parseDate(endDay);
                if (DateUtil.compareDates(birthDay, end) < 0) {
                    m.setErrorInfo("(报名年龄有误)");
                    return false;
                }
            } else if (ObjectUtils.isEmpty(endDay) && !ObjectUtils.isEmpty(startDay)) {
                Date start = DateUtil.parseDate(startDay);
                if (DateUtil.compareDates(birthDay, start) > 0) {
                    m.setErrorInfo("(报名年龄有误)");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Serializes a member with its id using field lists "1" to "3"; list "4" is not included.
     */
    private JsonObject buildMemberJson(EventGroupSignupDetails m) {
        // Fields from lists "1", "2" and "3" are joined in that order, so the JSON keys follow the
        // same order.
        List<EventGroupFillPropertyInfo> infoList = new ArrayList<EventGroupFillPropertyInfo>();

        if (groupDetail.getCustomlist() != null) {
            if (groupDetail.getCustomlist().containsKey("1")) {
                List<EventGroupFillPropertyInfo> tempPersonList = groupDetail.getCustomlist().get("1");
                if (tempPersonList != null && tempPersonList.size() > 0) {
                    infoList.addAll(tempPersonList);
                }
            }
            if (groupDetail.getCustomlist().containsKey("2")) {
                List<EventGroupFillPropertyInfo> groupList = groupDetail.getCustomlist().get("2");
                if (groupList != null && groupList.size() > 0) {
                    infoList.addAll(groupList);
                }
            }
            if (groupDetail.getCustomlist().containsKey("3")) {
                List<EventGroupFillPropertyInfo> guardianList = groupDetail.getCustomlist().get("3");
                if (guardianList != null && guardianList.size() > 0) {
                    infoList.addAll(guardianList);
                }
            }
        }
        return buildMemberPropertiesJson(infoList, m);
    }

    private JsonObject buildMemberPropertiesJson(List<EventGroupFillPropertyInfo> list, EventGroupSignupDetails m) {
        JsonObject obj = new JsonObject();
        // The member id always comes first in the object, even if no field item lists it.
        obj.addProperty("id", m.getId());
        for (EventGroupFillPropertyInfo item : list) {
            // Items typed nationality, sex or birthday are skipped. These values are written
            // instead when the cardno item is reached.
            if ( (item.getPtype().equalsIgnoreCase("selnationality") || item.getPtype().equalsIgnoreCase("sex"))
                    || item.getPtype().equalsIgnoreCase("birthday")) {
                continue;
            } else if (item.getPfield().equalsIgnoreCase("cardno")) {
                obj.addProperty("birthday", m.getBirthday());
                obj.addProperty("sex", m.getSex());
                obj.addProperty("nationality", m.getNationality());
            }
            // Each remaining field is read by name through reflection and written as text. A null
            // becomes an empty string, so every listed key is always present.
            Object value = ReflectUtil.getFieldValue(m, item.getPfield());
            if (value != null) {
                obj.addProperty(item.getPfield(), value.toString());
            } else {
                obj.addProperty(item.getPfield(), "");
            }
        }

        String birthDay = m.getBirthday();
        boolean adult = true;
        // Members under 18 are sent with grelation "4" and guardian fields; adults with "1". A
        // blank or unparsable birthday gives an age that depends on IdCardUtils.getAge.
        int age = IdCardUtils.getAge(birthDay);
        // Example: an age of 17 gives grelation "4" plus the guardian keys, while an age of 18
        // gives grelation "1" and no guardian keys.
        if (age < 18) {
            adult = false;
        }
        if (adult) {
            obj.addProperty("grelation", "1");
        } else {
            obj.addProperty("grelation", "4");
            obj.addProperty("guardian", m.getGuardian());
            obj.addProperty("gphone", m.getGphone());
            obj.addProperty("gcardno", m.getGcardno());
            int ty = m.getGcardtype();
            // gcardtype and gnationality follow the member's actual guardian card type.
            obj.addProperty("gcardtype", ty + "");
            // Guardian card type 1 sends an empty gnationality; any other type sends the stored
            // value.
            if (ty == 1) {
                obj.addProperty("gnationality", "");
            } else {
                obj.addProperty("gnationality", m.getGnationality());
            }
            obj.addProperty("gbirthday", m.getGbirthday());
            obj.addProperty("gsex", m.getGsex());
        }
        return obj;
    }

}
