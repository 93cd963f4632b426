package yalantis.com.sidemenu.model;

import android.graphics.Typeface;

import yalantis.com.sidemenu.interfaces.Resourceble;

/**
 * Stand-in for the Yalantis side menu library (not served by any registry):
 * one entry of the side menu, shown with its icon and its name in the given typeface and size.
 */
public class SlideMenuItem implements Resourceble {
    private String name;
    private int imageRes;
    private Typeface typeface;
    private int size;

    public SlideMenuItem(String name, int imageRes, Typeface typeface, int size) {
        this.name = name;
        this.imageRes = imageRes;
        this.typeface = typeface;
        this.size = size;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getImageRes() {
        return imageRes;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getSize() {
        return size;
    }
}
