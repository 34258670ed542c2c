// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.Locale;

/**
 * A conversation, named by the screen's rong://package/conversation/type?targetId= address: its
 * messages, each with its sender's portrait and name, and a line to type and send. Portrait and
 * message taps go to the app's conversation listener.
 */
public class ConversationFragment extends Fragment {

    private Conversation.ConversationType type;
    private String targetId;

    private final MessageRows rows = new MessageRows(true) {
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = super.getView(position, convertView, parent);
            ((ViewGroup) row).getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only portrait taps reach the listener here; the kit also reports portrait
                    // and message long clicks and link taps, which this screen never sends.
                    RongContext.getInstance().getConversationBehaviorListener().onUserPortraitClick(getActivity(), type,
                            users.get(messages.get(position).getSenderUserId()));
                }
            });
            return row;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
        targetId = uri.getQueryParameter("targetId");

        LinearLayout screen = new LinearLayout(getActivity());
        screen.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getActivity());
        list.setAdapter(rows);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener's answer is ignored; in the kit, false lets its own handling of the
                // tap go ahead.
                RongContext.getInstance().getConversationBehaviorListener().onMessageClick(getActivity(), view,
                        rows.messages.get(position));
            }
        });
        screen.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getActivity());
        final EditText input = new EditText(getActivity());
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // A text line and a send button stand in for the kit's input bar, which also offers voice,
        // emoji and the extension panel.
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.length() > 0) {
                    RongIMClient.getInstance().sendMessage(type, targetId, TextMessage.obtain(text));
                    input.setText("");
                    rows.show(RongIMClient.getInstance().getHistoryMessages(type, targetId));
                }
            }
        });
        bar.addView(send);
        screen.addView(bar);
        return screen;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Messages are reloaded only on resume and after a send, so ones that arrive while the
        // screen is open appear only then, unlike the kit.
        rows.show(RongIMClient.getInstance().getHistoryMessages(type, targetId));
    }
}
