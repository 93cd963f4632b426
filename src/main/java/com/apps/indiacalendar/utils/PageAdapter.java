/*
 * Supplies the three pages of a view pager: position 0 is a PageFragment, position 1 a Favorite
 * page and position 2 a NewsFragment. Any other position, or any exception while building a page,
 * falls back to a PageFragment for that position.
 */
package com.apps.indiacalendar.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.apps.indiacalendar.fragment.Favorite;

public class PageAdapter extends FragmentPagerAdapter {


    public PageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {

        try {
            switch (i) {
                case 0: {
                    return PageFragment.newInstance(i);
                }
                case 1: {
                    Favorite fav = new Favorite();
                    try {
                        // initializeFav is called only when the static Favorite.favoriteView
                        // already exists, meaning a Favorite view was inflated earlier. A failure
                        // there is printed and the new page is returned regardless.
                        if (Favorite.favoriteView != null) {
                            fav.initializeFav();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return fav;
                }
                case 2: {
                    NewsFragment fragment = NewsFragment.newInstance(i);

                    // The new fragment has no view yet, so this call returns at once; the loading
                    // row and the fetch start in onCreateView.
                    fragment.refreshNews();
                    return fragment;
                }

                default: {
                    return PageFragment.newInstance(i);
                }
            }
        } catch (Exception e) {
            return PageFragment.newInstance(i);
        }
    }

    @Override
    public int getCount() {
        // Fixed page count, matching positions 0 to 2 handled above.
        return 3;
    }

}
