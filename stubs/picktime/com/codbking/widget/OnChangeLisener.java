// Stand-in for PickTime's OnChangeLisener (com.codbking.widget): told each change of the picked date.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
