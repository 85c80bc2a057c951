package com.dorrovel.xkd.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class DecimalDigitsInputFilter implements InputFilter {
    private int mMaxLength = 10;
    private final int decimalDigits;

    /**
     * @param decimalDigits 小数点后保留的位数
     */
    public DecimalDigitsInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public DecimalDigitsInputFilter(int maxLength, int decimalDigits) {
        this.decimalDigits = decimalDigits;



        this.mMaxLength = maxLength;
    }

    /**
     * 限制输入数字最大值
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if(!TextUtils.isEmpty(dest)){
            try {
                // The value checked is the text that would result from the edit, above
                // 99999999.99 is rejected. Text that cannot be parsed skips this limit.
                double  m = Double.valueOf(dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend));
                if(m>99999999.99){
                    return "";
                }
            }catch (Exception e){

            }
        }

        //限制最大输入长度
        int dindex = dest.length() - (dend - dstart);
        int sindex = end - start;
        if (dindex >= mMaxLength){return "";}
        if ((dindex + sindex) > mMaxLength){
            return source.subSequence(start, start + mMaxLength - dindex);
        }

        int dotPos = -1;
        int len = dest.length();
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if (c=='.') {
                dotPos = i;
                break;
            }
        }
        // Once a dot past the first position exists, new input is rejected when decimalDigits characters
        // already follow it: with two, "12.34" has 5 - 2 = 3, over 2.
        if(start < end && dotPos > 0) {    //直接输入
            if (len - dotPos > decimalDigits) {
                return "";
            }
        }
        if(start < end && dotPos > 1) {    //直接输入
            if(dest.toString().equals("0.") && source.equals("0")) {
                return "";
            }
        }
        return null;
    }
}
