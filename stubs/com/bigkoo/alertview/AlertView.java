// Stand-in for AlertView (com.bigkoo.alertview), written from the app's calls.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An alert or action sheet: a title, the destructive items, the other items and a cancel button,
 * shown as a dialog. Tapping an item closes it and tells the listener the item's position
 * (destructive items first); cancel tells -1.
 */
public class AlertView {

    /**
     * Shows every AlertView as a platform AlertDialog: a list of the destructive items, then the
     * others, plus an optional cancel button.
     */
    public enum Style {
        ActionSheet, Alert
    }

    /** Sets an AlertView up by chained calls. */
    public static class Builder {
        private Context context;
        private Style style = Style.Alert;
        private String title;
        private String cancel;
        private String[] destructive;
        private String[] others;
        private OnItemClickListener listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * The style is kept but show() never reads it, so ActionSheet and Alert look the same
         * here, unlike the library, which draws an ActionSheet as a sheet at the bottom of the
         * screen.
         */
        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelText(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setDestructive(String... destructive) {
            this.destructive = destructive;
            return this;
        }

        public Builder setOthers(String[] others) {
            this.others = others;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertView build() {
            return new AlertView(this);
        }
    }

    private final Builder builder;
    private boolean cancelable = true;

    private AlertView(Builder builder) {
        this.builder = builder;
    }

    public AlertView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void show() {
        List<String> items = new ArrayList<String>();
        if (builder.destructive != null) {
            items.addAll(Arrays.asList(builder.destructive));
        }
        if (builder.others != null) {
            items.addAll(Arrays.asList(builder.others));
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context).setTitle(builder.title)
                .setCancelable(cancelable)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (builder.listener != null) {
                            builder.listener.onItemClick(AlertView.this, which);
                        }
                    }
                });
        if (builder.cancel != null) {
            dialog.setNegativeButton(builder.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (builder.listener != null) {
                        builder.listener.onItemClick(AlertView.this, -1);
                    }
                }
            });
        }
        dialog.show();
    }
}
