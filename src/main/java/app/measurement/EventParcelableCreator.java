/*
 * Reads and writes a ParcelableEvent as a header-delimited parcel with four numbered fields: 2 is
 * the name, 3 the params, 4 the origin and 5 the timestamp. createFromParcel keeps reading fields
 * until the end offset returned by readHeader, and writeToParcel emits the same numbers. Both
 * sides must therefore change together.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.po;

import parcel.ParcelReader;

public final class EventParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String name = null;
        String origin = null;
        EventParams eventParams = null;
        // Fields missing from the parcel keep these defaults: null name, origin and params, and a
        // timestamp of 0.
        long timestamp = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id. Unknown ids are
            // skipped, so extra fields do not break reading.
            char fieldId = (char) header;
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        if (fieldId != 5) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            timestamp = ParcelReader.readLong(parcel, header);
                        }
                    } else {
                        origin = ParcelReader.readString(parcel, header);
                    }
                } else {
                    eventParams = ParcelReader.readParcelable(parcel, header, EventParams.CREATOR);
                }
            } else {
                name = ParcelReader.readString(parcel, header);
            }
        }
        ParcelReader.finishHeader(parcel, end);
        return new ParcelableEvent(name, eventParams, origin, timestamp);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableEvent[size];
    }

    public static void writeToParcel(ParcelableEvent parcelableEvent, Parcel parcel, int flags) {
        // The position returned here is later handed to po.q, which brackets the four fields
        // written between the two calls.
        int headerPosition = po.o(parcel, 20293);
        po.j(parcel, 2, parcelableEvent.name);
        po.i(parcel, 3, parcelableEvent.params, flags);
        po.j(parcel, 4, parcelableEvent.origin);
        po.h(parcel, 5, parcelableEvent.timestamp);
        po.q(parcel, headerPosition);
    }
}
