/*
 * Wraps exactly one AppConfig and uses Preconditions to reject null when it is constructed.
 */
package app.measurement;

import common.Preconditions;

public final class ConfigHolder {
  public final AppConfig innerConfig;

  public ConfigHolder(AppConfig innerConfig) {
    Preconditions.checkNotNull(innerConfig);
    this.innerConfig = innerConfig;
  }
}
