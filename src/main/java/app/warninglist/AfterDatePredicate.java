/*
 * Predicate that keeps a warning only when its event date is strictly after a fixed cutoff; the
 * last-24-hours filter applies it in a stream.
 */
package app.warninglist;

import persistence.Warning;

import java.util.Date;
import java.util.function.Predicate;

public final class AfterDatePredicate implements Predicate {
    public final Date date;

    public AfterDatePredicate(final Date date) {
        this.date = date;
    }

    @Override
    public final boolean test(Object warning) {
        final Date date = this.date;
        return ((Warning)warning).eventDate.after(date);
    }
}
