/*
 * Holds a name and a number in final fields and writes them to an Android Parcel under field ids 1
 * and 2.
 */
package app.pair;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.po;

import parcel.BaseParcelable;

public final class StringIntPair extends BaseParcelable {

    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<StringIntPair> CREATOR = new StringIntPairCreator();

    public final String name;
    public final int number;

    public StringIntPair(String name, int number) {
        this.name = name;
        this.number = number;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Fields are written inside an object header that is closed afterwards
        int start = po.o(dest, 20293);
        // Field ids must stay matched with what the creator reads back.
        po.j(dest, 1, this.name);
        po.g(dest, 2, this.number);
        // The start value from opening the header is passed back here to close it.
        po.q(dest, start);
    }
}
