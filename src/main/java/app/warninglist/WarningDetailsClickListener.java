/*
 * Opens a details dialog for one warning when its row is tapped. It reuses the icon, tint and
 * title the adapter built while binding the row. It fills in the event date, alert kind, threshold
 * and detected values, and styles the delete button by hardware component. That button is wired to
 * DeleteClickListener, which also receives the dialog so the confirmed delete can close it.
 */
package app.warninglist;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.Formats;
import app.util.AppSettings;
import androidx.core.content.res.ResourcesCompat;

import com.lanvarel.redboxsystemanalyzer.R;
import persistence.AlertTypes;
import persistence.HardwareComponents;
import persistence.Warning;

import enums.AlertKind;

public final class WarningDetailsClickListener implements View.OnClickListener {
    /**
     * These values are captured at bind time and are not refreshed if the warning changes
     * afterwards.
     */
    public final WarningAdapter adapter;
    public final Drawable icon;
    public final int color;
    public final String title;
    public final Warning warning;

    public WarningDetailsClickListener(final WarningAdapter adapter,
                                       final Drawable icon,
                                       final int color,
                                       final String title,
                                       final Warning warning) {
        this.adapter = adapter;

        this.icon = icon;
        this.color = color;
        this.title = title;

        this.warning = warning;
    }

    @Override
    public final void onClick(View view) {
        final Dialog dialog = new Dialog(adapter.context, R.style.Theme_AlertDialog_RedBox);
        // getWindow can return null, so the rounded background is set only when a window exists.
        // setContentView must come before the findViewById calls below, which look inside that
        // layout.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(adapter.context.getResources(), R.drawable.popup_radius_shape, null));
        dialog.setContentView(R.layout.layout_warning_details_dialog);

        final ImageView logo = dialog.findViewById(R.id.warning_details_logo);
        final TextView titleView = dialog.findViewById(R.id.warning_details_title);
        final TextView eventValue = dialog.findViewById(R.id.warning_details_event_value);
        final TextView alertType = dialog.findViewById(R.id.warning_details_alert_type_value);
        final TextView alertValue = dialog.findViewById(R.id.warning_details_alert_value_value);
        final TextView detectedValue = dialog.findViewById(R.id.warning_details_detected_value_value);
        final Button deleteButton = dialog.findViewById(R.id.warning_details_delete_button);

        logo.setImageDrawable(icon);
        logo.setColorFilter(color);
        titleView.setTextColor(color);
        titleView.setText(title);

        eventValue.setText(Formats.formatDateTime(warning.eventDate));
        // Unlike the row, this passes the raw hardwareComponent and alertType values straight to
        // the name lookups; a null name would print as the text "null".
        alertType.setText(HardwareComponents.hardwareComponentNameOrNull(warning.alert.hardwareComponent) + " " + AlertTypes.alertTypeNameOrNull(warning.alert.alertType));

        String alertValueText = null, detectedValueText = null;

        // 0: temperature, 1: level, 2: usage
        switch (AlertKind.ordinal(warning.alert.alertType)) {
            case 0:
                // The threshold and the reading go through the same temperature formatter, so they
                // display alike.
                alertValueText = AppSettings.formatTemperature(adapter.context, warning.alert.alertValue);
                detectedValueText = AppSettings.formatTemperature(adapter.context, warning.detectedValue);
                break;
            case 1:
            case 2:
                alertValueText = warning.alert.alertValue + "%";
                detectedValueText = warning.detectedValue + "%";
                break;
        }

        // 0: RAM, 1: storage, 2: CPU, 3: battery
        switch (AlertKind.ordinal(warning.alert.hardwareComponent)) {
            case 0:
                deleteButton.setBackground(ResourcesCompat.getDrawable(adapter.context.getResources(), R.drawable.ram_alerts_button_selector, null));
                break;
            case 1:
                deleteButton.setBackground(ResourcesCompat.getDrawable(adapter.context.getResources(), R.drawable.storage_alerts_button_selector, null));
                break;
            case 2:
                deleteButton.setBackground(ResourcesCompat.getDrawable(adapter.context.getResources(), R.drawable.cpu_alerts_button_selector, null));
                break;
            case 3:
                deleteButton.setBackground(ResourcesCompat.getDrawable(adapter.context.getResources(), R.drawable.battery_alerts_button_selector, null));
                break;
        }

        alertValue.setText(alertValueText);
        detectedValue.setText(detectedValueText);

        deleteButton.setOnClickListener(new DeleteClickListener(adapter, warning, dialog));

        dialog.show();
    }
}
