/*
 * Mutable holder for a URL split into separate string components, any of which may be null.
 */
package app.model;

public final class UrlParts {
    public String scheme;
    public String host;
    public String path;
    public String userInfo;
    public String query;
    public String fragment;
}
