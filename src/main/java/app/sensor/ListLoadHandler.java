/*
 * Shows a progress bar as soon as it is created. Each message carrying a serializable "list"
 * replaces the contents of the adapter's two warning lists with its items, refreshes the adapter
 * and hides the bar.
 */
package app.sensor;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import app.warninglist.WarningAdapter;

import java.util.List;

public final class ListLoadHandler extends Handler {
    public final ProgressBar progress;
    public final WarningAdapter owner;

    public ListLoadHandler(ProgressBar progress, WarningAdapter owner)
    {
        this.progress = progress;
        this.owner = owner;

        // Visibility is set in the constructor, so the bar shows as soon as the handler exists,
        // before any load message arrives.
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        List items = (List)msg.getData().getSerializable("list");

        if (owner.warnings != null)
        {
            // Clearing first makes each message replace the contents rather than append; both
            // lists end up holding the same items, and addAll fails if a list exists but the
            // bundle has no "list".
            owner.warnings.clear();
            owner.warnings.addAll(items);
        }

        if (owner.warningsCopy != null) {
            owner.warningsCopy.clear();
            owner.warningsCopy.addAll(items);
        }

        owner.notifyDataSetChanged();

        progress.setVisibility(View.GONE);
    }
}
