/*
 * Shows a pageable set of images from a cursor that all pages share, held in
 * CursorRef.Holder.INSTANCE. onFinishInflate looks up the ViewPager, and each attach to a window
 * gives it a new ImagePagerAdapter. For each page, the adapter moves the shared cursor to that
 * page's position, reads a GalleryMediaItem from the current row and has Glide load its uri into a
 * new ImageView. The page count is the cursor's row count.
 */
package com.velmerex.picture.coffer.media.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.velmerex.picture.coffer.R;
import app.cache.cursor.CursorRef;
import b.c.d.a.bean.GalleryMediaItem;

public class PreView extends FrameLayout {
    public PreView(Context context) {
        super(context);
    }

    public PreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewPager pager;
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pager must already have been found in onFinishInflate, so this view has to be
        // inflated from a layout that contains R.id.pager.
        pager.setAdapter(new ImagePagerAdapter());
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        pager = findViewById(R.id.pager);
    }

    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = 0;
            try {
                // Any exception here, such as an unset reference or cursor, is caught and leaves
                // the count at 0, so the pager shows no pages instead of crashing.
                count = CursorRef.Holder.INSTANCE.cursor.get().getCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // This moves the single shared cursor, so the row must be read straight away, before
            // anything else repositions it.
            CursorRef.Holder.INSTANCE.cursor.get().moveToPosition(position);
            ImageView imageView = new ImageView(container.getContext());
            GalleryMediaItem item = GalleryMediaItem.fromCursor(CursorRef.Holder.INSTANCE.cursor.get());
            Glide
                    .with(imageView)
                    .load(item.uri)
                    .into(imageView);

            // The ImageView itself is returned as the page key, which is why isViewFromObject
            // compares by identity and destroyItem can cast it back to a View.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
