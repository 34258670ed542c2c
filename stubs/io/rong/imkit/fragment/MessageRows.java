// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rows of the kit's screens, one per message: the portrait and name of the row's user, which the
 * app's user info provider gives on a worker thread, and the message's text.
 */
class MessageRows extends BaseAdapter {

    final List<Message> messages = new ArrayList<>();
    final Map<String, UserInfo> users = new HashMap<>();
    private final boolean bySender;

    /** @param bySender rows show the sender of each message, else the conversation's other party */
    MessageRows(boolean bySender) {
        this.bySender = bySender;
    }

    String userOf(Message message) {
        return bySender ? message.getSenderUserId() : message.getTargetId();
    }

    void show(List<Message> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
        final Set<String> ids = new HashSet<>();
        for (Message message : list) {
            ids.add(userOf(message));
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final Map<String, UserInfo> found = new HashMap<>();
                for (String id : ids) {
                    // The provider is asked again for every user on each show(); the kit can cache
                    // cards when told to, a flag RongIM ignores here.
                    found.put(id, RongContext.getInstance().getUserInfoProvider().getUserInfo(id));
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        users.putAll(found);
                        notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        int dp = (int) context.getResources().getDisplayMetrics().density;
        Message message = messages.get(position);
        UserInfo user = users.get(userOf(message));
        LinearLayout row = new LinearLayout(context);
        row.setPadding(8 * dp, 8 * dp, 8 * dp, 8 * dp);
        ImageView portrait = new ImageView(context);
        row.addView(portrait, 48 * dp, 48 * dp);
        if (user != null && user.getPortraitUri() != null) {
            ImageLoader.getInstance().displayImage(user.getPortraitUri().toString(), portrait);
        }
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        lines.setPadding(8 * dp, 0, 0, 0);
        TextView name = new TextView(context);
        name.setText(user == null ? "" : user.getName());
        lines.addView(name);
        TextView text = new TextView(context);
        // Only text and image content give the row a second line. Other message kinds, such as
        // voice or location, which the kit draws in their own way, leave it empty here.
        if (message.getContent() instanceof TextMessage) {
            text.setText(((TextMessage) message.getContent()).getContent());
        } else if (message.getContent() instanceof ImageMessage) {
            text.setText("[图片]");
        }
        lines.addView(text);
        row.addView(lines);
        return row;
    }
}
