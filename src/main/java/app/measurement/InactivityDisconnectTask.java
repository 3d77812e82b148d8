/*
 * Delayed task that, when it fires for inactivity, has the connection manager flush pending work.
 * Only if the manager is still connected afterwards does it log and disconnect.
 */
package app.measurement;

public final class InactivityDisconnectTask extends DelayedTask {
  public final ServiceConnectionManager owner;

  @Override
  public final void onInactivity() {
    ServiceConnectionManager serviceConnection = owner;

    serviceConnection.flushPending();

    // Already disconnected, so there is nothing to log or tear down.
    if (!serviceConnection.isConnected()) return;

    Logger logger = serviceConnection.app.logger;

    MeasurementContext.requireNonNull(logger);
    logger.info.log("Inactivity, disconnecting from the service");

    serviceConnection.disconnect();
  }

  public InactivityDisconnectTask(ServiceConnectionManager serviceConnection, ExecutorHandle executor) {
    super(executor);
    this.owner = serviceConnection;
  }
}
