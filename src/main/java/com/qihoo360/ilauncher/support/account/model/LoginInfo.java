/*
 * Login result model holding a message and code, null until set.
 */
package com.qihoo360.ilauncher.support.account.model;

/**
 * 登录返回结果码
 */
public class LoginInfo extends Model {
    public String msg;
    public String code;
}
