/*
 * Static helpers for an Android app covering several areas: text and regex checks, BigDecimal
 * arithmetic and DecimalFormat output, date parsing, formatting and differences with
 * SimpleDateFormat, Calendar and threeten LocalDate, small view, keyboard and window tweaks,
 * activity navigation, and sequential image upload through a Qiniu UploadManager. Several
 * string-based arithmetic helpers turn an empty operand into "0", and the three-argument and
 * four-argument divisions put 1 in place of a zero divisor. The string-returning sums,
 * differences, products and quotients share the two-decimal output of decimalToStr. uploadImages
 * builds each object key from getQiniuFilePath and getFilePathName and is the only user of the
 * static uploadManager. getProductSize combines decimalFormat, div, isRemainder and getRemainder
 * to turn a stock amount into a unit string.
 */
package com.dorrovel.xkd.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.dorrovel.xkd.bean.Newshangping;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.minenor.baselibrary.bean.ProductInStockBean;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Period;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

public class Utils {

    public static long sLastclick;

    /**
     * 纯字母的英文或中文
     */
    public static boolean isEnOrCn(String productno){
        // The pattern accepts one or more ASCII letters or CJK ideographs in the range U+4E00 to
        // U+9FA5 and nothing else. "abc中" passes, while "ab1", "a b" and the empty string fail
        // because of the + quantifier. A null argument throws, because matches is called on it.
        String regex="^[a-zA-Z\u4E00-\u9FA5]+$";
        return productno.matches(regex);
    }

    /**
     * Created once when the class loads and reused by every uploadImages call.
     */
    private static UploadManager uploadManager = new UploadManager();
    /**
     * Number of decimal places used by div(String, String) and divStr. For example, 1 divided by 3
     * gives 0.3333 before any further formatting.
     */
    private static final int DEF_DIV_SCALE = 4;//默认除法运算精度

    /**
     * intValue truncates toward zero, so 2.9 gives 2 and -2.9 gives -2. Values outside the int
     * range saturate at Integer.MAX_VALUE or Integer.MIN_VALUE, and NaN gives 0.
     */
    public static int doubleToInt(double value) {
        Double d = new Double(value);
        return d.intValue();
    }


    public static boolean CheckMobilePhoneNum(String phone) {
        boolean isPoneAvailable = true;
        // The length test runs before the regex. Only 11-character strings reach the pattern,
        // which then needs a leading 1 followed by ten digits of any value. "13812345678" passes
        // and "23812345678" fails.
        if (phone.length() != 11) {
            isPoneAvailable = false;
        } else {
            String regex = "^(1[0-9]\\d{9}$)";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(phone);
            isPoneAvailable = m.matches();
        }
        return isPoneAvailable;
    }

