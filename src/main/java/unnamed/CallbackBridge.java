package unnamed;

/**
 * Adapts a Callback to ActionCallback: invoke reads the rows again. It never reads the stored
 * owner.
 */
class CallbackBridge implements ActionCallback {
    CallbackBridge(WidgetHost owner, Callback callback) {
      this.owner = owner;
      listener = callback;
    }

    /**
     * @see unnamed.ActionCallback#invoke()
     */
    @Override
    public void invoke() {
      listener.requery();
    }

    final WidgetHost owner;
    final Callback listener;
  }
