package yalantis.com.sidemenu.interfaces;

/**
 * Stand-in for the Yalantis side menu library (not served by any registry):
 * an item of the side menu, with its name and icon.
 */
public interface Resourceble {
    String getName();

    int getImageRes();
}
