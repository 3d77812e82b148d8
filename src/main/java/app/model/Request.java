/*
 * Mutable request record keeping its URL both whole and split into UrlParts; boxed code and
 * timeout may be null.
 */
package app.model;

public final class Request {
    public String name;
    public String label;
    public Integer code;
    public int priority;
    public String url;
    public Long timeoutMs;
    public String method;
    public String body;
    public String key;
    public UrlParts urlParts;
}
