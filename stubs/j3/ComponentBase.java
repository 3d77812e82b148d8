package j3;

/**
 * Stand-in for MPAndroidChart's ComponentBase (and Description): a = enabled.
 */
public class ComponentBase {
    public boolean a = true;
}
