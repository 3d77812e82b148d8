package app.measurement;

import android.os.RemoteException;

/**
 * Runnable that sends one ParcelableEvent and its origin to the bound remote service and hands the
 * service's byte response to the callback. With no service bound it logs an error and sends
 * nothing. A RemoteException is logged rather than rethrown.
 */
public final class EventSendTask implements Runnable {
  public final ServiceConnectionManager owner;
  public final ParcelableEvent event;
  public final String origin;
  public final com.google.android.gms.internal.measurement.v0_2 callback;

  @Override
  public final void run() {
    byte[] response = null;
    RemoteEventService service;
    MeasurementContext app;

    try {
      service = owner.service;

      app = owner.app;

      if (service == null) {

        Logger logger = app.logger;

        MeasurementContext.requireNonNull(logger);
        logger.error.log("Discarding data. Failed to send event to service to bundle");
        return;
      }

      response = service.sendEvent(event, origin);

      // Reached only after sendEvent returns normally, so a failed send is never marked as sent.
      owner.markSent();

    } catch (RemoteException e) {

      Throwable exceptionCopy = e;

      Logger logger = owner.app.logger;

      MeasurementContext.requireNonNull(logger);
      logger.error.logWithValue(exceptionCopy, "Failed to send event to the service to bundle");

    } finally {

      // The finally block also runs after the early return for a missing service, so finishSend
      // always receives the callback. The response stays null unless sendEvent returned.
      ReceiverUtils receiverUtils = owner.app.receiverUtils;

      MeasurementContext.requirePresent(receiverUtils);
      receiverUtils.finishSend(callback, response);
    }
  }

  public EventSendTask(
    ServiceConnectionManager serviceConnection,
    ParcelableEvent event,
    String origin,
    com.google.android.gms.internal.measurement.v0_2 callback
  ) {
    this.owner = serviceConnection;
    this.event = event;
    this.origin = origin;
    this.callback = callback;
  }
}
