package g4;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner view (AdView), which is not served here: it shows
 * nothing, and a load does nothing.
 */
public class g_2 extends View {
    public g_2(Context context) {
        super(context);
    }

    /**
     * Drops the id; the library keeps it, settable once.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(f adSize) {
    }

    // It shows nothing, so it takes no room
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    // loadAd
    public void a(e_2 adRequest) {
    }
}
