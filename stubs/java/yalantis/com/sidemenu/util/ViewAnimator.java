/*
 * Builds one plain row per menu item, an icon and its name, and on a tap passes the item and the
 * row's vertical centre on screen to the listener. Unlike the Yalantis library, this stub plays no
 * flip animation on the rows.
 */
package yalantis.com.sidemenu.util;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import yalantis.com.sidemenu.interfaces.Resourceble;
import yalantis.com.sidemenu.interfaces.ScreenShotable;
import yalantis.com.sidemenu.model.SlideMenuItem;

/**
 * Stand-in for the Yalantis side menu library (not served by any registry):
 * builds the side menu's rows and hands a tapped row to the listener, which switches the screen.
 */
public class ViewAnimator<T extends Resourceble> {
    private AppCompatActivity activity;
    private List<T> list;
    private ScreenShotable screenShotable;
    private ViewAnimatorListener animatorListener;

    public ViewAnimator(AppCompatActivity activity, List<T> items, ScreenShotable screenShotable,
                        DrawerLayout drawerLayout, ViewAnimatorListener animatorListener) {
        this.activity = activity;
        this.list = items;
        this.screenShotable = screenShotable;
        this.animatorListener = animatorListener;
    }

    public void showMenuContent() {
        animatorListener.disableHomeButton();
        for (final T item : list) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(10, 20, 10, 20);
            ImageView icon = new ImageView(activity);
            icon.setImageResource(item.getImageRes());
            row.addView(icon);
            TextView name = new TextView(activity);
            name.setText(item.getName());
            name.setPadding(10, 0, 0, 0);
            if (item instanceof SlideMenuItem) {
                name.setTypeface(((SlideMenuItem) item).getTypeface());
                name.setTextSize(((SlideMenuItem) item).getSize());
            }
            row.addView(name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    switchItem(item, location[1] + v.getHeight() / 2);
                }
            });
            animatorListener.addViewToContainer(row);
        }
    }

    private void switchItem(Resourceble item, int topPosition) {
        if (screenShotable != null) {
            screenShotable.takeScreenShot();
        }
        screenShotable = animatorListener.onSwitch(item, screenShotable, topPosition);
        animatorListener.enableHomeButton();
    }

    public interface ViewAnimatorListener {
        ScreenShotable onSwitch(Resourceble slideMenuItem, ScreenShotable screenShotable, int position);

        void disableHomeButton();

        void enableHomeButton();

        void addViewToContainer(View view);
    }
}
