package app.bridge;

/**
 * Safely executes a registration task.
 */
public final class ListenerRegistrationTask extends SafeRunnable {

    /**
     * The settings instance the listener is registered with.
     */
    public final RemoteSettings session;
    /**
     * The callback to register.
     */
    public final Callback2 listener;

    /**
     * @param session  settings instance to register with.
     * @param listener callback to register.
     */
    public ListenerRegistrationTask(RemoteSettings session, Callback2 listener) {
        this.session = session;
        this.listener = listener;
    }

    @Override
    public final void execute() {

        // register listener
        session.pendingB.add(listener);

        boolean ready;
        synchronized (session) {
            ready = session.initialized;
        }

        // if already initialized, invoke the callback immediately
        if (ready) {
            listener.invoke();
        }
    }
}
