package unnamed;

/**
 * Listener for a confirm and a cancel button.
 *
 */
public interface ConfirmListener {
    /**
     * Confirm button clicked.
     */
    void onConfirm();

    /**
     * Cancel button clicked.
     */
    void onCancel();
}
