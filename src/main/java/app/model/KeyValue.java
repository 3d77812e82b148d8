/*
 * Mutable string key-value pair; the no-argument constructor leaves both null.
 */
package app.model;

public final class KeyValue {
    public String key;
    public String value;
    public KeyValue() {}
    public KeyValue(String key, String value) { this.key = key; this.value = value; }
}
