/*
 * Client-side stub for the remote service whose interface descriptor is passed to the superclass
 * together with the IBinder. Each RemoteEventService method takes a fresh Parcel from the
 * superclass and writes its arguments in a fixed order. It then hands the Parcel on with an
 * integer method code. Methods with no result pass it to one superclass call. Methods that return
 * data use another call, read the Parcel it returns, and recycle that reply after reading. The
 * codes and write orders form the contract with the remote side.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.h0_2;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends f0_2 implements RemoteEventService {
    @Override
    public final void resetData(MeasurementListener listener) {
        Parcel parcel = q();
        h0_2.c(parcel, listener);
        // The code and the order of writes must match what the remote side reads; changing either
        // breaks the call.
        X(parcel, 4);
    }

    @Override
    public final void uploadEvent(UserAttribute attribute, MeasurementListener listener) {
        Parcel parcel = q();
        h0_2.c(parcel, attribute);
        h0_2.c(parcel, listener);
        X(parcel, 2);
    }

    @Override
    public final void setConditionalProperty(ConditionalProperty property, MeasurementListener listener) {
        Parcel parcel = q();
        h0_2.c(parcel, property);
        h0_2.c(parcel, listener);
        X(parcel, 12);
    }

    @Override
    public final void setPreviewMode(ParcelableEvent event, MeasurementListener listener) {
        Parcel parcel = q();
        h0_2.c(parcel, event);
        h0_2.c(parcel, listener);
        X(parcel, 1);
    }

    @Override
    public final String getAppInstanceId(MeasurementListener listener) {
        Parcel parcel = q();
        h0_2.c(parcel, listener);
        // readString returns null when the remote side wrote a null string, so callers must allow
        // a null instance id.
        Parcel result = E(parcel, 11);
        String value = result.readString();
        // The String is read before recycling, because recycle returns the reply Parcel to
        // Android's pool and it must not be read after that.
        result.recycle();
        return value;
    }

    @Override
    public final byte[] computeBytes(ParcelableEvent event, String measurementName) {
        Parcel parcel = q();
        h0_2.c(parcel, event);
        parcel.writeString(measurementName);
        Parcel result = E(parcel, 9);
        // createByteArray copies the bytes into a new array, so the value stays valid after the
        // reply is recycled.
        byte[] value = result.createByteArray();
        result.recycle();
        return value;
    }

    @Override
    public final List getConditionalPropertiesByOrigin(String measurementName, String appId, String filter) {
        Parcel parcel = q();
        parcel.writeString(null);
        parcel.writeString(appId);
        parcel.writeString(filter);
        Parcel result = E(parcel, 17);
        // Each element is rebuilt through ConditionalProperty.CREATOR into a new ArrayList, which
        // outlives the recycled reply.
        ArrayList value = result.createTypedArrayList(ConditionalProperty.CREATOR);
        result.recycle();
        return value;
    }

    @Override
    public final void logEvent(Bundle bundle, MeasurementListener listener) {
        Parcel parcel = q();
        h0_2.c(parcel, bundle);
        h0_2.c(parcel, listener);
        X(parcel, 19);
    }

    @Override
    public final List getConditionalProperties(String appId, String prefix, MeasurementListener listener) {
        Parcel parcel = q();
        parcel.writeString(appId);
        parcel.writeString(prefix);
        h0_2.c(parcel, listener);
        Parcel result = E(parcel, 16);
        ArrayList value = result.createTypedArrayList(ConditionalProperty.CREATOR);
        result.recycle();
        return value;
    }

    @Override
    public final List getUserProperties(String measurementName, String appId, String configPath, boolean includeSystemAttributes) {
        Parcel parcel = q();
        parcel.writeString(null);
        parcel.writeString(appId);
        parcel.writeString(configPath);
        ClassLoader classLoader = h0_2.a;
        // The boolean is sent as an int, 1 for true and 0 for false, which the remote side must
        // read back as an int.
        parcel.writeInt(includeSystemAttributes ? 1 : 0);
        Parcel result = E(parcel, 15);
        ArrayList value = result.createTypedArrayList(UserAttribute.CREATOR);
        result.recycle();
        return value;
    }

    @Override
    public final void registerApp(MeasurementListener listener) {
        Parcel parcel = q();
        h0_2.c(parcel, listener);
        X(parcel, 6);
    }

    @Override
    public final void sendAppOpen(MeasurementListener listener) {
        Parcel parcel = q();
        h0_2.c(parcel, listener);
        X(parcel, 20);
    }

    @Override
    public final void logEventTimestamp(long timestamp, String appId, String name, String configPath) {
        Parcel parcel = q();
        parcel.writeLong(timestamp);
        parcel.writeString(appId);
        parcel.writeString(name);
        // Only a long and strings are written here, with no listener, in the order timestamp,
        // appId, name, configPath.
        parcel.writeString(configPath);
        X(parcel, 10);
    }

    @Override
    public final List getUserPropertiesFiltered(String measurementName, String appId, boolean includeSystemAttributes, MeasurementListener listener) {
        Parcel parcel = q();
        // Unlike getUserProperties, this sends measurementName as given and puts the flag before a
        // trailing listener.
        parcel.writeString(measurementName);
        parcel.writeString(appId);
        ClassLoader classLoader = h0_2.a;
        parcel.writeInt(includeSystemAttributes ? 1 : 0);
        h0_2.c(parcel, listener);
        Parcel result = E(parcel, 14);
        ArrayList value = result.createTypedArrayList(UserAttribute.CREATOR);
        result.recycle();
        return value;
    }

    @Override
    public final void unregisterApp(MeasurementListener listener) {
        Parcel parcel = q();
        h0_2.c(parcel, listener);
        X(parcel, 18);
    }

    public MeasurementServiceProxy(IBinder binder) {
        // Both ends must use this same descriptor string to identify the interface.
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }
}