    /**
     * Picks which path of a picked media item to use. The compressed path wins when the item is
     * marked compressed. Otherwise API 29 and above use the AndroidQ copy path and older versions
     * use the plain path. A null item returns null.
     */
    public static String getPicFilePath(LocalMedia media) {
        if (null == media) return null;
        String mediaPath;
        if (media.isCompressed()) {
            mediaPath = media.getCompressPath();// 压缩后的地址
        } else {//如果没有压缩则为原图
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//大于等于29选用AndroidQToPath
                mediaPath = media.getAndroidQToPath();
            } else {
                mediaPath = media.getPath();
            }
        }
        return mediaPath;
    }

    /**
     * 获取手机屏幕的宽高
     *
     * @param activity
     * @return
     */
    public static int[] getDisplay(Activity activity) {
        // Index 0 holds the width and index 1 the height, in pixels. getRealMetrics reports the
        // full display size without subtracting system bars.
        int[] display = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        display[0] = dm.widthPixels;
        display[1] = dm.heightPixels;
        return display;
    }


    /**
     * Splits a valid mobile number 3-4-4 with spaces, so "13812345678" becomes "138 1234 5678".
     * Null, empty or non-matching input comes back unchanged.
     */
    public static String formatPhone(String phone) {
        if (TextUtils.isEmpty(phone))
            return phone;
        if (phone.length() == 11 && CheckMobilePhoneNum(phone))
            return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
        else
            return phone;
    }

    /**
     * Steps the device calendar back two years and keeps only the four-digit year, so if the
     * current year is Y the result is Y-2 as text.
     */
    public static String getBeforeYear() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -2);
        return sdf.format(calendar.getTime());
    }


    /**
     * 获取程序 Version信息
     */
    public static String getVersionName(Context context) {
        // Reads the versionName of the app's own package. If the package lookup throws
        // NameNotFoundException, the stack trace is printed and null is returned.
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        String version = info.versionName;
        return version;
    }

    /**
     * 获取程序 Code
     */
    public static int getVersionCode(Context context) {
        // Same lookup as getVersionName, but returns the integer versionCode, or 0 when the
        // package lookup fails.
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        return info.versionCode;
    }


    /**
     * 当前系统时间 往后指定天数的日期
     */
    public static String getDateByDay(int day) {
        // Adds the given number of days to today's local date, and a negative count goes back.
        // LocalDate handles month and year rollover. The result is formatted as yyyy-MM-dd.
        LocalDate today = LocalDate.now();
        LocalDate day_ = today.plus(day, ChronoUnit.DAYS);
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        return day_.format(format);
    }


    /**
     * Both strings must match "yyyy-MM-dd HH:mm:ss" exactly, or a DateTimeParseException
     * propagates. Parsing into LocalDate drops the time of day, so two values on the same day with
     * different hours return 2. The return codes are 0 when start is earlier, 1 when it is later
     * and 2 when both fall on the same day.
     */
    public static int compareDataByString(String start_date, String end_date) {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDate start = LocalDate.parse(start_date, format);
        LocalDate end = LocalDate.parse(end_date, format);
        if (start.isBefore(end))
            return 0;
        else if (start.isAfter(end))
            return 1;
        else
            return 2;
    }


    /**
     * dp to px
     *
     * @param dpValue dp
     * @return px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. With
        // density 2.75, 10dp gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * px to dp
     *
     * @param pxValue px
     * @return dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction. 100px at density 3 gives 33.33 + 0.5, which
        // becomes 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide call is made only when the input method is active and some view has focus with
        // a window token. In any other case nothing happens.
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Same checks as hideKeyboard(Activity), but the hide is queued with editText.post so it runs
     * after work already posted to that view. Inside the runnable the focused view is looked up
     * again, so the call uses whatever has focus at that moment.
     */
    public static void hideKeyboard(final Activity activity, EditText editText) {

        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                editText.post(new Runnable() {
                    @Override
                    public void run() {
                        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
            }
        }

    }


    public static void setSelection(EditText editText) {
        //设置光标
        editText.requestFocus();
        // Focus is requested first so the selection lands in the active field. The range 0 to
        // length selects the whole current text.
        editText.setSelection(0, editText.getText().toString().length());
    }


    public static void setDrawableRight(Context context, TextView textView, int iconTu) {
        // setCompoundDrawables draws with the bounds already set on the drawable, so the bounds
        // are set first to the drawable's minimum size. The left, top and bottom drawables are
        // cleared, and the padding of 5 is in pixels.
        Drawable drawable = context.getResources().getDrawable(iconTu);
        //设置图片的大小
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(5);
    }


    /**
     * 字符串转日期
     */
    public static Date StringToDate(String str, String pattern) {
        // Uses the default locale and time zone. On a ParseException the stack trace is printed
        // and null is returned, so callers must check for null.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * 设置背景颜色透明
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        // The alpha applies to the whole window, from 0 for transparent to 1 for opaque. The
        // change takes effect only once setAttributes writes the modified params back.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }


    /**
     * 设置每段的缩进
     */
    public static void setTextViewStartMargin(Context context, TextView tvQue, String str, int num) {
        SpannableString ss = new SpannableString(str);
        // LeadingMarginSpan.Standard(first, rest) indents the first line of each paragraph by num
        // dp, converted by DimenUtils.dp2px, and leaves later lines at 0. The span covers the
        // whole string.
        LeadingMarginSpan.Standard style = new LeadingMarginSpan.Standard(DimenUtils.dp2px(context, num), 0);
        ss.setSpan(style, 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvQue.setText(ss);
    }


    /**
     * Parses text in the "yyyy年MM月" shape, which getTime(Date) also produces. Unparseable input
     * does not give null: the returned calendar keeps the current time.
     */
    public static Calendar strToCalendar(String strDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        Date dtFrom_before = null;
        try {
            dtFrom_before = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        if (dtFrom_before != null) calendar.setTime(dtFrom_before);
        return calendar;
    }

    /**
     * Same as strToCalendar(String) but with the caller's pattern. On a parse failure it also
     * falls back to the current time.
     */
    public static Calendar strToCalendar(String strDate, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date dtFrom_before = null;
        try {
            dtFrom_before = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        if (dtFrom_before != null) calendar.setTime(dtFrom_before);
        return calendar;
    }

    /**
     * 字符串格式转Date
     */
    @Deprecated
    public static Date getStringToDate(String time, String formatStr) {

        // Catches every Exception, not just ParseException, and returns null in that case.
        // getTimeFormat(String, String, String) parses through this method.
        DateFormat sdf = new SimpleDateFormat(formatStr);
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * BigDecimal转String
     */
    public static String decimalToStr(BigDecimal decimalValue) {
        // The pattern "#0.00" always prints two decimals and at least one integer digit, using
        // DecimalFormat's default HALF_EVEN rounding. 1.5 gives "1.50" and 0.125 gives "0.12".
        // addStr, subStr, mulStr and divStr all format their results here.
        DecimalFormat df = new DecimalFormat("#0.00");
        String dec = df.format(decimalValue.doubleValue());
        return dec;
    }

    /**
     * BigDecimal转String
     */
    public static String decimalToInt(BigDecimal decimalValue) {
        // Rounds to a whole number with HALF_EVEN, so 2.5 gives "2" and 3.5 gives "4".
        DecimalFormat df = new DecimalFormat("#0");
        String dec = df.format(decimalValue.doubleValue());
        return dec;
    }

    /**
     * BigDecimal转小数点后两位
     */
    public static String decimalToDouble(BigDecimal decimalValue) {
        // Formats to two decimals, then drops the fraction when its digits equal zero. 3 gives "3"
        // and 3.1 gives "3.10". Any exception, including a null argument, gives "0".
        try {

            DecimalFormat df = new DecimalFormat("#0.00");
            String[] dec = df.format(decimalValue.doubleValue()).split("\\.");
            if (Double.valueOf(dec[1]) <= 0) {
                return dec[0];
            } else {
                return df.format(decimalValue.doubleValue());
            }
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 格式化小数
     *
     * @param pattern 格式
     * @param value   原小数
     */
    public static String decimalFormat(String pattern, double value) {
        // Formats with the caller's pattern, then returns only the integer part when every
        // fraction digit is zero. Otherwise it returns the formatted text through
        // BigDecimal.toPlainString, which keeps trailing zeros. With "0.00", 2.0 gives "2" and 2.5
        // gives "2.50".
        DecimalFormat df = new DecimalFormat(pattern);
        String str = df.format(value);
        if (str.contains(".")) {
            String[] decimal = str.split("\\.");
            if (Double.valueOf(decimal[1]) <= 0) {
                return new BigDecimal(decimal[0]).toPlainString();
            } else {
                return new BigDecimal(str).toPlainString();
            }
        } else {
            return new BigDecimal(str).toPlainString();
        }
    }


    public static String decimalFormat(double value) {
        // The same rule as decimalFormat(String, double) with the pattern fixed at "0.00". For
        // example, 7.004 formats to "7.00" and returns "7".
        String str = new DecimalFormat("0.00").format(value);
        if (str.contains(".")) {
            String[] decimal = str.split("\\.");
            if (Double.valueOf(decimal[1]) <= 0) {
                return new BigDecimal(decimal[0]).toPlainString();
            } else {
                return new BigDecimal(str).toPlainString();
            }
        } else {
            return new BigDecimal(str).toPlainString();
        }
    }


    /**
     * @param value 原小数
     */
    public static String decimalFormat(String value) {
        // Parses with Double.valueOf first. Null or non-numeric text is returned unchanged through
        // the outer catch. "5.000" gives "5" and "5.126" gives "5.13". getProductSize uses this,
        // so the empty string it can receive comes back as "".
        try {
            String pattern = "0.00";
            DecimalFormat df = new DecimalFormat(pattern);
            String str = df.format(Double.valueOf(value));
            if (!TextUtils.isEmpty(str) && str.contains(".")) {
                String[] decimal = str.split("\\.");
                try {
                    if (Double.valueOf(decimal[1]) <= 0) {
                        return decimal[0];
                    } else return str;
                } catch (Exception e) {
                    return str;
                }
            } else return str;
        } catch (Exception e) {
            return value;
        }

    }


    public static String formatDouble(double d) {
        // Delegates to decimalFormat with "0.00", so 2 gives "2" and 2.5 gives "2.50".
        return decimalFormat("0.00", d);
    }

    /**
     * Double相加
     */
    public static double add(double value1, double value2) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 + 0.2 returns 0.3 instead of the
        // binary sum 0.30000000000000004.
        BigDecimal db1 = BigDecimal.valueOf(value1);
        BigDecimal db2 = BigDecimal.valueOf(value2);
        return db1.add(db2).doubleValue();
    }


    /**
     * BigDecimal相加
     */
    public static BigDecimal add(BigDecimal v1, BigDecimal v2) {

        // Exact BigDecimal sum. A null operand throws NullPointerException.
        return v1.add(v2);
    }

    /**
     * BigDecimal相减
     */
    public static double sub(BigDecimal v1, BigDecimal v2) {

        return v1.subtract(v2).doubleValue();
    }

    /**
     * BigDecimal相减
     */
    public static BigDecimal subDecimal(BigDecimal v1, BigDecimal v2) {

        return v1.subtract(v2);
    }


    /**
     * Double相加
     */
    public static double add(String value1, String value2) {
        // An empty string or a lone "." becomes "0" so the BigDecimal constructor does not reject
        // it. Any other non-numeric text still throws NumberFormatException. add("", "1.5")
        // returns 1.5.
        if (TextUtils.isEmpty(value1) || TextUtils.equals(value1, "."))
            value1 = "0";

        if (TextUtils.isEmpty(value2) || TextUtils.equals(value2, "."))
            value2 = "0";

        BigDecimal db1 = new BigDecimal(value1);
        BigDecimal db2 = new BigDecimal(value2);

        return db1.add(db2).doubleValue();
    }


    /**
     * Double相加
     */
    public static String addStr(String value1, String value2) {
        // Unlike add(String, String), a lone "." is not replaced here. The exact sum is formatted
        // by decimalToStr, so "1.1" plus "2.2" gives "3.30".
        if (TextUtils.isEmpty(value1))
            value1 = "0";

        if (TextUtils.isEmpty(value2))
            value2 = "0";

        BigDecimal db1 = new BigDecimal(value1);
        BigDecimal db2 = new BigDecimal(value2);

        return decimalToStr(db1.add(db2));
    }

    /**
     * Double相减
     */

    public static double sub(String value1, String value2) {
        // Same input rules as add(String, String). sub("5", ".") returns 5.0.
        if (TextUtils.isEmpty(value1) || TextUtils.equals(value1, "."))
            value1 = "0";

        if (TextUtils.isEmpty(value2) || TextUtils.equals(value2, "."))
            value2 = "0";

        BigDecimal db1 = new BigDecimal(value1);
        BigDecimal db2 = new BigDecimal(value2);
        return db1.subtract(db2).doubleValue();
    }


    public static BigDecimal subDecimal(String value1, String value2) {
        // Only empty strings are replaced by "0". The result stays an exact BigDecimal with no
        // rounding.
        if (TextUtils.isEmpty(value1))
            value1 = "0";

        if (TextUtils.isEmpty(value2))
            value2 = "0";

        BigDecimal db1 = new BigDecimal(value1);
        BigDecimal db2 = new BigDecimal(value2);
        return db1.subtract(db2);
    }

    /**
     * Double相减
     */
    public static double sub(double value1, double value2) {
        // Uses BigDecimal.valueOf for the same reason as add(double, double). 1.1 - 1.0 returns
        // 0.1 instead of 0.10000000000000009.
        BigDecimal db1 = BigDecimal.valueOf(value1);
        BigDecimal db2 = BigDecimal.valueOf(value2);

        return db1.subtract(db2).doubleValue();
    }

    /**
     * String相减
     */
    public static String subStr(String value1, String value2) {
        // The exact difference is formatted by decimalToStr, so "5" minus "1.25" gives "3.75".
        if (TextUtils.isEmpty(value1))
            value1 = "0";

        if (TextUtils.isEmpty(value2))
            value2 = "0";

        BigDecimal db1 = new BigDecimal(value1);
        BigDecimal db2 = new BigDecimal(value2);
        return decimalToStr(db1.subtract(db2));
    }

    /**
     * Double相乘
     */

    public static double mul(String value1, String value2) {

        // An empty factor becomes "0", so the product is 0 whenever either side is empty.
        if (TextUtils.isEmpty(value1))
            value1 = "0";


        if (TextUtils.isEmpty(value2))
            value2 = "0";


        BigDecimal db1 = new BigDecimal(value1);
        BigDecimal db2 = new BigDecimal(value2);
        return db1.multiply(db2).doubleValue();
    }

    public static BigDecimal mulDecimal(BigDecimal v1, BigDecimal v2) {

        return v1.multiply(v2);
    }


    /**
     * Double相乘
     */
    public static double mul(double value1, double value2) {

        // BigDecimal.valueOf keeps decimal digits exact, so 0.1 times 3 returns 0.3.
        BigDecimal db1 = BigDecimal.valueOf(value1);
        BigDecimal db2 = BigDecimal.valueOf(value2);

        return db1.multiply(db2).doubleValue();
    }

    public static BigDecimal mulDecimal(String value1, String value2) {

        // Empty factors become "0", and the exact product is returned with no rounding.
        if (TextUtils.isEmpty(value1))
            value1 = "0";


        if (TextUtils.isEmpty(value2))
            value2 = "0";


        BigDecimal db1 = new BigDecimal(value1);
        BigDecimal db2 = new BigDecimal(value2);
        return db1.multiply(db2);
    }

    /**
     * String相乘
     */

    public static String mulStr(String value1, String value2) {
        // No empty-string handling here: an empty or non-numeric operand throws. "1.5" times "3"
        // gives "4.50".
        BigDecimal db1 = new BigDecimal(value1);
        BigDecimal db2 = new BigDecimal(value2);
        return decimalToStr(db1.multiply(db2));
    }

    /**
     * 比较两个double的大小
     */
    public static int DoubleCompareTo(String val11, String val22) {

        // The return codes are 0 when the first value is larger, 1 when it is smaller and 2 when
        // they are equal. This is the reverse sense of dataCompare. ("2", "10") returns 1.
        // Double.compareTo treats 0.0 as greater than -0.0.
        Double val1 = Double.valueOf(val11);
        Double val2 = Double.valueOf(val22);
        int back = val1.compareTo(val2);
        if (back > 0)
            return 0;
        else if (back < 0)
            return 1;
        else
            return 2;
    }

    /**
     * 判断两个整数相除是否能够整除
     *
     * @param value1 分子
     * @param value2 分母
     * @return boolean
     */
    public static boolean isRemainder(String value1, String value2) {
        // divideAndRemainder returns the quotient and remainder, and a remainder with signum 0
        // means exact division. "10" and "4" leave 2, which gives false. "7.5" and "2.5" leave 0,
        // which gives true. A zero divisor throws ArithmeticException.
        return new BigDecimal(value1).divideAndRemainder(new BigDecimal(value2))[1].signum() == 0;
    }

    /**
     * 相除取余
     *
     * @param value1 分子
     * @param value2 分母
     * @return 余数
     */
    public static double getRemainder(String value1, String value2) {
        // The remainder takes the sign of the dividend, so "-7" and "3" give -1.0 and "7" and "3"
        // give 1.0.
        return new BigDecimal(value1).divideAndRemainder(new BigDecimal(value2))[1].doubleValue();
    }

    /**
     * Double相除
     */
    public static double div(String value1, String value2) {
        // Four decimal places with HALF_UP. A zero or empty divisor is handled by the
        // three-argument overload.
        return div(value1, value2, DEF_DIV_SCALE);
    }

    /**
     * Double相除
     */
    public static String divStr(String value1, String value2) {
        // Rounds twice: first to four places with HALF_UP inside div, then to two places with
        // HALF_EVEN in decimalToStr. "1" and "3" give 0.3333, which prints as "0.33".
        return decimalToStr(BigDecimal.valueOf(div(value1, value2, DEF_DIV_SCALE)));
    }

    /**
     * Double相除
     */
    public static double div(String value1, String value2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal db1 = new BigDecimal(value1);
        // An empty or numerically zero divisor is replaced by "1", so div("5", "0", 2) returns 5.0
        // instead of throwing. An empty dividend is not replaced and throws.
        if (TextUtils.isEmpty(value2) || Double.valueOf(value2) == 0)
            value2 = "1";

        BigDecimal db2 = new BigDecimal(value2);

        return db1.divide(db2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Double相除
     */
    public static BigDecimal div(BigDecimal db1, BigDecimal db2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // A null or zero divisor becomes 1, so the dividend comes back rescaled to scale places.
        if (null == db2 || db2.doubleValue() == 0)
            db2 = BigDecimal.valueOf(1);

        return db1.divide(db2, scale, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 相除,默认四舍五入保留小数(round:四舍五入 )
     */
    public static double div(String value1, String value2, int scale,
                             boolean round) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        if (TextUtils.isEmpty(value2) || Double.valueOf(value2) == 0)
            value2 = "1";
        BigDecimal db1 = new BigDecimal(value1);
        BigDecimal db2 = new BigDecimal(value2);
        // Passing false picks HALF_DOWN, which still rounds and only breaks exact ties downward.
        // At scale 2, "1.235" gives 1.23 while "1.236" gives 1.24.
        if (round)
            return db1.divide(db2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        else
            return db1.divide(db2, scale, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

    /**
     * 相除,默认四舍五入保留小数 (round:四舍五入)
     */
    public static double round(String value1, int scale, boolean round) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Dividing by 1 only sets the scale. force2Double calls this with round false, so exact
        // ties at the last digit go down.
        BigDecimal db1 = new BigDecimal(value1);
        BigDecimal db2 = new BigDecimal("1");

        if (round)
            return db1.divide(db2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        else
            return db1.divide(db2, scale, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }


    /**
     * @param value1 要截取的String
     * @param scale  保留的位数
     * @return String
     */
    public static String roundStr(String value1, int scale) {
        // Cuts extra fraction digits off without rounding, so "3.14159" at scale 2 gives "3.14".
        // The value first passes through Double.valueOf, so "2.50000" becomes "2.5". Text without
        // a dot is returned as given.
        String content = value1;
        if (value1.contains(".")) {
            content = Double.valueOf(value1) + "";
            String[] values = content.split("\\.");
            if (values[1].length() > scale) {
                content = values[0] + "." + values[1].substring(0, scale);
            }
        }

        return content;
    }

    /**
     * 时间戳拼接随机数
     */
    public static String getNowTime() {
        Date dt = new Date(System.currentTimeMillis());
        // SS prints the milliseconds field with at least two digits. The text of Math.random() is
        // then appended, every dot is removed, and the first 20 characters are kept. The result is
        // the timestamp digits followed by the leading digits of the random fraction.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSS");
        String nowTime = sdf.format(dt);
        nowTime = nowTime + Math.random();
        nowTime = nowTime.replace(".", "");
        nowTime = nowTime.substring(0, 20);
        return nowTime;
    }


    /**
     * 根据年 月 获取对应的月份 天数
     */
    public static String getLastDayOfMonth(int year, int month) {
        // month is 1-based, and the Calendar.MONTH call below subtracts 1. getActualMaximum gives
        // 28, 29, 30 or 31 for that month, so February of a leap year ends on day 29.
        Calendar cal = Calendar.getInstance();
        //设置年份
        cal.set(Calendar.YEAR, year);
        //设置月份
        cal.set(Calendar.MONTH, month - 1);
        //获取某月最大天数
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        //设置日历中月份的最大天数
        cal.set(Calendar.DAY_OF_MONTH, lastDay);
        //格式化日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String lastDayOfMonth = sdf.format(cal.getTime());

        return lastDayOfMonth;
    }


    public static String getTime(long date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Formats epoch milliseconds in the device's default time zone.
        return format.format(date);
    }

    public static String getTime(long date, String urlPath) {
        SimpleDateFormat format = new SimpleDateFormat(urlPath);
        return format.format(date);
    }


    public static String getTimeFormat(String time, String time_pattern, String pattern) {
        // Parses with time_pattern and then formats with pattern. A parse failure inside
        // getStringToDate comes back as null before formatting.
        return getTimeFormat(getStringToDate(time, time_pattern), pattern);
    }

    /**
     * Parses and formats with the same pattern, so input that the lenient parser accepts comes
     * back in the pattern's canonical shape, for example with missing zero padding added. A
     * ParseException gives "".
     */
    public static String getTime(String time, String urlPath) {
        //指定日期格式
        SimpleDateFormat format = new SimpleDateFormat(urlPath);

        //格式化输入String时间数据
        try {
            Date date = format.parse(time);

            return format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取七牛路径
     */

    public static String getQiniuFilePath() {
        // Builds the object key prefix "xkd/" plus today's yyyyMMdd plus "/", so uploads from the
        // same day share one folder-like prefix.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date currentTime = new Date(System.currentTimeMillis());
        String path = simpleDateFormat.format(currentTime);
        path = "xkd/" + path + "/";
        return path;
    }

    /**
     * 获取文件路径格式
     */
    public static String getFilePathName(String picUrl) {
        // uploadImages uses this result as the extension appended to each object key.
        String fileName = ".jpg";
        if (!TextUtils.isEmpty(picUrl)) {
            String name = picUrl.substring(picUrl.lastIndexOf('/') + 1);
            if (name.contains(".")) {
                String[] pics = name.split("\\.");
                // This keeps only the text between the first and second dot of the file name,
                // ignoring dots in directory names. "photo.png" gives
                // ".png", and a value with no dot, or an empty one, gives ".jpg".
                fileName = ("." + pics[1]);
            }
        }
        return fileName;
    }


    public static String getFilePathFromContentUri(Uri selectedVideoUri,
                                                   ContentResolver contentResolver) {
        // Queries only the MediaStore DATA column. The path comes from the first row, and the
        // cursor is closed before returning.
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        Cursor cursor = contentResolver.query(selectedVideoUri, filePathColumn, null, null, null);

        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }


    public static String getTime(Date date) {
        // Produces the same "yyyy年MM月" shape that strToCalendar(String) and dataCompare(String,
        // String) parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    public static String getTimeFormat(Date date, String urlPath) {
        SimpleDateFormat format = new SimpleDateFormat(urlPath);
        return format.format(date);
    }

    public static String getTimeBeforeDayFormat(String urlPath) {
        SimpleDateFormat sdf = new SimpleDateFormat(urlPath);
        Calendar calendar = Calendar.getInstance();
        // One day before now on the device calendar, formatted with the caller's pattern.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return sdf.format(calendar.getTime());
    }

    public static String getTimeBeforeMonthFormat(String urlPath) {
        SimpleDateFormat sdf = new SimpleDateFormat(urlPath);
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps the day of the month. Going back one month from day 31 into a 30-day
        // month lands on day 30.
        calendar.add(Calendar.MONTH, -1);
        return sdf.format(calendar.getTime());
    }


    public static boolean isDoubleOrFloat(String str) {
        // The pattern accepts an optional sign and then any mix of digits and dots. "1.2.3" and
        // "." both match, and only the empty string or other characters fail.
        Pattern pattern = Pattern.compile("^[+-]?[0-9.]+$");
        Matcher match = pattern.matcher(str);
        return match.matches();
    }


    /**
     * Return codes are 0 for earlier, 1 for later and 2 for the same month, which matches
     * compareDataByString. A ParseException gives -1.
     */
    public static int dataCompare(String strDate, String strToDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        try {
            Date dt1 = sdf.parse(strDate);
            Date dt2 = sdf.parse(strToDate);
            if (dt1.before(dt2)) {
                return 0;
            } else if (dt1.after(dt2)) {
                return 1;
            } else {
                return 2;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Same codes as the two-argument overload, using the caller's pattern. Dates are compared to
     * the millisecond after parsing.
     */
    public static int dataCompare(String strDate, String strToDate, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date dt1 = sdf.parse(strDate);
            Date dt2 = sdf.parse(strToDate);
            if (dt1.before(dt2)) {
                return 0;
            } else if (dt1.after(dt2)) {
                return 1;
            } else {
                return 2;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 获取两个时间相差几天
     */
    public static long getBetweenDays(String beforeDate) {

        // LocalDate.parse expects ISO yyyy-MM-dd. The result is today minus the given day, so past
        // dates are positive and future dates negative.
        LocalDate startDate = LocalDate.now();
        LocalDate endDate = LocalDate.parse(beforeDate);

        return startDate.toEpochDay() - endDate.toEpochDay();
    }

    /**
     * 获取两个时间相差几天
     */
    public static long getBetweenDays(String beforeDate, String afterDate) {

        LocalDate startDate = LocalDate.parse(beforeDate);
        LocalDate endDate = LocalDate.parse(afterDate);

        long beforeDay = 0;
        long afterDay = 0;
        // The larger epoch day is always placed first, so the result never goes negative and
        // argument order does not matter.
        if (startDate.isBefore(endDate)) {
            beforeDay = endDate.toEpochDay();
            afterDay = startDate.toEpochDay();
        } else {
            beforeDay = startDate.toEpochDay();
            afterDay = endDate.toEpochDay();
        }

        return beforeDay - afterDay;
    }

    /**
     * 获取两个时间相差几个月
     */
    public static long getBetweenMonths(String beforeDate) {

        LocalDate startDate = LocalDate.now();
        LocalDate endDate = LocalDate.parse(beforeDate);

        // The sign runs the opposite way to getBetweenDays(String): dates in the future are
        // positive here. toTotalMonths() counts whole months including the years, so 2020-01-01
        // to 2021-03-01 gives 14.
        Period period = Period.between(startDate, endDate);

        return period.toTotalMonths();
    }


    public static long getBetweenMonths(String beforeDate, String afterDate) {

        LocalDate startDate = LocalDate.parse(beforeDate);
        LocalDate endDate = LocalDate.parse(afterDate);

        // Signed like the one-argument overload: negative when afterDate falls before beforeDate.
        Period period = Period.between(startDate, endDate);

        return period.toTotalMonths();
    }

    /**
     * 获取两个时间相差几年
     */
    public static long getBetweenYears(String beforeDate) {

        LocalDate startDate = LocalDate.now();
        LocalDate endDate = LocalDate.parse(beforeDate);

        // getYears returns only the whole-year part of the period, so eleven months apart gives 0.
        // The sign follows getBetweenMonths, with future dates positive.
        Period period = Period.between(startDate, endDate);

        return period.getYears();
    }

    /**
     * 获取两个时间相差几年
     */
    public static long getBetweenYears(String beforeDate, String afterDate) {

        LocalDate startDate = LocalDate.parse(beforeDate);
        LocalDate endDate = LocalDate.parse(afterDate);

        // Whole years from beforeDate to afterDate, negative when afterDate is earlier.
        Period period = Period.between(startDate, endDate);

        return period.getYears();
    }


    public static Bitmap getBitmap(Context context, int vectorDrawableId) {
        Bitmap bitmap = null;
        // Above API 21 the drawable, typically a vector, is drawn onto an ARGB_8888 bitmap at its
        // intrinsic size. Older versions fall back to BitmapFactory.decodeResource, which only
        // decodes bitmap resources.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable vectorDrawable = context.getDrawable(vectorDrawableId);
            bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), vectorDrawableId);
        }
        return bitmap;
    }


    //判断是否空
    public static boolean isEmptyOrNull(String content) {
        // True for null or a zero-length string. Whitespace-only text counts as not empty.
        if (content == null) {
            return true;
        } else {
            if (TextUtils.isEmpty(content)) {
                return true;
            } else {
                return false;
            }
        }

    }

    public static Double force2Double(String content) {
        double value = 0D;
        if (!isEmptyOrNull(content)) {
            // Non-empty text is rounded to two places with HALF_DOWN, so "2.345" gives 2.34 and
            // "2.346" gives 2.35. Non-numeric text throws NumberFormatException.
            return round(content, 2, false);
        } else {
            return value;
        }
    }


    /**
     * 判断String 是否是数字
     *
     * @param input
     * @return boolean
     */
    public static boolean isNumeric(String input) {
        // Accepts an optional minus sign, digits, and an optional fraction with at least one
        // digit. "-3.5" passes, while "3.", ".5" and "+3" fail. The input is trimmed first, so " 7
        // " passes.
        String regex = "^-?\\d+(\\.\\d+)?$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input.trim());
        if (!matcher.matches()) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 跳转到某个界面 可带参数
     *
     * @param oldActivity 当前activity
     * @param newActivity 目标activity
     * @param tag         传给目标界面的参数，key 为 parameter
     * @param requestCode ActivityResult code 小于等于0表示不需要返回
     */
    public static void startToActivity(Activity oldActivity, Class newActivity, Object tag, int requestCode) {
        // The tag is sent as a single extra under the key "parameter". The instanceof checks run
        // in order, and any type not listed is cast to Serializable, which throws
        // ClassCastException if the object is not Serializable.
        Intent intent = new Intent(oldActivity, newActivity);
        if (tag != null) {
            if (tag instanceof String) {
                intent.putExtra("parameter", (String) tag);
            } else if (tag instanceof Integer) {
                intent.putExtra("parameter", (Integer) tag);
            } else if (tag instanceof Long) {
                intent.putExtra("parameter", (Long) tag);
            } else if (tag instanceof Boolean) {
                intent.putExtra("parameter", (Boolean) tag);
            } else if (tag instanceof Double) {
                intent.putExtra("parameter", (Double) tag);
            } else if (tag instanceof Parcelable) { //实现了序列化两种的话 以前面序列化方式为准
                intent.putExtra("parameter", ((Parcelable) tag));
            } else {
                intent.putExtra("parameter", ((Serializable) tag));
            }
        }


        // Only a positive requestCode starts the activity for a result. Zero or negative uses a
        // plain startActivity.
        if (requestCode > 0) {
            oldActivity.startActivityForResult(intent, requestCode);
        } else {
            oldActivity.startActivity(intent);
        }
    }


    /**
     * On success, receives every uploaded URL in input order. On failure, receives the message of
     * the first error.
     */
    public interface QiNiuStringCallback {
        //成功带回图片路径List
        void onSuccess(List<String> pathList);

        void onError(String errorMsg);
    }

    /**
     * 图片单张或者多张上传
     */
    @SuppressLint("CheckResult")
    public static void uploadImages(String token, List<String> imagePaths, QiNiuStringCallback qiNiuStringCallback) {
        // concatMap uploads one path at a time in list order. Each syncPut blocks on an
        // IO-scheduler thread, and results are delivered on the main thread. The first failure
        // ends the stream, so later paths are not uploaded and onSuccess is never called. An empty
        // list completes with no items, so neither callback fires. The returned subscription is
        // not kept.
        ArrayList<String> resultList = new ArrayList<>();
        Observable.fromIterable(imagePaths)
                .concatMap(path -> Observable.create((ObservableOnSubscribe<String>) it -> {
                    // The key is the day prefix, then the current milliseconds, then the extension
                    // taken from the local file name.
                    String imageName = getQiniuFilePath() + System.currentTimeMillis() + getFilePathName(path);
                    ResponseInfo responseInfo = uploadManager.syncPut(path, imageName, token, null);
                    if (responseInfo.isOK()) {
                        String url = RetrofitUtils.baseImageUrl + imageName;
                        it.onNext(url);
                        it.onComplete();
                    } else {
                        // The upload's error text is wrapped in an IOException so it reaches the
                        // error consumer and then onError.
                        it.onError(new IOException(responseInfo.error));
                    }
                }).subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    resultList.add(url);
                    // resultList is touched only on the main thread. onSuccess fires once, when
                    // the number of URLs reaches the number of input paths.
                    if (resultList.size() == imagePaths.size()) {
                        qiNiuStringCallback.onSuccess(resultList);
                    }
                }, throwable -> {
                    LogUtils.e(throwable.getMessage());
                    qiNiuStringCallback.onError(throwable.getMessage());
                });
    }

    //获取当前年份前后20年
    public static List<String> getYearLists() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        List<String> yearlist = new ArrayList<String>();
        // The upper bound is exclusive, which gives 40 entries from year-20 through year+19, each
        // followed by "年".
        for (int i = year - 20; i < year + 20; i++) {
            yearlist.add(i + "年");
        }
        return yearlist;
    }

    //所有月份
    public static List<String> getMonthLists() {
        List<String> monthList = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            if (i <= 9) {
                monthList.add("0" + i + "月");
            } else {
                monthList.add(i + "月");
            }
        }

        // After "01月" through "12月", "全年" is appended as the 13th entry, at index 12.
        monthList.add("全年");
        return monthList;
    }

    //当月的天数
    public static List<String> getCurrentMonthDays() {
        List<String> nowDays = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Moves the calendar to day 1 of the next month, and a month value of 12 rolls into
        // January of the following year. Stepping back one day then lands on the last day of the
        // current month.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1);
        calendar.add(Calendar.DATE, -1);
        // The day of month read here equals the number of days in the current month. The loop
        // below zero-pads days 1 to 9.
        int days = calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= days; i++) {
            if (i <= 9) {
                nowDays.add("0" + i + "日");
            } else {
                nowDays.add(i + "日");
            }
        }

        return nowDays;
    }

    //规格字符串处理
    public static String getProductSize(Object obj) {

        // Only the two bean types listed below fill these fields. Any other object keeps the
        // defaults, and decimalFormat("") returns "", so the result is the empty string.
        String kucun = "";
        int isThreeSales = 0;
        String norms3 = "";
        String norms4 = "";
        String norms5 = "";

        if (obj instanceof Newshangping) {
            Newshangping bean = (Newshangping) obj;
            kucun = bean.getKucun();
            isThreeSales = bean.getIsThreeSales();
            norms3 = bean.getNorms3();
            norms4 = bean.getNorms4();
            norms5 = bean.getNorms5();
        } else if (obj instanceof ProductInStockBean.DataBean.ListBeanX.ListBean) {
            ProductInStockBean.DataBean.ListBeanX.ListBean bean = (ProductInStockBean.DataBean.ListBeanX.ListBean) obj;
            kucun = String.valueOf(bean.kucun);
            isThreeSales = bean.isThreeSales;
            norms3 = bean.norms3;
            norms4 = bean.norms4;
            norms5 = bean.norms5;
        }


        String countStr = "";
        // When isThreeSales is 0, the amount is formatted by decimalFormat(String) and followed by
        // norms3.
        if (isThreeSales == 0) {
            countStr = Utils.decimalFormat(kucun) + norms3;
        } else {
            // When the absolute amount reaches norms4, it is split into whole norms5 units and a
            // norms3 remainder. With kucun "25", norms4 "10", norms5 "B" and norms3 "A": div gives
            // 2.5, the long cast gives 2 and the remainder is 5.0, so the result is "2B5A". With
            // kucun "30" the result is "3B".
            if (Math.abs(Double.valueOf(kucun)) >= Double.valueOf(norms4)) {
                // The long casts below truncate toward zero, so the HALF_DOWN rounding here never
                // changes the whole-unit count.
                double num = Utils.div(kucun, norms4, 2, false);
                if (isRemainder(kucun, norms4)) {
                    countStr = (long)num + norms5;
                } else {
                    // The double remainder prints with a fraction, such as "5.0". The block below
                    // removes a zero fraction.
                    double reNumber = getRemainder(kucun, norms4);
                    countStr = (long)num + norms5 + reNumber + norms3;
                    // String.valueOf of a whole remainder ends in ".0". When the fraction digits
                    // equal zero, the text is rebuilt with only the integer part, while a
                    // remainder such as 2.5 stays as it is.
                    if (String.valueOf(reNumber).contains(".")) {
                        String[] numbers = String.valueOf(reNumber).split("\\.");
                        if (Double.valueOf(numbers[1]) == 0) {
                            countStr = (long)num + norms5 + numbers[0] + norms3;
                        }
                    }
                }
            } else {
                countStr = Utils.decimalFormat(kucun) + norms3;
            }
        }
        return countStr;
    }




}
