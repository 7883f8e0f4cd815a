/*
 * Views implementing this show, hide and report clicks on a delete badge.
 */
package unnamed;

public interface DeleteImageView {
	public void showDeleteImage();
	
	public boolean isShowDeleteImage();
	
	public void hideDeleteImage(boolean anim);
	
	public boolean isClickedDeleteImage();
}
