/*
 * Formats a BigDecimal through a double with two decimal places, for example 1.5 as "1.50".
 */
package com.vellarex.rn.printet.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class Util {

    public static String decimalToDouble(BigDecimal decimal) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(decimal.doubleValue());
    }
}
