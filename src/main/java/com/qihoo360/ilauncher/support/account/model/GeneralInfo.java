/*
 * Response model holding an error code and message, empty by default.
 */
package com.qihoo360.ilauncher.support.account.model;

public class GeneralInfo extends Model {
    public String errno = "";

    public String errmsg = "";

    public String getErrorCode() {
        return errno;
    }

}
