/*
 * Adapts a co0 into an rr2 whose c() returns that object's d field.
 */
package com.google.android.gms.internal.ads;

public final class oo0 implements rr2 {
  public final co0 a;

  public oo0(co0 wrapped) {
    this.a = wrapped;
  }

  /* 取内容 */
  @Override
  public final Object c() {
    return a.d;
  }
}
