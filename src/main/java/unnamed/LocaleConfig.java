/*
 * Holds a saved locale string with the mobile country and network codes, both -1 until set.
 */
package unnamed;

class LocaleConfig {
   public String locale;
   public int mcc = -1;
   public int mnc = -1;
}
