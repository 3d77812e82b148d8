/*
 * Predicate that keeps a warning when its alert's hardware component matches a category number,
 * judged by AlertKind.isSame; filterByCategory applies it in a parallel stream on newer devices.
 */
package app.warninglist;

import persistence.Warning;

import java.util.function.Predicate;

import enums.AlertKind;

public final class CategoryPredicate implements Predicate {
    public final int category;

    public CategoryPredicate(final int category) {
        this.category = category;
    }

    @Override
    public final boolean test(Object warning) {
        final int category = this.category;
        return AlertKind.isSame(((Warning)warning).alert.hardwareComponent, category);
    }
}
