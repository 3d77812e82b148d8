/*
 * When run, applies a stored target state to a side sheet, passing in the sheet view held by the
 * behavior's reference n. If the referenced view is gone, running does nothing.
 */
package sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SettleRunnable implements Runnable {

  public final SideSheetBehavior behavior;
  public final int state;

  public SettleRunnable(SideSheetBehavior behavior, int state) {
    this.behavior = behavior;
    this.state = state;
  }

  @Override
  public void run() {
    View sheet = (View) behavior.n.get();
    if (sheet != null) {
      behavior.t(state, sheet, false);
    }
  }
}
