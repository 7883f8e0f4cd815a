package unnamed;

/**
 * A view that can show a "new" tip.
 */
public interface NewStatusView {
    void setNewStatus(boolean newStatus);
}
