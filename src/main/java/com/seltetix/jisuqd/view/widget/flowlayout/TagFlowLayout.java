/*
 * Builds one child view per adapter item and keeps the selected positions in a sorted set that
 * mirrors each child's selected state. setAdapter clears the old children and selection, creates
 * and adds each tag, wires its click to toggle its own position, and then applies the adapter's
 * selection. applySelection replaces the set from the positions it is given, while getSelectedList
 * hands out a copy.
 */
package com.seltetix.jisuqd.view.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

/**
 * A FlowLayout of tags from a TagAdapter. Tapping a tag toggles it (View.setSelected);
 * any number of tags may be selected.
 */
public class TagFlowLayout extends FlowLayout {
    /**
     * Sorted set of selected child indexes, kept equal to the children whose selected state is
     * true by the click handler and applySelection.
     */
    private final Set<Integer> mSelected = new TreeSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        removeAllViews();
        mSelected.clear();
        adapter.attach(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = makeTag(adapter, i);
            tag.setOnClickListener(v -> {
                // Set.remove returns false when the position was not selected, so one tap flips
                // it: a present position is removed and an absent one is added.
                if (!mSelected.remove(position)) {
                    mSelected.add(position);
                }
                v.setSelected(mSelected.contains(position));
            });
            addView(tag);
        }
        applySelection(adapter.getSelected());
    }

    private <T> View makeTag(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    /** The selected positions, in ascending order. */
    public Set<Integer> getSelectedList() {
        // A copy, so a caller's changes don't reach the layout's selection.
        return new TreeSet<>(mSelected);
    }

    void applySelection(Set<Integer> selected) {
        mSelected.clear();
        // Only indexes of existing children count: with 3 tags and {1, 5}, only tag 1 ends up
        // selected and 5 is dropped.
        for (int i = 0; i < getChildCount(); i++) {
            boolean isSelected = selected.contains(i);
            getChildAt(i).setSelected(isSelected);
            if (isSelected) {
                mSelected.add(i);
            }
        }
    }
}
