package app.measurement;

/**
 * A Task that increments a shared counter.
 */
public final class CounterIncrementTask implements Runnable {
  /**
   * Holds no state, so one shared instance serves every caller.
   */
  public static final CounterIncrementTask INSTANCE = new CounterIncrementTask();

  @Override
  public final void run() {
    com.google.android.gms.internal.measurement.s5_2.h.incrementAndGet();
  }
}
