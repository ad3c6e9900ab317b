/*
 * Pages through a cursor in a ViewPager, one page per row, with each page view built by a supplied
 * factory and added to or removed from the container directly.
 */
package app.picker.adapter;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

public class CursorPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public PageViewFactory viewFactory;
    public Cursor cursor = null;

    public CursorPagerAdapter(Cursor cursor, PageViewFactory viewFactory) {
        this.cursor = cursor;
        this.viewFactory = viewFactory;
    }

    @Override
    public int getCount() {
        int count = 0;

        // A null or failing cursor is logged and reported as zero pages instead of throwing.
        try {
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity works because instantiateItem returns the page view itself as the page key.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The factory gets the whole cursor and the position, so it chooses the row itself.
        View view = viewFactory.createView(container, position, cursor);
        container.addView(view);

        return view;
    }

    public static interface PageViewFactory {

        View createView(ViewGroup container, int position, Cursor cursor);

    }
}
