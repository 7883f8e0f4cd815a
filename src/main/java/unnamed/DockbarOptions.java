package unnamed;

/**
 * Told of every frame the dock bar draws while one of its items animates into place.
 */
public interface DockbarOptions {
    void onAnimationFrame();
}
