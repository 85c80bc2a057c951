// Stand-in written for this project for AlertView 1.0.3's API.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** position: index among the destructive then the other buttons; -1 for cancel. */
    void onItemClick(Object o, int position);
}
