/*
 * Builds a cancelable dialog that fills one layout with fields of a single AppInfo and wires its
 * three buttons. All work happens in the constructor: it sets the theme and window background,
 * inflates layout_app_dialog, looks up each view, writes the values, passes fields that fell back
 * to the unknown string to InfoViewBinder, and attaches listeners built from the same context and
 * app. The permissions button gets a listener only when app.tags is non-null. Callers only
 * construct it and call show().
 */
package app.sysinfo.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import app.model.AppInfo;
import app.util.Formats;
import app.util.Texts;

import com.lanvarel.redboxsystemanalyzer.R;

import java.util.Date;

/**
 * A {@link android.app.Dialog} for displaying details of an {@link
 * app.model.AppInfo} instance.
 */
public final class AppDetailsDialog extends Dialog
{
    /**
     * Create a new {@link AppDetailsDialog} based on the specified {@code
     * context} and {@code app}.
     *
     * @param context the {@link Context} to use.
     * @param app     the {@link AppInfo} to use for this dialog.
     */
    public AppDetailsDialog(@NonNull final Context context,
                            @NonNull final AppInfo app)
    {
        // The RedBox alert theme is applied here and is shared with the other dialogs in this
        // package.
        super(context, R.style.Theme_AlertDialog_RedBox);

        // Set title and cancelable state
        this.setTitle("App details");
        // Cancelable, so back or an outside tap closes the dialog without any button.
        this.setCancelable(true);

        // Set dialog background
        if (this.getWindow() != null) {
            // The null check skips the rounded background when the dialog has no window, and the
            // content is still set below.
            this.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(
                    context.getResources(), R.drawable.popup_radius_shape, null));
        }

        // Set view contents
        this.setContentView(R.layout.layout_app_dialog);

        // Get views
        final var logo = (ImageView) this.findViewById(R.id.app_dialog_logo);
        // Every lookup depends on setContentView having run first and on the layout holding that
        // id; a missing view comes back null and the setText calls below throw.
        final var title = (TextView) this.findViewById(R.id.app_dialog_title);
        final var name = (TextView) this.findViewById(R.id.app_dialog_name_value);
        final var pkg = (TextView) this.findViewById(R.id.app_dialog_package_value);
        final var versionCode = (TextView) this.findViewById(
                R.id.app_dialog_version_code_value);
        final var versionName = (TextView) this.findViewById(
                R.id.app_dialog_version_name_value);
        final var size = (TextView) this.findViewById(R.id.app_dialog_size_value);
        final var install = (TextView) this.findViewById(
                R.id.app_dialog_installation_value);
        final var update = (TextView) this.findViewById(
                R.id.app_dialog_update_value);
        final Button moreInfoButton = (Button) this.findViewById(R.id.app_dialog_more_info);
        final Button permissionsButton = (Button) this.findViewById(R.id.app_dialog_permissions_button);
        final Button openStore = (Button) this.findViewById(R.id.app_dialog_open_store);

        // Set view values
        logo.setImageDrawable(app.icon);
        title.setText(app.subtitle);
        name.setText(app.subtitle);
        pkg.setText(app.title);
        versionCode.setText(String.valueOf(app.sizeBytes));
        // The unknown string is the fallback for app.path, and the same string is passed to
        // highlightIfMatches below, so the two must stay in step.
        versionName.setText(Texts.orDefault(app.path, context.getString(R.string.unknown)));
        // -1 marks an absent value: -1 shows the unknown string, while 2048 goes through
        // Formats.formatBytes.
        size.setText(app.expiresAt != -1 ? Formats.formatBytes(app.expiresAt) : context.getString(R.string.unknown));
        // createdAt and modifiedAt are read as epoch milliseconds through Date(long).
        install.setText(Formats.formatDateTime(new Date(app.createdAt)));
        update.setText(Formats.formatDateTime(new Date(app.modifiedAt)));

        // Colorize empty fields
        InfoViewBinder.highlightIfMatches(versionName,
                context.getResources().getColor(R.color.null_field),
                context.getString(R.string.unknown),
                true);

        // Uses the same colour and unknown string as the call above, matching the fallback used
        // for the size field.
        InfoViewBinder.highlightIfMatches(size,
                context.getResources().getColor(R.color.null_field),
                context.getString(R.string.unknown),
                true);

        // Set button click listeners
        moreInfoButton.setOnClickListener(new MoreInfoClickListener(context, app));

        // PermissionsClickListener hands app.tags to PermissionsDialog, whose adapter calls addAll
        // on it, so a null list gets a disabled button and no listener.
        if (app.tags != null) {
            permissionsButton.setEnabled(true);
            permissionsButton.setOnClickListener(new PermissionsClickListener(context, app));
        } else {
            permissionsButton.setEnabled(false);
        }

        // The store button is wired in every case, with no condition on app fields.
        openStore.setOnClickListener(new OpenStoreClickListener(context, app));
    }
}
