package com.zalvanex.umgecatalogue.util;

import androidx.viewpager.widget.ViewPager;

/**
 * Extends OnPageChangeListener so the indicator itself receives the pager's page events. A
 * separate listener can still get the same events forwarded through setOnPageChangeListener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view ViewPager
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view ViewPager.class
     * @param initialPosition Current page index
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * Set a page change listener which will receive forwarded events
     *
     * @param listener OnPageChangeListener.class
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    void notifyDataSetChanged();

    /**
     * Set the current page of both the ViewPager and indicator.
     *
     * @param item Item position
     */
    void setCurrentItem(int item);

}
