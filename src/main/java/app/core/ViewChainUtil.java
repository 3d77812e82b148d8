/*
 * Static helper for colouring info-screen rows in a chain of calls, one row per call.
 */
package app.core;

import android.content.Context;
import android.widget.TextView;

import app.sysinfo.ui.InfoViewBinder;

/**
 * One link of the info screens' highlight chains: highlights the view when it shows the given
 * placeholder string, then hands the next link its colour.
 */
public final class ViewChainUtil {
    /**
     * Whether the view is highlighted depends on its text matching the matchRes string, but the
     * returned colour never does, so each call's result can feed the next call's color.
     */
    public static int highlightAndGetColor(Context context, int matchRes, TextView textView, int color, boolean reset, int nextColorRes) {
        InfoViewBinder.highlightIfMatches(textView, color, context.getString(matchRes), reset);
        return context.getResources().getColor(nextColorRes);
    }
}
