/*
 * Row click callbacks; the sub-click also carries an earlier position.
 */
package com.dorrovel.xkd.view.adapter;

public interface OnRecyclerItemClickListener {
    void onItemClick(int position);
    void onItemSubClick(int position, int oldPosition);
}
