/*
 * Base model that gives theme and subject types a shared cover image URL.
 */
package unnamed;

public class ThemeBase {

	/** 图片地址 */
	public String cover;
}
