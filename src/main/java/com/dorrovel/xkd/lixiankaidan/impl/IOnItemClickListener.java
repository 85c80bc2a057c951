/*
 * Callback receiving the clicked view and its integer position.
 */
package com.dorrovel.xkd.lixiankaidan.impl;

import android.view.View;

public interface IOnItemClickListener {
    void onItemClickListener(View view, int pos);
}
