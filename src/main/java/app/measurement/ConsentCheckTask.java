/*
 * Runnable that passes the stored consent bundle and timestamp to ServiceClient.setConsent, with 0
 * as the middle argument, but only when the app identity has no Google app id. Otherwise it just
 * logs a debug message.
 */
package app.measurement;

import android.os.Bundle;
import android.text.TextUtils;

public final class ConsentCheckTask implements Runnable {
  public final ServiceClient owner;
  public final Bundle extras;
  public final long timestamp;

  @Override
  public final void run() {
    ServiceClient serviceClient = owner;

    // TextUtils.isEmpty treats null and "" alike, so either form of a missing id leads to
    // setConsent.
    if (TextUtils.isEmpty(serviceClient.app.getAppIdentity().getGoogleAppId())) {
      serviceClient.setConsent(extras, 0, timestamp);
      return;
    }

    Logger logger = serviceClient.app.logger;

    MeasurementContext.requireNonNull(logger);
    logger.debug.log("Using developer consent only; google app id found");
  }

  public ConsentCheckTask(ServiceClient serviceClient, Bundle extras, long timestamp) {
    this.owner = serviceClient;
    this.extras = extras;
    this.timestamp = timestamp;
  }
}
