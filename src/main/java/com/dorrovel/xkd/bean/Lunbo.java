/*
 * Read-only shop info with contact, address and qr_code strings, an int automatic, and a nested
 * LoseBean whose only content is an int status.
 */
package com.dorrovel.xkd.bean;

/**
 * 首页的店铺信息
 */
public class Lunbo {
    private String name;
    private String phone;
    private String province;
    private String city;
    private String county;
    private String street;
    private String address;
    private String qr_code;
    private String count;
    private int automatic;
    /**
     * lose is an object, so getLose() returns null when it was never filled, and chaining
     * getStatus() onto it would then throw.
     */
    private LoseBean lose;

    public String getName() { return name; }
    public String getPhone() { return phone; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCounty() { return county; }
    public String getStreet() { return street; }
    public String getAddress() { return address; }
    public String getQr_code() { return qr_code; }
    public String getCount() { return count; }
    public int getAutomatic() { return automatic; }
    public LoseBean getLose() { return lose; }

    public static class LoseBean {
        private int status;

        public int getStatus() { return status; }
    }
}
