package com.seltetix.jisuqd.view.widget.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout, one per data item, and its preset selection.
 */
public abstract class TagAdapter<T> {
    private final List<T> mDatas;
    private final Set<Integer> mSelected = new HashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects exactly these positions, in the attached layout too. */
    public void setSelectedList(Set<Integer> selected) {
        mSelected.clear();
        mSelected.addAll(selected);
        if (mLayout != null) {
            mLayout.applySelection(mSelected);
        }
    }

    int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    T getItem(int position) {
        return mDatas.get(position);
    }

    Set<Integer> getSelected() {
        return mSelected;
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }
}
