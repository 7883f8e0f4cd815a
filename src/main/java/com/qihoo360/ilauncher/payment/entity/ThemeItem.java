/*
 * Public-field record for a purchasable theme entry, with package, version, price, discount, pay
 * type and an authorization flag.
 */
package com.qihoo360.ilauncher.payment.entity;

public class ThemeItem {
    public String id;
    public String code;
    public String pkg;
    public String versionCode;
    public String name;
    public String price;
    public String checksum;
    public String file;
    public int discount;
    public String payType;
    public boolean needAuth;
}
