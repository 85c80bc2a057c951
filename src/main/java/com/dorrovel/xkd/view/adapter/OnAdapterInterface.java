/*
 * Callback receiving an int visibility flag from an adapter.
 */
package com.dorrovel.xkd.view.adapter;

public interface OnAdapterInterface {
    void onAdapterData(int isVisibility);
}
