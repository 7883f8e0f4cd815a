/*
 * Receives loaded templates, with index and total giving the template's position within the batch
 * being loaded.
 */
package unnamed;

public interface TemplateCallback {
    public void onTemplateLoaded(PictureTemplate template, int index, int total);
}
