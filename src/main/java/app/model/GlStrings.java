/*
 * The fields are typed Object, so readers must cast them or call toString().
 */
package app.model;

/**
 * The GL strings read from the GL surface.
 */
public class GlStrings {
    public Object version;
    public Object renderer;
    public Object vendor;
}
