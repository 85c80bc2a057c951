/*
 * Stores app settings and session values as strings in the private "userInfo" SharedPreferences
 * file, each under a fixed key named by its getter and setter pair. String values go through
 * encryption on both sides: setParam masks a value before putString, and getParam masks what
 * getString returns, so callers get back what they stored. The two private boolean helpers skip
 * masking and back only the login flag. Every write uses commit, so each setter blocks until the
 * value is saved. The slogan is keyed per store, so getKouHao depends on setDid having stored the
 * same id that was passed to setKouHao.
 */
package com.vellarex.rn.printet.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPreferencesUtil {
    /*加密字符串*/
    public static String encryption(String plaintext) {
        // setParam turns null into an empty string before calling this, so stored values always
        // reach here non-null.
        char[] chars = plaintext.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // XOR with 6 flips bits 1 and 2 of each char, and applying it twice restores the
            // input, so this one method serves both setParam and getParam. Example: 'a' (97)
            // becomes 'g' (103), and 'g' turns back into 'a'.
            chars[i] = (char) (chars[i] ^ 6);
        }
        String ciphertext = new String(chars);
        return ciphertext;
    }

    //存储key value
    public static void setParam(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Null and empty values are both stored as an empty string, so a later getParam cannot
        // tell a cleared value from a key that was never set.
        if (TextUtils.isEmpty(value))
            value = "";
        editor.putString(key, encryption(value));
        // commit writes synchronously; its success flag is not checked here.
        editor.commit();
    }

    //根据key 取得value
    public static String getParam(Context context, String key) {
        SharedPreferences sfp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // A missing key returns the empty default, which stays empty after masking.
        return encryption(sfp.getString(key, ""));
    }

    //存储key value（布尔类型）
    private static void setParam(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    //根据key 取得value（布尔类型）
    private static boolean getbooleanParam(Context context, String key) {
        SharedPreferences sfp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // A flag that was never set reads as false.
        return sfp.getBoolean(key, false);
    }

    //设置用户id
    public static void setUserId(Context context, String userId) {
        setParam(context, "userId", userId);
    }

    //获取用户id
    public static String getUserId(Context context) {
        return getParam(context, "userId");
    }

    //设置账号
    public static void setUserName(Context context, String name) {
        setParam(context, "username", name);
    }

    //获取账号
    public static String getUserName(Context context) {
        return getParam(context, "username");
    }

    //设置口号
    public static void setKouHao(Context context, int doId, String kouhao) {
        // doId becomes text through string concatenation, so a store id of 12 uses the key
        // kouhao_12.
        setParam(context, "kouhao_" + doId, kouhao);
    }

    //获取口号
    public static String getKouHao(Context context) {
        // Reads the slogan for the store id last saved by setDid. Example: setDid with "12" and
        // setKouHao with 12 both address kouhao_12, so the slogan is found.
        return getParam(context, "kouhao_" + Did(context));
    }

    //设置姓名
    public static void setName(Context context, String name) {
        setParam(context, "name", name);
    }

    //获取姓名
    public static String getName(Context context) {
        return getParam(context, "name");
    }

    //设置密码
    public static void setPassword(Context context, String password) {
        setParam(context, "password", password);
    }

    //获取密码
    public static String getPassword(Context context) {
        return getParam(context, "password");
    }

    //设置布尔值
    public static void setBoolean(Context context, boolean islogin) {
        // The login flag is kept as an unmasked boolean under islogin, apart from the masked
        // string values.
        setParam(context, "islogin", islogin);
    }

    //获取布尔值
    public static boolean getBoolean(Context context) {
        return getbooleanParam(context, "islogin");
    }

    //设置当前门店id
    public static void setDid(Context context, String did) {
        setParam(context, "Did", did);
    }

    //获取当前门店id
    public static String Did(Context context) {
        // The stored store id also selects the slogan key used by getKouHao.
        return getParam(context, "Did");
    }

    //获取当前机柱id
    public static String getJzhu(Context context) {
        return getParam(context, "Jzhu");
    }

    //设置当前机柱id
    public static void setJzhu(Context context, String did) {
        setParam(context, "Jzhu", did);
    }

    //获取登录服务器id
    public static String getDeng(Context context) {
        return getParam(context, "Deng");
    }

    //设置登录服务器id
    public static void setDeng(Context context, String did) {
        setParam(context, "Deng", did);
    }

    //获取欠款
    public static String getQiankuan(Context context) {
        return getParam(context, "Qiankuan");
    }

    //设置欠款
    public static void setQiankuan(Context context, String did) {
        setParam(context, "Qiankuan", did);
    }

    //获取扫码新建
    public static String getNewke(Context context) {
        return getParam(context, "Newke");
    }

    //设置扫码新建
    public static void setNewke(Context context, String did) {
        setParam(context, "Newke", did);
    }

    //获取新建客户id
    public static String getNewkeid(Context context) {
        return getParam(context, "Newkeid");
    }

    //设置新建客户id
    public static void setNewkeid(Context context, String did) {
        setParam(context, "Newkeid", did);
    }

    //获取是否是首次登录
    public static String getShouci(Context context) {
        return getParam(context, "Shouci");
    }

    //设置是否是首次登录
    public static void setShouci(Context context, String did) {
        setParam(context, "Shouci", did);
    }

    //获取微信id
    public static String getWxid(Context context) {
        return getParam(context, "Wxid");
    }

    //设置微信id
    public static void setWxid(Context context, String did) {
        setParam(context, "Wxid", did);
    }

    ////获取二维码
    public static String getErma(Context context) {
        return getParam(context, "Erma");
    }

    ////设置二维码
    public static void setErma(Context context, String did) {
        setParam(context, "Erma", did);
    }

    ////获取省
    public static String getSheng(Context context) {
        return getParam(context, "Sheng");
    }

    ////设置省
    public static void setSheng(Context context, String did) {
        setParam(context, "Sheng", did);
    }

    ////获取市
    public static String getShi(Context context) {
        return getParam(context, "Shi");
    }

    ////设置市
    public static void setShi(Context context, String did) {
        setParam(context, "Shi", did);
    }

    ////获取县
    public static String getXian(Context context) {
        return getParam(context, "Xian");
    }

    ////设置县
    public static void setXian(Context context, String did) {
        setParam(context, "Xian", did);
    }

    ////设置审核状态
    public static void setVipPass(Context context, int did) {
        // The int status is kept as its decimal string, so 1 is stored as "1" and getVipPass
        // returns it as a String that callers must parse.
        setParam(context, "is_pass", String.valueOf(did));
    }

    ////获取审核状态
    public static String getVipPass(Context context) {
        return getParam(context, "is_pass");
    }

    //取更新内容
    public static String getGengxin(Context context) {
        return getParam(context, "Gengxin");
    }

    //设置更新内容
    public static void setGengxin(Context context, String did) {
        setParam(context, "Gengxin", did);
    }

    //取订单id
    public static String getDdz(Context context) {
        return getParam(context, "Ddz");
    }

    //设置订单id
    public static void setDdz(Context context, String did) {
        setParam(context, "Ddz", did);
    }

    ////获取送货省
    public static String getDsheng(Context context) {
        return getParam(context, "Dsheng");
    }

    ////设置送货省
    public static void setDsheng(Context context, String did) {
        setParam(context, "Dsheng", did);
    }

    ////获取送货市
    public static String getDshi(Context context) {
        return getParam(context, "Dshi");
    }

    ////设置送货市
    public static void setDshi(Context context, String did) {
        setParam(context, "Dshi", did);
    }

    ////获取送货县
    public static String getDxian(Context context) {
        return getParam(context, "Dxian");
    }

    ////设置送货县
    public static void setDxian(Context context, String did) {
        setParam(context, "Dxian", did);
    }

    ////获取送货街道
    public static String getDjiedao(Context context) {
        return getParam(context, "Djiedao");
    }

    ////设置送货街道
    public static void setDjiedao(Context context, String did) {
        setParam(context, "Djiedao", did);
    }

    ////获取送货详细
    public static String getDxiangxi(Context context) {
        return getParam(context, "Dxiangxi");
    }

    ////设置送货详细
    public static void setDxiangxi(Context context, String did) {
        setParam(context, "Dxiangxi", did);
    }

    ////获取送货电话
    public static String getDphone(Context context) {
        return getParam(context, "Dphone");
    }

    ////设置送货电话
    public static void setDphone(Context context, String did) {
        setParam(context, "Dphone", did);
    }

    ////获取是否为员工
    public static String getShenfen(Context context) {
        return getParam(context, "Shenfen");
    }

    ////设置是否为员工
    public static void setShenfen(Context context, String did) {
        setParam(context, "Shenfen", did);
    }

    ////获取打印机id
    public static String getBdayinji(Context context) {
        return getParam(context, "Bdayinji");
    }

    ////设置打印机id
    public static void setBdayinji(Context context, String did) {
        setParam(context, "Bdayinji", did);
    }

    ////获取无刷id
    public static String getWshua(Context context) {
        return getParam(context, "Wshua");
    }

    ////设置无刷id
    public static void setWshua(Context context, String did) {
        setParam(context, "Wshua", did);
    }

    ////获取是否打印
    public static String getDayin(Context context) {
        return getParam(context, "Dayin");
    }

    ////设置是否打印
    public static void setDayin(Context context, String did) {
        setParam(context, "Dayin", did);
    }

    ////获取打印状态
    public static String getDayinzhuangtai(Context context) {
        return getParam(context, "Dayinzhuangtai");
    }

    ////设置打印状态
    public static void setDayinzhuangtai(Context context, String did) {
        setParam(context, "Dayinzhuangtai", did);
    }

    //获取是否支持扫码
    public static String getSaoma(Context context) {
        return getParam(context, "Saoma");
    }

    //设置是否支持扫码
    public static void setSaoma(Context context, String did) {
        setParam(context, "Saoma", did);
    }


    public static String getChang(Context context) {
        return getParam(context, "Chang");
    }

    public static void setChang(Context context, String did) {
        setParam(context, "Chang", did);
    }

    //设置返回的积分
    public static void setIntegral(Context context, String value) {
        // Points are kept as text, masked like every other string value, and are not checked as
        // numbers.
        setParam(context, "integral", value);
    }

    //返回的积分
    public static String getIntegral(Context context) {
        return getParam(context, "integral");
    }

    public static String getZhuang(Context context) {
        return getParam(context, "Zhuang");
    }

    public static void setZhuang(Context context, String value) {
        // Like the other string setters, this masks the value and stores an empty string when it
        // is null or empty.
        setParam(context, "Zhuang", value);
    }
}
