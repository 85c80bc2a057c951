/*
 * Money-style input filter: a dot typed into an empty field becomes 0., and once two characters
 * follow the dot, further insertions are blocked.
 */
package com.dorrovel.xkd.util;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalTwo  implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        if(source.toString().equals(".")  &&  dest.toString().length() == 0){
            return "0.";
        }
        if(dest.toString().contains(".")){
            int index = dest.toString().indexOf(".");
            String str = dest.toString().substring(index);
            // str includes the dot, so length 3 means two characters already follow it; any typed
            // input is then rejected, wherever the cursor is.
            if(str.length() == 3){
                return "";
            }

        }
        return null;
    }
}
