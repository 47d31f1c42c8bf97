/*
 * On a shown event, the host's target is released from SessionManager and marked inactive; on a
 * failure, it is only released.
 */
package app.bridge;

public final class EventForwarder implements AdQualityListener {

   public final EventCallback host;

   public EventForwarder(EventCallback host) {
      this.host = host;
   }

   @Override
   public final void onShown(CallbackEvent event) {
      // Release happens before the target is deactivated.
      SessionManager.release(this.host.target);
      this.host.target.setActive(false);
   }

   @Override
   public final void onFailed(CallbackEvent event, String message) {
      SessionManager.release(this.host.target);
   }
}
