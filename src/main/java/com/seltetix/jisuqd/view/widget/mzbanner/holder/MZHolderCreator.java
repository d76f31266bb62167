package com.seltetix.jisuqd.view.widget.mzbanner.holder;

/**
 * Gives the holder for a banner page.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
