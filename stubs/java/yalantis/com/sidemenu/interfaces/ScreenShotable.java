package yalantis.com.sidemenu.interfaces;

import android.graphics.Bitmap;

/**
 * Stand-in for the Yalantis side menu library (not served by any registry):
 * a screen that the side menu switches to, and its picture for the reveal.
 */
public interface ScreenShotable {
    void takeScreenShot();

    Bitmap getBitmap();
}
