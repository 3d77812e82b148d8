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

            // Throws NullPointerException when the other warning's eventDate is null; a null date
            // on this side just compares unequal.
            return w.eventDate.equals(eventDate);
        }

        return false;
    }
}
