/*
 * Raw Function that maps an AppInfo to its subtitle field.
 */
package app.info;

import app.model.AppInfo;

import java.util.function.Function;

public final class ValueExtractor implements Function  {

    public ValueExtractor() {}

    @Override
    public final Object apply(Object obj) {
        // Any object that is not an AppInfo throws ClassCastException here.
        return ((AppInfo) obj).subtitle;
    }

}
