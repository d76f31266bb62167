/*
 * Callback for a tapped list item, receiving its position and view.
 */
package com.seltetix.jisuqd.itemclick;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(int position, View view);
}
