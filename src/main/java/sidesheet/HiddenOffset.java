/*
 * Exposes a non-negative offset read from two fields of a side-sheet behavior.
 */
package sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class HiddenOffset extends OffsetBase {
  public final SideSheetBehavior<? extends View> behavior;

  public HiddenOffset(SideSheetBehavior<? extends View> behavior) {
    this.behavior = behavior;
  }

  public int getInnerOffset() {
    // The offset is m_3 minus l, clamped at zero: 420 and 300 give 120, while 300 and 420 give 0.
    return Math.max(0, behavior.m_3 - behavior.l);
  }
}
