/*
 * Lets the user pick one of three calendar themes with radio buttons, recolouring this screen as a
 * preview. On open it reads the current theme name from the shared HomeFragment.instance and
 * applies the matching style. Each selection applies its style, stores the THEME name on that
 * instance, saves it through the instance's dbHandler under the key "theme" and asks the fragment
 * to redraw the calendar. A stored name other than Dark or Green falls back to the red style.
 */
package com.apps.indiacalendar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.apps.indiacalendar.fragment.HomeFragment;

public class Theme extends Activity{
	
	private RadioGroup mRadioGroup;
	private RadioButton rb0, rb1,rb2;
    private ScrollView theme_top;
    private LinearLayout theme_child;
    private TextView about_theme;
    private View line1, line2;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.theme);
        mRadioGroup = (RadioGroup) findViewById(R.id.display_tabs);
        // The listener is attached before any style is applied; setChecked inside the style
        // methods can fire it, which would save the current theme again and refresh the calendar.
        mRadioGroup.setOnCheckedChangeListener(onCheckedChangedListener);
        rb0=(RadioButton) findViewById(R.id.dark_btn);
        rb1=(RadioButton) findViewById(R.id.light_btn);
        rb2=(RadioButton) findViewById(R.id.red_btn);
        theme_top=(ScrollView) findViewById(R.id.theme_top);
        theme_child=(LinearLayout) findViewById(R.id.theme_child);
        about_theme=(TextView) findViewById(R.id.about_theme);
        line1=findViewById(R.id.line1);
        line2=findViewById(R.id.line2);
        // Must be set before the style call below, because the listener that setChecked can
        // trigger reads inst; HomeFragment.instance has to exist by the time this screen opens.
        inst=HomeFragment.instance;
		if(inst.theme.equals(HomeFragment.THEME.Dark.name())){
		setDarkWindow();
		}else if(inst.theme.equals(HomeFragment.THEME.Green.name())) {
			setLightWindow();
		}else{
			setRedWindow();
		}
    }
 
    private final RadioGroup.OnCheckedChangeListener onCheckedChangedListener = new RadioGroup.OnCheckedChangeListener() {
    	 
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
            case R.id.dark_btn:
                setDarkWindow();
                // The dark button stores the Dark name, matching the check in onCreate.
                inst.theme=HomeFragment.THEME.Dark.name();
                try {
                    // A save failure is only logged; the in-memory theme and the preview have
                    // already changed.
                    inst.dbHandler.updateMetaValue("theme",inst.theme);
                }catch(Exception e){
                    e.printStackTrace();
                }

                break;

            case R.id.light_btn:
            	setLightWindow();
                // The "Moonlight" button stores Green, which onCreate maps back to the light
                // style.
                inst.theme=HomeFragment.THEME.Green.name();
                try {
                    inst.dbHandler.updateMetaValue("theme", inst.theme);
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.red_btn:
            	setRedWindow();
                // The red button stores Wood, which onCreate reaches through its final else.
                inst.theme=HomeFragment.THEME.Wood.name();
                try {
                    inst.dbHandler.updateMetaValue("theme", inst.theme);
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
 
            }
            // Runs after any checked change, including ids not handled by the switch.
            inst.refreshCalendarTheme();  
        }
    };

	HomeFragment inst;
	 
    /**
     * Only closes the screen; the choice was already saved when the button was checked.
     */
    public void onClickBtn(View view) {
        finish();
    }

	private void setDarkWindow() {
        theme_top.setBackgroundColor(Color.parseColor("#000038"));
		theme_child.setBackgroundColor(Color.parseColor("#000038"));
        line1.setBackgroundColor(Color.parseColor("#FFFFFF"));
        line2.setBackgroundColor(Color.parseColor("#FFFFFF"));
		about_theme.setText(Html.fromHtml("<b><font color = '#FFFFFF'>Select Calendar Theme . . .</font></b>"));
		// Each style method checks its own button, which keeps the radio group in step with the
		// theme shown.
		rb0.setChecked(true);
		rb0.setText(Html.fromHtml("<font color = '#00FF7F'>Dark Knight</font>"));
		rb1.setText(Html.fromHtml("<font color = '#FFFFFF'>Moonlight</font>"));
        rb2.setText(Html.fromHtml("<font color = '#ff4500'>Red Wine</font>"));
	}

	private void setRedWindow() {
		theme_top.setBackgroundColor(Color.parseColor("#ff4500"));
		theme_child.setBackgroundColor(Color.parseColor("#cdba96"));
		about_theme.setText(Html.fromHtml("<b><font color = '#000000'>Select Calendar Theme . . .</font></b>"));
		line1.setBackgroundColor(Color.parseColor("#ff4500"));
		line2.setBackgroundColor(Color.parseColor("#ff4500"));
        rb2.setChecked(true);
		rb0.setText(Html.fromHtml("<font color = '#000000'>Dark Knight</font>"));
		rb1.setText(Html.fromHtml("<font color = '#660000'>Moonlight</font>"));
        rb2.setText(Html.fromHtml("<font color = '#ff4500'>Red Wine</font>"));
		
	}

	private void setLightWindow() {
        theme_top.setBackgroundColor(Color.parseColor("#FFFFFF"));
		theme_child.setBackgroundColor(Color.parseColor("#FFFFFF"));
		about_theme.setText(Html.fromHtml("<b><font color = '#000000'>Select Calendar Theme . . .</font></b>"));
		line1.setBackgroundColor(Color.parseColor("#000000"));
		line2.setBackgroundColor(Color.parseColor("#000000"));
        rb1.setChecked(true);
		rb0.setText(Html.fromHtml("<font color = '#000000'>Dark Knight</font>"));
		rb1.setText(Html.fromHtml("<font color = '#660000'>Moonlight</font>"));
        rb2.setText(Html.fromHtml("<font color = '#ff4500'>Red Wine</font>"));
	}
 
}
