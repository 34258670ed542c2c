/*
 * Shows a small popup activity with two entries: one opens NearInfoActivity and the other opens
 * SearchFriendsActivity. Each click starts its target and then finishes this activity. Touching
 * outside the window or on any unhandled area closes the popup.
 */
package com.evronia.sport.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.sport.R;
import com.evronia.sport.ui.user.activity.SearchFriendsActivity;

public class MainTopRightDialog extends Activity {

    LinearLayout nearButton;
    LinearLayout addFriendsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_top_right_dialog);
        // Closes the activity when the user touches outside its window bounds.
        setFinishOnTouchOutside(true);

        nearButton = (LinearLayout) findViewById(R.id.near);
        nearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceUtil.startActivity(MainTopRightDialog.this, NearInfoActivity.class);
                // Finishing right after the start removes the popup, so Back from the new screen
                // skips it.
                finish();
            }
        });

        addFriendsButton = (LinearLayout)findViewById(R.id.add_friends);
        addFriendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceUtil.startActivity(MainTopRightDialog.this, SearchFriendsActivity.class);
                finish();
            }
        });
    }

    /**
     * Receives touches that the two entries did not consume, so a tap on empty space also closes
     * the popup; returning true marks the event as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
