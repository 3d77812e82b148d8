package persistence;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public final class Warning implements Serializable {
    public Date eventDate;
    public Alert alert;
    public int detectedValue;

    // equality is based on the event date only
    @Override
    public boolean equals(Object o) {
        if (o instanceof Warning) {
            Warning w = (Warning)o;

            // Two null dates are equal; a null date and a set one are not.
            return Objects.equals(w.eventDate, eventDate);
        }

        return false;
    }

    // hashes the event date that equals compares
    @Override
    public int hashCode() {
        return Objects.hashCode(eventDate);
    }
}
