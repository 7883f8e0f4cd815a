/*
 * Empty abstract base that the account model classes extend.
 */
package com.qihoo360.ilauncher.support.account.model;

public abstract class Model {
}
