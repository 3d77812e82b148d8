/*
 * Raw Predicate that accepts an AppInfo whose selected flag is false. AppsInfoFragment uses it for
 * tab 1.
 */
package app.info;

import app.model.AppInfo;

import java.util.function.Predicate;

public final class NotFlaggedPredicate implements Predicate {

    public NotFlaggedPredicate() {}

    @Override
    public final boolean test(Object obj) {
        // Any object that is not an AppInfo throws ClassCastException here.
        return !((AppInfo) obj).selected;
    }

}
