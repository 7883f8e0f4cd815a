package unnamed;

/**
 * Adapts a Callback to Action; invoke never reads the stored owner.
 */
class CallbackBridge implements Action {
    CallbackBridge(WidgetHost owner, Callback callback) {
      this.owner = owner;
      listener = callback;
    }

    /**
     * @see unnamed.Action#invoke()
     */
    @Override
    public void invoke() {
      listener.call();
    }

    final WidgetHost owner;
    final Callback listener;
  }
