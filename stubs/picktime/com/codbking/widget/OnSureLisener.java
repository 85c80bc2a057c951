// Stand-in for PickTime's OnSureLisener (com.codbking.widget): told the picked date on confirm.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
