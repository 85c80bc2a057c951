/*
 * Receiver for list item moves and removals, given by position.
 */
package com.dorrovel.xkd;

public interface IItemHelper {

    // 数据交换
    void itemMoved(int fromPosition, int toPosition);

    // 数据删除
    void itemDismiss(int position);
}
