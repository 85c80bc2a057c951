/*
 * Keeps an EditText's text a tidy decimal by rewriting it after each change.
 */
package com.dorrovel.xkd.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 小数输入校正：".5" 变 "0.5"，去掉多余的前导 0，小数最多两位
 */
public class DecimalInputTextWatcher implements TextWatcher {
    private static final int DECIMALS = 2;
    private final EditText editText;

    public DecimalInputTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = text.startsWith(".") ? "0" + text : text;
        // Drops leading zeros unless the next char is a dot: "007" becomes "7", "00.5" becomes
        // "0.5", and a lone "0" is kept.
        while (fixed.length() > 1 && fixed.charAt(0) == '0' && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        int dot = fixed.indexOf('.');
        // Cuts extra decimals: "1.234" has its dot at 1 and 3 decimals, so it becomes "1.23".
        if (dot >= 0 && fixed.length() - dot - 1 > DECIMALS) {
            fixed = fixed.substring(0, dot + DECIMALS + 1);
        }
        // setText fires this watcher again; the second pass finds nothing to change, and this
        // guard stops the loop.
        if (!fixed.equals(text)) {
            editText.setText(fixed);
            editText.setSelection(fixed.length());
        }
    }
}
