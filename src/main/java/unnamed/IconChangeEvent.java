package unnamed;

/**
 * Which count changed: the missed calls shown on the dialer's icon, or the unread messages shown
 * on the messaging icon.
 */
public enum IconChangeEvent {
    MISSED_CALL,
    MMS
}
