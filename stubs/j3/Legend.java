package j3;

/**
 * Stand-in for MPAndroidChart's Legend. i, g and h hold its alignment and orientation codes; the
 * stand-in lists the slices in a plain column whatever they say.
 */
public class Legend extends ComponentBase {
    public int i;
    public int g;
    public int h;
}
