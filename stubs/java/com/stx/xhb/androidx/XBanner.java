// Stands in for XBanner (com.xhb:xbanner, not served): a small replacement written from the app's
// calls. No auto-scroll.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.androidx.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: one ImageView page per item in a ViewPager. Pages are filled by the loadImage adapter
 * and taps are reported with the item's position.
 */
public class XBanner extends FrameLayout {

    private final ViewPager mViewPager;
    private List<?> mData = new ArrayList<>();
    private final List<ImageView> mViews = new ArrayList<>();
    private XBannerAdapter mAdapter;
    private OnItemClickListener mListener;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerData(List<?> data) {
        mData = data == null ? new ArrayList<>() : data;
        mViews.clear();
        for (int i = 0; i < mData.size(); i++) {
            final int position = i;
            ImageView view = new ImageView(getContext());
            view.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(this, mData.get(position), v, position);
                }
            });
            mViews.add(view);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(mViews.get(position));
                return mViews.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        load();
    }

    public void setPageTransformer(Transformer transformer) {
        // The transformer argument is ignored and null is set, so pages always use the plain
        // slide; XBanner itself applies the given transformer.
        mViewPager.setPageTransformer(false, null);
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        load();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    private void load() {
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mViews.size(); i++) {
            mAdapter.loadBanner(this, mData.get(i), mViews.get(i), i);
        }
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
