/*
 * Lets subclasses implement only onSuccess; failure callbacks do nothing.
 */
package unnamed;

public abstract class SimpleImageListener implements ImageListener
{
    @Override
    public void onFailure(String url)
    {
    }
}
