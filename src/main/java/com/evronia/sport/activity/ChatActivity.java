/*
 * Runs a paged conversation between two members passed in the intent as "user" and "other_user".
 * Pages come from the message REST service through the shared httpCallback. Each page is prepended
 * to the ChatAdapter, so pulling down from the top loads older messages. A page of exactly ten
 * advances pageIndex, while a shorter page disables pulling. onError reads the error text as a
 * JSON body holding page info, both members and the message list, and passes that list to
 * httpCallback.onSuccess. Sending reads the input box and hands the text to a SendMessageCallback.
 */
package com.evronia.sport.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.StringUtils;
import com.evronia.lib.view.pulltorefresh.ILoadingLayout;
import com.evronia.lib.view.pulltorefresh.PullToRefreshBase;
import com.evronia.lib.view.pulltorefresh.PullToRefreshBase.Mode;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.RefreshListActivity;
import com.evronia.sport.adapter.ChatAdapter;
import com.evronia.sport.model.PageInfo;
import com.evronia.sport.model.user.MemberMessageInfo;
import com.evronia.sport.model.user.MessageInfo;
import com.evronia.sport.rest.client.RestClient;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息对话界面
 *
 */

public class ChatActivity extends RefreshListActivity<MessageInfo> {

    /**
     * Both are read from the intent in initView and may be replaced by the "to" and "from" members
     * of a body parsed in onError; requestData and sendMessage dereference both.
     */
    MemberMessageInfo user;
    MemberMessageInfo otherUser;

    @ViewInject(R.id.et_sendmessage)
    EditText inputEditText;

    @Override
    public int getLayoutId() {
        return R.layout.layout_chat;
    }

