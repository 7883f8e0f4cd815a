/*
 * Holds a user's qid together with its token string.
 */
package com.qihoo360.ilauncher.support.account.model;

public class Token extends Model {
	public String qid;
    public String token;
}
