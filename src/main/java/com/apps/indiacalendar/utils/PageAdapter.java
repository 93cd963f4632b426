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
                    Fragment fragment = PageFragment.newInstance(i);
                    return fragment;
                }
                case 1: {
                    Favorite fav = new Favorite();
                    try {
                        if (Favorite.favoriteView != null) {
                            fav.initializeFav();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return fav;
                }
                case 2: {
                    Fragment fragment = NewsFragment.newInstance(i);

                    ((NewsFragment) fragment).refreshNews();
                    return fragment;
                }

                default: {
                    Fragment fragment = PageFragment.newInstance(i);

                    return fragment;
                }
            }
        } catch (Exception e) {
            return PageFragment.newInstance(i);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

}
