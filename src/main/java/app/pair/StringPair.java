/*
 * Holds a key and a value in final fields and writes both strings to an Android Parcel under field
 * ids 1 and 2.
 */
package app.pair;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.po;

import parcel.BaseParcelable;

public final class StringPair extends BaseParcelable {

    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<StringPair> CREATOR = new StringPairCreator();

    public final String key;
    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Fields are written inside an object header that is closed afterwards
        int start = po.o(dest, 20293);
        // Ids 1 and 2 must match the order the creator expects.
        po.j(dest, 1, this.key);
        po.j(dest, 2, this.value);
        // Closes the header using the start value returned when it was opened.
        po.q(dest, start);
    }
}
