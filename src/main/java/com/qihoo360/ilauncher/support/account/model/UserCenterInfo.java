/*
 * Adds a user Token and an integer consum to the error fields.
 */
package com.qihoo360.ilauncher.support.account.model;

public class UserCenterInfo extends GeneralInfo {
    public Token user;

    public int consum;
}
