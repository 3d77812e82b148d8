/*
 * Keeps the g92 produced by the wrapped io1 in a kl1 entry held in an AtomicReference and returns
 * it on each c() call. A new entry is built from the source with the stored d and clock b whenever
 * none exists yet or its b field is below the value from its c's b().
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps another {@link io1} instance and caches its value temporarily.
 */
public final class ll1 implements io1 {
  public final io1 c;
  public final long d;
  public final l5.a_2 b;
  public final AtomicReference a = new AtomicReference();

  public ll1(io1 source, long ttlMillis, l5.a_2 clock) {
    this.b = clock;
    this.c = source;
    this.d = ttlMillis;
  }

  @Override
  public final int a() {
    return 16;
  }

  @Override
  public final g92 c() {
    kl1 cached = (kl1) a.get();
    // The cached entry is reused until the clock passes its expiry time
    if (cached == null || cached.b < cached.c.b()) {
      // Two threads that both find a stale entry may each query the source, and the entry set last
      // is the one kept.
      cached = new kl1(c.c(), d, b);
      a.set(cached);
    }
    return cached.a;
  }
}
