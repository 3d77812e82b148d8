/*
 * Raw Predicate that accepts an AppInfo whose selected flag is true. AppsInfoFragment uses it for
 * tab 2.
 */
package app.info;

import app.model.AppInfo;

import java.util.function.Predicate;

public final class FlaggedPredicate implements Predicate {

    public FlaggedPredicate() {}

    @Override
    public final boolean test(Object obj) {
        // Any object that is not an AppInfo throws ClassCastException here.
        return ((AppInfo) obj).selected;
    }

}
