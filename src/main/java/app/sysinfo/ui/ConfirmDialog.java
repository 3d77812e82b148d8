package app.sysinfo.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvarel.redboxsystemanalyzer.R;

/**
 * A non-cancelable "Are you sure?" dialog with yes and no buttons.
 */
public final class ConfirmDialog extends Dialog
{
    public final Button yesButton;

    public static final int RESULT_NONE = 0;

    /**
     * Create a new {@link ConfirmDialog}.
     *
     * @param context     the {@link Context} to use.
     * @param description the description to show, or {@code null} to keep
     *                    the layout's text.
     */
    public ConfirmDialog(@NonNull final Context context,
                         @Nullable final String description)
    {
        super(context, R.style.Theme_AlertDialog_RedBox);

        // Set dialog title and cancelable state
        this.setTitle("Are you sure?");
        // Not cancelable, so back or an outside tap does not close it. Only the buttons can.
        this.setCancelable(false);

        // Set content view
        this.setContentView(R.layout.layout_are_you_sure_dialog);

        // Set view contents
        final var valueDescription = (TextView) this.findViewById(R.id.are_you_sure_desc);
        // A null description leaves the text defined in the layout.
        if (description != null) {
            valueDescription.setText(description);
        }
        this.yesButton = (Button) this.findViewById(R.id.yes_button);
        final Button noButton = (Button) this.findViewById(R.id.no_button);

        // By default, yes only dismisses. yesButton is public so its listener can be replaced, for
        // example with a DismissAfterClickListener that runs an action and then dismisses.
        this.yesButton.setOnClickListener(new DismissClickListener(this));
        noButton.setOnClickListener(new DismissClickListener(this));
    }

    @Override
    public void show()
    {
        super.show();
    }
}
