// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * The conversation list: a row per conversation the client keeps, the latest first, with the other
 * party's portrait and name and the last message. A tap goes to the app's list listener and,
 * unless that handled it, opens the conversation.
 */
public class ConversationListFragment extends Fragment {

    private final MessageRows rows = new MessageRows(false);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setAdapter(rows);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message last = rows.messages.get(position);
                UIConversation conversation = new UIConversation(last.getConversationType(), last.getTargetId(),
                        RongIMClient.getInstance().unreadOf(last.getConversationType(), last.getTargetId()));
                if (!RongContext.getInstance().getConversationListBehaviorListener()
                        .onConversationClick(getActivity(), view, conversation)) {
                    UserInfo user = rows.users.get(last.getTargetId());
                    RongIM.getInstance().startConversation(getActivity(), last.getConversationType(), last.getTargetId(),
                            user == null ? last.getTargetId() : user.getName());
                }
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed only here, so messages that arrive while the list is shown appear on the next
        // resume; the SDK's list updates at once.
        rows.show(RongIMClient.getInstance().getConversationList());
    }
}
