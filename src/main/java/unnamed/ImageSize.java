/*
 * Width and height pair filled by ThemeUtils.parseImageSize.
 */
package unnamed;

public class ImageSize {
	public int width;
	public int height;
}
