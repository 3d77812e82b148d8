package m3;

/**
 * Stand-in for MPAndroidChart's Highlight: the series of the entry a tap selected and where it is
 * drawn.
 */
public class b_2 {
    public final int dataSetIndex;
    public final float drawX;
    public final float drawY;

    public b_2(int dataSetIndex, float drawX, float drawY) {
        this.dataSetIndex = dataSetIndex;
        this.drawX = drawX;
        this.drawY = drawY;
    }
}
