/*
 * Builds an explicit Intent for the target Activity, attaches at most one extra under the given
 * name, and then launches it, either for a result or without one.
 */
package com.dorrovel.xkd.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

public class ActivityRouteUtil {

    public static void startActivityForResult(Activity mActivity, Class targetClass, String name, Object value, int requestCode) {
        Intent intent = new Intent(mActivity, targetClass);
        // A null value adds no extra, and a value of any type not listed is dropped without error.
        // The checks run in order, so a value that is both Parcelable and Serializable is stored
        // as Parcelable.
        if (value != null) {
            if (value instanceof String)
                intent.putExtra(name, (String) value);
            else if (value instanceof Integer)
                intent.putExtra(name, (Integer) value);
            else if (value instanceof Boolean)
                intent.putExtra(name, (Boolean) value);
            else if (value instanceof Float)
                intent.putExtra(name, (Float) value);
            else if (value instanceof Double)
                intent.putExtra(name, (Double) value);
            else if (value instanceof Parcelable)
                intent.putExtra(name, (Parcelable) value);
            else if (value instanceof Serializable)
                intent.putExtra(name, (Serializable) value);
        }
        // Only a positive request code launches for a result; zero or a negative code starts the
        // activity with no result expected.
        if (requestCode > 0)
            mActivity.startActivityForResult(intent, requestCode);
        else
            mActivity.startActivity(intent);
    }

}
