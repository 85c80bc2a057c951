/*
 * Stores and reads the app's settings and session values in one private preferences file named
 * "userInfo", with each public accessor tied to one fixed key. Every string value passes through
 * the same character XOR on the way in and again on the way out; applying that XOR twice restores
 * the text, so one method serves for both directions. Boolean values are stored as they are,
 * without the XOR. Integers are saved as decimal strings and parsed back with fixed defaults. A
 * key that was never written reads back as "" for strings and false for booleans, unless the
 * caller supplies a default.
 */
package com.dorrovel.xkd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.dorrovel.xkd.xiaopiaodayin.App;

/**
 * 保存到 SharedPreferences 中
 */
public class SharedPreferencesUtil {
    /**
     * 加密和解密一个用一个就好了
     * 加密
     *
     * @param source 原始文本
     * @return 加密后的文本
     */
    public static String encryption(String source) {
        // XORs each UTF-16 char with 0x6, which flips only the bits worth 2 and 4. For example 'a'
        // (0x61) becomes 'g' (0x67), and 'g' turns back into 'a'. An empty source returns an empty
        // string, and a null source throws at toCharArray.
        char[] chars = source.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // XOR with a value below 8 changes only the lowest three bits, so the result always
            // fits back into a char without loss.
            chars[i] = (char) (chars[i] ^ 0x6);
        }
        return new String(chars);
    }

    /**
     * @param key     key值
     * @param data    保存的数据
     */
    private static void setParam(Context context, String key, String data) {
        // Uses the context exactly as given, unlike getParam, so every caller of a setter must
        // pass a non-null context.
        SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        // Null and empty input are both saved as "" (the encoding of "" is ""), so a cleared value
        // and a key that was never written read back the same way.
        editor.putString(key, encryption(TextUtils.isEmpty(data) ? "" : data));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getParam call made right after this already sees the new value.
        editor.apply();

    }

    /**
     * @param context 上下文
     * @param key     查询的key值
     * @return 如果没有就返回"" 否则返回对应key的值
     */
    private static String getParam(Context context, String key) {
        // A null context falls back to the application context, so readers can be called without
        // an Activity.
        if (context == null) {
            context = App.getAppContext();
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // A missing key yields "", which decodes to "", so a getter never returns null for an
        // absent value.
        String result = sharedPreferences.getString(key, "");
        return encryption(result);
    }

    /**
     * @param context 上下文
     * @param key     key值
     * @param data    保存的数据
     */
    private static void setParam(Context context, String key, boolean data) {

        // Booleans bypass the XOR step and are stored in the same "userInfo" file as the encoded
        // strings.
        SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, data);
        editor.apply();

    }

    /**
     * @param context 上下文
     * @param key     查询的key值
     * @return 如果没有就返回 false 否则返回对应key的值
     */
    private static boolean getbooleanParam(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Returns false when the key has never been written.
        boolean result = sharedPreferences.getBoolean(key, false);
        return result;
    }

    /**
     * @param context 上下文
     * @param key     查询的key值
     * @return 如果没有就返回 logOut 否则返回对应key的值
     */
    private static boolean getbooleanParam(Context context, String key, boolean logOut) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // The caller's logOut value is returned when the key is absent, which lets each key have
        // its own default.
        boolean result = sharedPreferences.getBoolean(key, logOut);
        return result;
    }


    /**
     * 保存id
     */
    public static void setUserId(Context context, String value) {
        // Stored under "userId", which getUserId reads back.
        setParam(context, "userId", value);
    }

    /**
     * 保存首页数据
     */
    public static void setHomeData(Context context, String value) {
        setParam(context, "homeData", value);
    }

    /**
     * Returns "" until setHomeData has stored something.
     */
    public static String getHomeData(Context context) {
        return getParam(context, "homeData");
    }


    /**
     * 是否同意隐私声明
     */
    public static void setPrivacyPolicy(Context context, boolean data) {
        setParam(context, "privacyPolicy", data);
    }

    /**
     * Stays false until setPrivacyPolicy(context, true) has been called.
     */
    public static boolean getPrivacyPolicy(Context context) {
        return getbooleanParam(context, "privacyPolicy");
    }

    /**
     * 按用户分别保存的开关
     */
    public static void setTanCanDaYin(Context context, String userId, boolean data) {
        // The key is built by concatenation, so each userId gets its own flag. For example, userId
        // "42" gives the key "isTanCanDaYin42", and a null userId gives "isTanCanDaYinnull".
        setParam(context, "isTanCanDaYin" + userId, data);
    }

    public static boolean getTanCanDaYin(Context context, String userId) {
        // Builds the same per-user key as the setter, and returns false for a user whose flag was
        // never set.
        return getbooleanParam(context, "isTanCanDaYin" + userId);
    }


    /**
     * 获取 userId
     */
    public static String getUserId(Context context) {
        // Returns "" when no id has been saved.
        return getParam(context, "userId");
    }

    /**
     * 保存 用户名
     */
    public static void setUserName(Context context, String value) {
        // Writes the key "username", which is separate from the key "name" used by setName.
        setParam(context, "username", value);
    }


    public static void setToken(String token) {
        // Passes the application context itself, so callers need no Context argument.
        setParam(App.getAppContext(), "token", token);
    }

    public static String getToken() {
        // Returns "" when no token has been saved.
        return getParam(App.getAppContext(), "token");
    }

    /**
     * 获取 用户名
     */
    public static String getUserName(Context context) {
        return getParam(context, "username");
    }


    /**
     * 保存 用户名
     */
    public static void setName(Context context, String value) {
        // Writes the key "name", not "username", even though its doc comment matches
        // setUserName's; getName reads this key.
        setParam(context, "name", value);
    }


    public static void setOrderStatus(Context context, int value) {
        // The int is saved as decimal text (3 becomes "3") and so goes through the string XOR like
        // any other text value.
        setParam(context, "order_status", value + "");
    }

    public static int getOrderStatus(Context context) {
        String param = getParam(context, "order_status");
        int order_status = 0;
        // A missing or empty value leaves the default of 0. Any other value is parsed, and text
        // that is not a valid integer makes Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(param)) {
            order_status = Integer.valueOf(param);
        }
        return order_status;
    }

    public static void setLose(Context context, int value) {
        setParam(context, "lose", value + "");
    }

    public static int getLose(Context context) {
        String param = getParam(context, "lose");
        // The default here is 1, not 0. On a fresh install getLose returns 1, and after
        // setLose(context, 0) it returns 0.
        int lose = 1;
        if (!TextUtils.isEmpty(param)) {
            lose = Integer.valueOf(param);
        }
        return lose;
    }

    /**
     * 获取 用户名
     */
    public static String getName(Context context) {
        // Reads the key "name" written by setName, not the "username" key.
        return getParam(context, "name");
    }


    /**
     * 保存 密码
     */
    public static void setPassword(Context context, String value) {
        // Saved under "password", passing through the same character XOR as every other string
        // value.
        setParam(context, "password", value);
    }

    /**
     * 获取 密码
     */
    public static String getPassword(Context context) {
        return getParam(context, "password");
    }

    public static void setYiSiLogin(Context context, boolean status) {
        // Writes the key "yisi", read back by getYiSiLogin and false until set.
        setParam(context, "yisi", status);
    }

    public static boolean getYiSiLogin(Context context) {
        return getbooleanParam(context, "yisi");
    }

    /**
     * 是否自动登录
     */
    public static void setAutoLogin(Context context, boolean status) {
        setParam(context, "isAutoLogin", status);
    }

    public static boolean getAutoLogin(Context context) {
        // Returns false until setAutoLogin has stored true.
        return getbooleanParam(context, "isAutoLogin");
    }

    /**
     * 类型是否需要缓存
     */
    public static boolean getIsNeedCache(String type, Context context, boolean logOut) {
        // Each type gets its own key, "isNeedCache" followed by type, and the caller's logOut is
        // returned while that key is unset. For example, getIsNeedCache("A", ctx, true) returns
        // true until setIsNeedCache("A", ctx, false) is called.
        return getbooleanParam(context, "isNeedCache" + type, logOut);
    }

    public static void setIsNeedCache(String type, Context context, boolean isNeedCache) {
        setParam(context, "isNeedCache" + type, isNeedCache);
    }


    /**
     * 最后一次获取数据时间
     */
    public static void setLastUpdateTime(Context context, String data) {
        // The time is kept as whatever string the caller supplies, with no format checked here.
        setParam(context, "lastUpdateTime", data);
    }

    public static String getLastUpdateTime(Context context) {
        return getParam(context, "lastUpdateTime");
    }

    /**
     * 是否已登录
     */
    public static void setBoolean(Context context, boolean bool) {
        // The generic names setBoolean and getBoolean refer only to the key "islogin".
        setParam(context, "islogin", bool);
    }

    public static boolean getBoolean(Context context) {
        return getbooleanParam(context, "islogin");
    }

    public static void setDid(Context context, String did) {
        setParam(context, "Did", did);
    }

    /**
     * Reads the "Did" key written by setDid, and returns "" when none is stored.
     */
    public static String Did(Context context) {
        return getParam(context, "Did");
    }

    public static void setJzhu(Context context, String neworder) {
        // Writes the key "Jzhu", read back by getJzhu.
        setParam(context, "Jzhu", neworder);

    }


    public static String getJzhu(Context context) {
        return getParam(context, "Jzhu");
    }


    public static void setDeng(Context context, String denglu) {
        setParam(context, "Deng", denglu);
    }


    public static String getDeng(Context context) {
        return getParam(context, "Deng");
    }


    public static void setQiankuan(Context context, String qiankuan) {
        setParam(context, "Qiankuan", qiankuan);
    }

    public static String getQiankuan(Context context) {
        return getParam(context, "Qiankuan");
    }

    public static void setNewke(Context context, String newke) {
        setParam(context, "Newke", newke);
    }

    public static String getNewke(Context context) {
        return getParam(context, "Newke");
    }

    public static void setNewkeid(Context context, String newkeid) {
        setParam(context, "Newkeid", newkeid);
    }

    public static String getNewkeid(Context context) {
        return getParam(context, "Newkeid");
    }

    /**
     * 是否是首次登录
     */
    public static void setShouci(Context context, String value) {
        // Kept as a string, so callers compare text; getShouci returns "" when it was never set.
        setParam(context, "Shouci", value);

    }

    public static String getShouci(Context context) {
        return getParam(context, "Shouci");
    }

    /**
     * 记录微信 id
     */
    public static void setWxid(Context context, String wxid) {
        setParam(context, "Wxid", wxid);

    }


    public static String getWxid(Context context) {
        return getParam(context, "Wxid");
    }

    public static void setErma(Context context, String erma) {
        setParam(context, "Erma", erma);
    }


    public static String getErma(Context context) {
        return getParam(context, "Erma");
    }

    public static void setSheng(Context context, String value) {
        // The keys "Sheng", "Shi" and "Xian" are separate from the "Dsheng", "Dshi" and "Dxian"
        // keys set further down.
        setParam(context, "Sheng", value);
    }


    public static String getSheng(Context context) {
        return getParam(context, "Sheng");
    }

    public static void setShi(Context context, String value) {
        setParam(context, "Shi", value);
    }


    public static String getShi(Context context) {
        return getParam(context, "Shi");
    }

    public static void setXian(Context context, String value) {
        setParam(context, "Xian", value);
    }


    public static String getXian(Context context) {
        return getParam(context, "Xian");
    }

    public static void setVipPass(Context context, int isPass) {
        // The int is saved as decimal text, and getVipPass returns that text unparsed, or "" when
        // it was never set.
        setParam(context, "is_pass", String.valueOf(isPass));
    }

    public static String getVipPass(Context context) {
        return getParam(context, "is_pass");
    }

    public static void setShareUri(Context context, Uri imagePath) {
        // Stores the Uri's string form, so imagePath must be non-null. getShareUri returns that
        // string, not a Uri object.
        setParam(context, "uri", imagePath.toString());
    }

    public static String getShareUri(Context context) {
        return getParam(context, "uri");
    }

    public static void setSignatureUri(Context context, Uri imagePath) {
        // Uses the key "signature_uri", which is separate from the "signature" key used by
        // setSignature.
        setParam(context, "signature_uri", imagePath.toString());
    }

    public static String getSignatureUri(Context context) {
        return getParam(context, "signature_uri");
    }

    public static void setGengxin(Context context, String gengxing) {
        setParam(context, "Gengxin", gengxing);
    }

    public static String getGengxin(Context context) {
        return getParam(context, "Gengxin");
    }

    public static void setDdz(Context context, String Ddz) {
        // Each of setDdz, setDsheng, setDshi, setDxian and setDjiedao writes a key spelled exactly
        // like its method suffix.
        setParam(context, "Ddz", Ddz);
    }

    public static String getDdz(Context context) {
        return getParam(context, "Ddz");
    }

    public static void setDsheng(Context context, String Dsheng) {
        setParam(context, "Dsheng", Dsheng);
    }

    public static String getDsheng(Context context) {
        return getParam(context, "Dsheng");
    }

    public static void setDshi(Context context, String Dshi) {
        setParam(context, "Dshi", Dshi);
    }

    public static String getDshi(Context context) {
        return getParam(context, "Dshi");
    }

    public static void setDxian(Context context, String Dxian) {
        setParam(context, "Dxian", Dxian);
    }

    public static String getDxian(Context context) {
        return getParam(context, "Dxian");
    }

    public static void setDjiedao(Context context, String Djiedao) {
        setParam(context, "Djiedao", Djiedao);
    }

    public static String getDjiedao(Context context) {
        return getParam(context, "Djiedao");
    }

    /**
     * 账号昵称
     */
    public static void setNickName(Context context, String nickName) {
        // Writes the key "nickName", read back by getNickName.
        setParam(context, "nickName", nickName);
    }

    public static void setNameStatus(Context context, String Name) {
        setParam(context, "nameStatus", Name);
    }

    public static String getNameStatus(Context context) {
        return getParam(context, "nameStatus");
    }

    public static void setLoginPermissionsTime(Context context, String time) {
        // The time is stored as caller-supplied text under "LoginPermissionsTime".
        setParam(context, "LoginPermissionsTime", time);
    }

    public static String getLoginPermissionsTime(Context context) {
        return getParam(context, "LoginPermissionsTime");
    }

    public static String getNickName(Context context) {
        return getParam(context, "nickName");
    }


    /**
     * 是否有权限
     */
    public static void setCustomerPic(Context context, String customerPic) {
        // The keys in this group carry an "is" prefix that the method names drop; for example,
        // setCustomerPic writes "isCustomerPic".
        setParam(context, "isCustomerPic", customerPic);
    }

    public static String getCustomerPic(Context context) {
        return getParam(context, "isCustomerPic");
    }

    public static void setProductPic(Context context, String ProductPic) {
        setParam(context, "isProductPic", ProductPic);
    }

    public static String getProductPic(Context context) {
        return getParam(context, "isProductPic");
    }

    public static void setProductRemarks(Context context, String productRemarks) {
        setParam(context, "isProductRemarks", productRemarks);
    }

    public static String getProductRemarks(Context context) {
        return getParam(context, "isProductRemarks");
    }

    public static void setIsAllProduct(Context context, String isAllProduct) {
        setParam(context, "isAllProduct", isAllProduct);
    }

    public static String getIsAllProduct(Context context) {
        return getParam(context, "isAllProduct");
    }

    public static void setCustomerRemarks(Context context, String customerRemarks) {
        setParam(context, "isCustomerRemarks", customerRemarks);
    }

    public static String getCustomerRemarks(Context context) {
        return getParam(context, "isCustomerRemarks");
    }

    public static void setSupplierRemarks(Context context, String supplierRemarks) {
        // Writes "isSupplierRemarks", which getSupplierRemarks reads further down.
        setParam(context, "isSupplierRemarks", supplierRemarks);
    }

    public static String getIsAllCustomer(Context context) {
        return getParam(context, "isAllCustomer");
    }

    public static void setIsAllCustomer(Context context, String isAllCustomer) {
        setParam(context, "isAllCustomer", isAllCustomer);
    }

    public static String getIsAllSupplier(Context context) {
        return getParam(context, "isAllSupplier");
    }

    public static void setIsAllSupplier(Context context, String isAllSupplier) {
        setParam(context, "isAllSupplier", isAllSupplier);
    }

    public static String getIsAllPackage(Context context) {
        return getParam(context, "isAllPackage");
    }

    public static void setIsAllPackage(Context context, String isAllPackage) {
        setParam(context, "isAllPackage", isAllPackage);
    }

    /**
     * Reads the key written by setSupplierRemarks.
     */
    public static String getSupplierRemarks(Context context) {
        return getParam(context, "isSupplierRemarks");
    }

    public static void setSignature(Context context, String signature) {
        // Writes the key "signature", which is separate from "signature_uri".
        setParam(context, "signature", signature);
    }

    public static String getSignature(Context context) {
        return getParam(context, "signature");
    }

    public static String getIsAllTack(Context context) {
        return getParam(context, "isAllTack");
    }

    public static void setIsAllTack(Context context, String isAllTack) {
        setParam(context, "isAllTack", isAllTack);
    }

    public static String getIsAllOrder(Context context) {
        return getParam(context, "isAllOrder");
    }

    public static void setIsAllOrder(Context context, String isAllOrder) {
        setParam(context, "isAllOrder", isAllOrder);
    }

    public static String getIsOrderOwe(Context context) {
        return getParam(context, "isOrderOwe");
    }

    public static void setIsOrderOwe(Context context, String isOrderOwe) {
        setParam(context, "isOrderOwe", isOrderOwe);
    }

    public static String getIsAllTackRecord(Context context) {
        return getParam(context, "isAllTackRecord");
    }

    public static void setIsAllTackRecord(Context context, String isAllTackRecord) {
        setParam(context, "isAllTackRecord", isAllTackRecord);
    }

    public static String getIsAllTackOwe(Context context) {
        return getParam(context, "isAllTackOwe");
    }

    public static void setIsAllTackOwe(Context context, String isAllTackOwe) {
        setParam(context, "isAllTackOwe", isAllTackOwe);
    }

    public static void setHeaderUrl(Context context, String headerUrl) {
        setParam(context, "headerUrl", headerUrl);
    }

    public static String getHeaderUrl(Context context) {
        return getParam(context, "headerUrl");
    }

    public static String getDxiangxi(Context context) {
        return getParam(context, "Dxiangxi");
    }

    public static void setDxiangxi(Context context, String Dxiangxi) {
        // Writes the key "Dxiangxi", in the same pattern as the other D-prefixed keys.
        setParam(context, "Dxiangxi", Dxiangxi);
    }

    public static String getDphone(Context context) {
        return getParam(context, "Dphone");
    }

    public static void setDphone(Context context, String Dphone) {
        setParam(context, "Dphone", Dphone);
    }

    public static String getShenfen(Context context) {
        return getParam(context, "Shenfen");
    }

    public static void setShenfen(Context context, String Shenfen) {
        setParam(context, "Shenfen", Shenfen);
    }

    public static String getBdayinji(Context context) {
        return getParam(context, "Bdayinji");
    }

    public static void setBdayinji(Context context, String Bdayinji) {
        setParam(context, "Bdayinji", Bdayinji);
    }

    public static String getWshua(Context context) {
        return getParam(context, "Wshua");
    }

    public static void setWshua(Context context, String Wshua) {
        setParam(context, "Wshua", Wshua);
    }

    public static String getDayin(Context context) {
        return getParam(context, "Dayin");
    }

    public static void setDayin(Context context, String Dayin) {
        setParam(context, "Dayin", Dayin);
    }

    public static String getDayinzhuangtai(Context context) {
        return getParam(context, "Dayinzhuangtai");
    }

    public static void setDayinzhuangtai(Context context, String Dayinzhuangtai) {
        setParam(context, "Dayinzhuangtai", Dayinzhuangtai);
    }

    public static String getSaoma(Context context) {
        return getParam(context, "Saoma");
    }

    public static void setSaoma(Context context, String Saoma) {
        setParam(context, "Saoma", Saoma);
    }

    public static String getChang(Context context) {
        return getParam(context, "Chang");
    }

    public static void setChang(Context context, String Chang) {
        setParam(context, "Chang", Chang);
    }

    /**
     * 总积分
     */
    public static void setIntegral(Context context, String integral) {
        // The integral values here are all kept as strings, and nothing in this class parses them.
        setParam(context, "integral", integral);
    }

    public static String getIntegral(Context context) {
        return getParam(context, "integral");
    }

    public static void setTypeAllIntegral(Context context, String integral) {
        // Uses the key "integralType", whose name differs from the method name.
        setParam(context, "integralType", integral);
    }

    public static String getTypeAllIntegral(Context context) {
        return getParam(context, "integralType");
    }

    public static void setIntegralArray(Context context, String integral) {
        setParam(context, "integralArray", integral);
    }

    public static String getIntegralArray(Context context) {
        return getParam(context, "integralArray");
    }

    /**
     * 金额
     */
    public static void setIntegralArrayMoney(Context context, String integral) {
        setParam(context, "integralArrayMoney", integral);
    }

    public static String getIntegralArrayMoney(Context context) {
        return getParam(context, "integralArrayMoney");
    }

    public static void setIntegralMoney(Context context, String resId) {
        // The resId argument is stored as a plain string under "integralMoney".
        setParam(context, "integralMoney", resId);
    }

    public static String getIntegralMoney(Context context) {
        return getParam(context, "integralMoney");
    }


    public static String getZhuang(Context context) {
        return getParam(context, "Zhuang");
    }

    public static void setZhuang(Context context, String zhuan) {
        // Writes the key "Zhuang", read back by getZhuang.
        setParam(context, "Zhuang", zhuan);
    }
}
