package com.evronia.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * Hosts the layout and options menu only; no state is kept across recreation beyond what the base
 * class restores.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

}
