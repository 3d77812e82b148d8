/*
 * Handles a request to move a side sheet to a given state through the method a. The dragging and
 * settling states are rejected. Other states are applied through a SettleRunnable when the sheet
 * view exists, either at once or after a post, and handed to behavior.s when it does not.
 */
package sidesheet;

import android.view.View;
import android.view.ViewParent;

import c4.q_2;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

import n0.r0_2;

import o0.r_2;

public final class StateSetCommand implements r_2 {
  public final int state;
  public final SideSheetBehavior behavior;

  public StateSetCommand(SideSheetBehavior behavior, int state) {
    this.behavior = behavior;
    this.state = state;
  }

  @Override
  public boolean a(View child) {
    // 1 and 2 are the states the error message names DRAGGING and SETTLING; asking for either
    // throws IllegalArgumentException.
    if (state == 1 || state == 2) {
      throw new IllegalArgumentException(q_2.f(new StringBuilder("STATE_"), state == 1 ? "DRAGGING" : "SETTLING",
          " should not be set externally."));
    }
    Reference sheetRef = behavior.n;
    if (sheetRef != null && sheetRef.get() != null) {
      View sheet = (View) behavior.n.get();
      SettleRunnable settle = new SettleRunnable(behavior, state);
      ViewParent parent = sheet.getParent();
      // wait for the pending layout pass when the sheet is already laid out
      if (parent != null && parent.isLayoutRequested() && r0_2.g_2.b(sheet)) {
        sheet.post(settle);
      } else {
        settle.run();
      }
    } else {
      behavior.s(state);
    }
    // Returns true for every state that is not rejected.
    return true;
  }
}
