/*
 * Pages through a fixed list of prepared views in a ViewPager. A page's view is added to the pager
 * when the page is created and removed when the page is destroyed, and the view itself serves as
 * the page's key object.
 */
package com.seltetix.jisuqd.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImagePreviewAdapter extends PagerAdapter {

    private final List<View> list;

    public ImagePreviewAdapter(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        // Returning the view makes it its own key, which isViewFromObject checks by identity.
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal is needed because a view can have only one parent; leaving it attached would
        // make adding it again later fail.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
