/*
 * Public-field record describing one theme: identity, checksum, pay type and price, version,
 * display details, download count, size, preview image list and a length.
 */
package com.qihoo360.ilauncher.payment.entity;

import java.util.List;

public class ThemeData {
    public String id;
    public String code;
    public String checksum;
    public String payType;
    public String file;
    public String price;
    public String versionCode;
    public String versionName;
    public String name;
    public String cover;
    public String author;
    public int downloads;
    public String size;
    public List<String> previews;
    public int len;
}
