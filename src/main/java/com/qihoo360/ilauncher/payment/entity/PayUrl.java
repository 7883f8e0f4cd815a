/*
 * Plain holder pairing an integer result code with a message.
 */
package com.qihoo360.ilauncher.payment.entity;

public class PayUrl {
    public int code;
    public String msg;
}
