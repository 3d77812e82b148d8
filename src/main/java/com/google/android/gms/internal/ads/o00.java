/*
 * Extends k10 with an l10 accessor, a no-argument action and a boolean query.
 */
package com.google.android.gms.internal.ads;

public interface o00 extends k10  {
  l10 j();
  
  void d();
  
  boolean g();
}