    @Override
    public void initView() {
        super.initView();
        // Both extras are required; if either is absent, all setup below is skipped and only a
        // toast is shown.
        if (getIntent() != null && getIntent().hasExtra("user")
                && getIntent().hasExtra("other_user")) {

            user = (MemberMessageInfo) getIntent().getSerializableExtra("user");
            otherUser = (MemberMessageInfo) getIntent().getSerializableExtra("other_user");
            ((ChatAdapter) adapter).setUsers(user, otherUser);
            // Keeps the keyboard from opening when the screen is first shown.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (headTitle != null) {
                headTitle.setText("消息对话");
            }
            // Only the top edge pulls, which fits fillList inserting each fetched page above the
            // messages already shown.
            listView.setMode(Mode.PULL_FROM_START);
            ILoadingLayout loadingLayout = listView
                    .getLoadingLayoutProxy(true, false);
            loadingLayout.setPullLabel("正在载入...");
            loadingLayout.setRefreshingLabel("正在载入...");
            loadingLayout.setReleaseLabel("正在载入...");
            ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        } else {
            Toast.makeText(context, "参数不正确", Toast.LENGTH_SHORT).show();
            runDelayed(1);
        }

    }

    @Override
    public void initAdapter() {
        adapter = new ChatAdapter(context);
    }

    @Override
    public void onPullDownRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull clears noMoreData and requests the page at the current pageIndex; pageIndex
        // itself is not reset.
        noMoreData = false;
        requestType = 1;
        requestData();
    }

    @Override
    public void initListener() {
        super.initListener();

        inputEditText.setOnEditorActionListener(new ChatEditorActionListener(this));

        ((ListView) listView.getRefreshableView())
                .setOnScrollListener(new ChatScrollListener(this));
    }

    @Override
    public void onError(String error) {
        // A null or empty string does nothing, and the literal two-character text "" is answered
        // with an empty message list.
        if (!StringUtils.isEmpty(error)) {
            if (!error.trim().equalsIgnoreCase("\"\"")) {
                try {
                    JsonObject jobj = JsonUtil.toJsonObject(error);
                    // pageInfo, both members and the adapter's users are updated before
                    // messagelist is parsed, so a body that fails only at messagelist still leaves
                    // the new members in place.
                    pageInfo = JsonUtil.fromJson(jobj.get("page").getAsJsonObject()
                            .toString(), PageInfo.class);

                    // The "to" member becomes user and "from" becomes otherUser, and the adapter
                    // gets the pair before any message from this body is handed on.
                    user = JsonUtil.fromJson(jobj.get("to").getAsJsonObject().toString(),
                            MemberMessageInfo.class);

                    otherUser = JsonUtil.fromJson(
                            jobj.get("from").getAsJsonObject().toString(),
                            MemberMessageInfo.class);

                    ((ChatAdapter) adapter)
                            .setUsers(user, otherUser);

                    List<MessageInfo> list = JsonUtil.fromJsonList(jobj.get("messagelist")
                                    .getAsJsonArray().toString(),
                            new TypeToken<List<MessageInfo>>() {
                            }.getType());

                    // Hands the parsed messages to httpCallback as if the request had succeeded.
                    httpCallback.onSuccess(list);

                } catch (Exception e) {

                    // A body missing any expected key lands here; the refresh is ended without data.
                    listView.onRefreshComplete();
                    Log.e("xxxxx",
                            e.getMessage() != null ? e.getMessage() : "未知错误");

                }
            } else {
                httpCallback.onSuccess(new ArrayList<MessageInfo>());
            }
        }
    }

    @Override
    public void onDataReceived(List<MessageInfo> result) {

        // The first delivery chooses between the empty view and the list: an empty first page
        // shows emtry_view and turns pulling off, while empty later pages only end the refresh
        // inside fillList.
        if (!loaded) {
            loaded = true;
            if (result == null || result.size() == 0) {
                View emptyView = LayoutInflater.from(context).inflate(
                        R.layout.emtry_view, null);
                listView.setEmptyView(emptyView);
                noMoreData = true;
                listView.setMode(Mode.DISABLED);
            } else {
                // Selecting index size-1 scrolls to the newest message of the first page; ten
                // messages select index 9.
                fillList(result);

                ((ListView) listView.getRefreshableView()).setSelection(result
                        .size() - 1);
            }
        } else {
            // Later pages are prepended, so index result.size()-1 is the last message of the
            // just-loaded older batch, directly above the messages shown before; with ten new
            // messages that is index 9.
            fillList(result);
            if (result == null || result.size() <= 0) {
                return;
            }
            ((ListView) listView.getRefreshableView()).setSelection(result
                    .size() - 1);
        }
    }

    @Override
    protected void fillList(List<MessageInfo> result) {
        if (result != null && result.size() > 0) {
            // Added at the start because each fetched page holds messages older than those already
            // listed.
            adapter.addAllAtStart(result);
            adapter.notifyDataSetChanged();

            // Ten is the page size taken here: a full page of 10 moves pageIndex on, while 7 means
            // the end was reached, so noMoreData is set and pulling is disabled.
            if (result.size() == 10) {
                pageIndex++;
            } else {
                noMoreData = true;
                listView.setMode(Mode.DISABLED);
            }
        } else {
            noMoreData = true;
            listView.setMode(Mode.DISABLED);
        }
        // Reached on every path so the pull indicator stops whether or not data arrived.
        listView.onRefreshComplete();
    }

    @Override
    public void requestData() {
        // Offline, no request is made and the no-network view becomes the list's empty view; taps
        // on it go to a NoNetworkClickListener holding this activity.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {

            View noNetWorkView = LayoutInflater
                    .from(context).inflate(
                            R.layout.nonetwork_view, null);
            LinearLayout linearLayout = (LinearLayout) noNetWorkView
                    .findViewById(R.id.llyt_no_network);
            linearLayout.setOnClickListener(new NoNetworkClickListener(this));
            listView.setEmptyView(noNetWorkView);

        } else {
            // Sends both member ids with pageIndex, which fillList advances after each full page.
            RestClient.getMessageService().getMessageList(user.getUserid(), otherUser.getUserid(),
                    pageIndex, httpCallback);
        }
    }

    @OnClick({R.id.btn_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                sendMessage();
                break;
            default:
                break;
        }
    }

    /**
     * Returns early, after a toast, when offline, and silently when the box is empty; the text is
     * captured before the call so SendMessageCallback receives exactly the string that was sent.
     */
    final void sendMessage() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(inputEditText.getText()))
            return;

        final String message = inputEditText.getText().toString();

        RestClient.getMessageService().sendMessage(
                user.getUserid(), otherUser.getUserid(), message,
                new SendMessageCallback(this, message));
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so the keyboard is hidden only if it is
        // currently shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


}
