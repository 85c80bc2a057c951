/*
 * Static helpers for screens: a click debounce kept in shared static time, bitmap-to-byte
 * conversions, phone number and plate checks, date strings, keyboard hiding, and loading a picture
 * from a Uri with downscaling. getPhoto decodes the stream in full and then tries
 * calculateInSampleSize for a smaller copy. The one instance method reads device contacts into a
 * list kept in a field.
 */
package com.dorrovel.xkd.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class CommonUtils {
	/**
	 * Time of the last click that was let through; shared by every caller in the process, so one
	 * window covers all buttons using it.
	 */
	private static long lastClickTime;

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click within 500 ms of the last accepted one counts as a repeat and leaves
		// lastClickTime unchanged. Example: accepted at 1000, a tap at 1300 gives 300 and is a
		// repeat; a tap at 1600 gives 600 and is accepted. A zero or negative gap is accepted.
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling happens after compress has copied the pixels out; with needRecycle true the
		// caller must not draw the bitmap again.
		if (needRecycle) {
			bitmap.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 通过Android API获取手机中的通讯录
	 */
	public List<Tongxunlu> getPhoneNumberFromMobile(Context context) {
		// Each call replaces the field with a new list, so a list returned earlier is not changed
		// by later calls.
		list = new ArrayList<>();
		// 得到ContentResolver对象
		ContentResolver cr = context.getContentResolver();
		// 取得电话本中开始一项的光标
		Cursor cursor = cr.query(Phone.CONTENT_URI, null, null, null, null);
		// Each Phone row holds one number, so a contact with two numbers yields two entries with
		// the same name.
		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
			String number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
			Tongxunlu tongxunlu = new Tongxunlu(name, number);
			list.add(tongxunlu);
		}
		cursor.close();
		return list;
	}

	private List<Tongxunlu> list;


	/**
	 * 是否是手机号
	 */
	public static boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits whose first three fall in the listed prefixes, for example 139
		// followed by eight digits; prefixes such as 16x, 19x or 154 do not match.
		String telRegex = "^(13[0-9]|14[57]|15[0-35-9]|17[6-8]|18[0-9])[0-9]{8}$";
		return Pattern.compile(telRegex).matcher(mobiles).matches();
	}

	/**
	 * 将手机号中间四位替换为****
	 */

	public static String changeMobile(String mobile) {

		try {
			// Example: 13812345678 gives 138****5678. A string of 3 to 6 characters, or a null,
			// throws inside this block and is returned unchanged.
			String part1 = mobile.substring(0, 3);

			String part3 = mobile.substring(7, mobile.length());
			return part1 + "****" + part3;
		} catch (Exception e) {

		}

		return mobile;

	}

	/**
	 * 获取当前日期
	 */
	public static String getTodayDateTime(String timeFormat) {
		// An invalid pattern makes the SimpleDateFormat constructor throw
		// IllegalArgumentException.
		SimpleDateFormat format = new SimpleDateFormat(timeFormat, Locale.getDefault());
		Date date = new Date();
		return format.format(date);
	}

	/**
	 * 获得相对今天偏移指定天数的日期
	 */
	public static String getOldDate(int diff) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar is lenient by default, so a day past the end of the month rolls over. For
		// example, on the 30th with diff 5 the date moves into the next month.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + diff);
		Date date2 = null;
		try {
			// The format-and-parse round trip drops seconds and milliseconds. The returned string
			// equals a direct format of the shifted time.
			date2 = format.parse(format.format(calendar.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return format.format(date2);
	}

	public static boolean isCarNo(String carNo) {
		boolean isOrNo = false;
		if (!TextUtils.isEmpty(carNo)) {
			// 第一个必须是省份简称等汉字
			if ("京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼甲乙丙己庚辛壬寅辰戍午未申".contains(
					carNo.substring(0, 1))) {
				// 其余部分不能包含I、O
				String s = carNo.substring(1, carNo.length());
				if (!s.contains("I") && !s.contains("i") && !s.contains("o") && !s.contains("O")) {
					// After the first character exactly six more must follow: an uppercase letter,
					// then five uppercase letters, digits or underscores. The whole plate is
					// therefore seven characters long.
					if (s.matches("[A-Z]{1}[A-Z_0-9]{5}$")) {
						isOrNo = true;
					}
				}
			}
		}
		return isOrNo;
	}

	/**
	 * 该方法用于点击空白处时隐藏软键盘
	 */
	public static void hindKeybord(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view must be attached to a window; its token tells the input method which window's
		// keyboard to hide.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}


	private static void showKeyboard(Context context, final View view) {
	}

	/**
	 * 从Uri中获取图片
	 */
	public static Bitmap getPhoto(Uri uri, Activity mActivity) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = mActivity.getContentResolver().openInputStream(uri);
			// The full-size decode from the stream is kept only if the downscaled decode below
			// returns null.
			bitmap = BitmapFactory
					.decodeStream(in);
			// The scaled decode treats the Uri's path as a file path. It returns a bitmap only
			// when that path can be decoded as a file; otherwise the stream result is kept.
			Bitmap scaled = calculateInSampleSize(uri.getPath(), 900, 900);
			if (scaled != null) {
				bitmap = scaled;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	private static Bitmap calculateInSampleSize(String pathName, int width, int height) {
		Bitmap bmp = null, rotatedBitmap;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image size, without allocating pixels.
			options.inJustDecodeBounds = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			BitmapFactory.decodeFile(pathName, options);
			float scale = 0;
			int oriWidth = options.outWidth;
			int oriHeight = options.outHeight;
			if (oriWidth > width || oriHeight > height) {
				// Scale is the larger of the two ratios to the box. Example: 3000 by 2000 against
				// 900 gives max(3.33, 2.22) = 3.33, cast to inSampleSize 3. An image that fits the
				// box keeps 0, which the decoder treats as 1.
				scale = Math.max((float) oriWidth / width, (float) oriHeight / height);
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = (int) scale;
			bmp = BitmapFactory.decodeFile(pathName, options);
			WeakReference<Bitmap> weak = new WeakReference<>(bmp);
			// Copies the full decoded area with no matrix. Any failure, such as a null decode, is
			// caught and makes the method return null.
			rotatedBitmap = Bitmap.createBitmap(weak.get(), 0, 0, weak.get().getWidth(), weak.get().getHeight(), null,
					true);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (rotatedBitmap != null) {
			return rotatedBitmap;
		}
		return null;
	}

	public static byte[] bitmap2Bytes(Bitmap bm, int size) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		Log.e("++++++", baos.toByteArray().length + "");
		int options = 100;
		// The first encoding is lossless PNG. While it is larger than size, JPEG quality steps
		// down from 100 by 10, stopping once the output fits or after the pass at 20. The result
		// can therefore still exceed size.
		while (baos.toByteArray().length > size && options != 10) {
			baos.reset();// 重置baos即清空baos
			bm.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10

			Log.e("-----", baos.toByteArray().length + "");

		}
		Log.e("++++++", baos.toByteArray().length + "");

		return baos.toByteArray();
	}
}
