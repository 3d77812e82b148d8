package persistence;

import java.io.Serializable;
import java.util.Date;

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
            return java.util.Objects.equals(w.eventDate, eventDate);
        }

        return false;
    }

    // hashes the event date that equals compares
    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(eventDate);
    }
}
