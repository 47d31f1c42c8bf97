/*
 * Empties both pending collections of the session and drops its listener.
 */
package app.bridge;

public final class ClearStateTask extends AsyncTask {

   public final RemoteSettings session;

   public ClearStateTask(RemoteSettings session) {
      this.session = session;
   }

   @Override
   public final void execute() {
      this.session.pendingA.clear();
      this.session.pendingB.clear();
      this.session.listener = null;
   }
}
