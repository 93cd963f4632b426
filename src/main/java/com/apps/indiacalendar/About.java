/*
 * Fills the about screen's text view with the app name and, on a second line, "Version", the
 * build's version name and its version code in parentheses.
 */
package com.apps.indiacalendar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class About extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		TextView aboutText = (TextView) findViewById(R.id.about_text);
		aboutText.setText(getString(R.string.app_name) + "\nVersion " + BuildConfig.VERSION_NAME
				+ " (" + BuildConfig.VERSION_CODE + ")");
	}
}
