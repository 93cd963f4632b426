package com.apps.indiacalendar.widget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Shows the clicked widget row as a toast and closes right away.
 */

public class LoremActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String holiday = getIntent().getStringExtra(WidgetProvider.EXTRA_HOLIDAY);
        // Rows send their whole "day:holiday" string here; without that extra, a fallback message
        // is shown instead.
        if (holiday == null) {
            holiday = "There are no holidays to show :( !";
        }

        Toast.makeText(this, holiday, Toast.LENGTH_LONG).show();

        finish();
    }
}
