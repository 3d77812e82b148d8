/*
 * Binds stored warnings to RecyclerView rows and filters them by time window or hardware category.
 * Two lists are kept: warnings is what the rows show and is rewritten by each filter pass, while
 * warningsCopy is the full set every filter starts from, so filters replace each other instead of
 * stacking. Each row shows a tinted icon, a title built from component and alert type, the date
 * and the detected value, and opens a details dialog when tapped. removeWarning and the refresh
 * listener edit both lists so they stay in step.
 */
package app.warninglist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.Formats;
import app.util.AppSettings;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvarel.redboxsystemanalyzer.R;
import persistence.HardwareComponents;
import persistence.Warning;

import enums.AlertKind;
import strings.UrlAppender;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public final class WarningAdapter extends RecyclerView.Adapter implements Filterable {
    public final Context context;
    /**
     * The caller's list itself, not a copy, so publishResults and removeWarning change that list
     * in place.
     */
    public final List<Warning> warnings;
    /**
     * Unfiltered set taken at construction; filters only read it, so a later filter can restore
     * rows an earlier one hid.
     */
    public final ArrayList warningsCopy;
    public final WarningFilter filter;

    public WarningAdapter(final Context context, final List<Warning> warnings) {
        this.filter = new WarningFilter();
        this.context = context;
        this.warnings = warnings;
        // A separate copy, so clearing warnings in publishResults does not also empty the source
        // that filters read from.
        this.warningsCopy = new ArrayList<>(warnings);
    }

    public final void removeWarning(Warning warning) {
        // The warning is removed from both lists, because removing it only from warnings would let
        // the next filter pass bring it back from warningsCopy.
        if (warnings != null) warnings.remove(warning);
        if (warningsCopy != null) warningsCopy.remove(warning);
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new WarningViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row_warning, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        final WarningViewHolder holderHere = (WarningViewHolder)viewHolder;
        // Rows index into the filtered list, matching getItemCount.
        final Warning warning = warnings.get(position);
        if (warning == null) return;

        final Drawable icon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_warning_white, null);
        int color = context.getResources().getColor(R.color.gray);
        String component = null;
        String value = null;

        // 0: RAM, 1: storage, 2: CPU, 3: battery
        switch (AlertKind.ordinal(warning.alert.hardwareComponent)) {
            case 0:
                color = context.getResources().getColor(R.color.ram_alerts_secondary);
                // Ordinals 0 to 3 map to component ids 1 to 4; for example, a storage alert
                // (ordinal 1) asks for name 2. The trailing space separates the name from the
                // alert-type word appended below.
                component = HardwareComponents.hardwareComponentNameOrNull(1).concat(" ");
                break;
            case 1:
                color = context.getResources().getColor(R.color.storage_alerts_secondary);
                component = HardwareComponents.hardwareComponentNameOrNull(2).concat(" ");
                break;
            case 2:
                color = context.getResources().getColor(R.color.cpu_alerts_secondary);
                component = HardwareComponents.hardwareComponentNameOrNull(3).concat(" ");
                break;
            case 3:
                color = context.getResources().getColor(R.color.battery_alerts_secondary);
                component = HardwareComponents.hardwareComponentNameOrNull(4).concat(" ");
                break;
            // Any other ordinal keeps the gray tint and an empty component name.
            default:
                component = "";
                break;
        }

        holderHere.logo.setImageDrawable(icon);
        holderHere.logo.setColorFilter(color);

        // 0: temperature, 1: level, 2: usage
        switch (AlertKind.ordinal(warning.alert.alertType)) {
            case 0:
                component = UrlAppender.append(component, "TEMPERATURE");
                // Temperature goes through the context-aware formatTemperature, while level and
                // usage print the raw number followed by a percent sign.
                value = "Detected value: " + AppSettings.formatTemperature(context, warning.detectedValue);
                break;
            case 1:
                component = UrlAppender.append(component, "LEVEL");
                value = "Detected value: " + warning.detectedValue + "%";
                break;
            case 2:
                component = UrlAppender.append(component, "USAGE");
                value = "Detected value: " + warning.detectedValue + "%";
                break;
        }

        holderHere.title.setText(component);
        holderHere.title.setTextColor(color);

        final String date = "Date: " + Formats.formatDateTime(warning.eventDate);
        holderHere.component.setText(date);


        holderHere.value.setText(value);

        // A new listener is made on each bind and captures this row's icon, tint and built title,
        // so the details dialog matches the row without rebuilding them.
        holderHere.rootLayout.setOnClickListener(new WarningDetailsClickListener(this, icon, color, component, warning));
    }

    @Override
    public final int getItemCount() {
        // Counts the filtered list, not warningsCopy.
        return warnings.size();
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }

    public final class WarningFilter extends Filter {
        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            // Every filter starts from the full warningsCopy, so a second filter replaces the
            // first instead of narrowing it. A constraint that matches no case returns the full
            // copy.
            List<Warning> newList = warningsCopy;

            switch ((String)constraint) {
                // Last 24 filter.
                case "last24Filter": {
                    // The cutoff is now minus 86,400,000 ms (24 × 60 × 60 × 1000), which fits in
                    // an int without overflow.
                    final Date date = new Date(new Date().getTime() - 24 * 60 * 60 * 1000);

                    // Streams need API 24, so older devices filter with a loop that gives the same
                    // result.
                    if(Build.VERSION.SDK_INT >= 24)
                    {
                        newList = (List<Warning>) newList
                                .parallelStream()
                                .filter(new AfterDatePredicate(date))
                                .collect(Collectors.toList()
                                );
                    } else {
                        // The loop walks warningsCopy and removes from a separate copy, because
                        // removing from the list being iterated would throw
                        // ConcurrentModificationException.
                        final List<Warning> tempList = new ArrayList<>(newList);
                        for (Warning warning : (ArrayList<Warning>)warningsCopy) {
                            // A warning exactly at the cutoff is dropped, the same as with
                            // AfterDatePredicate.
                            if (!warning.eventDate.after(date)) {
                                tempList.remove(warning);
                            }
                        }
                        newList = tempList;
                    }
                    break;
                }
                // RAM filter.
                case "ramFilter": {
                    // Category ids 1 to 4 are the same numbers onBindViewHolder passes to
                    // hardwareComponentNameOrNull for RAM, storage, CPU and battery.
                    newList = filterByCategory(1, (ArrayList<Warning>)newList);
                    break;
                }
                // Storage filter.
                case "storageFilter": {
                    newList = filterByCategory(2, (ArrayList<Warning>)newList);
                    break;
                }
                // CPU filter.
                case "cpuFilter": {
                    newList = filterByCategory(3, (ArrayList<Warning>)newList);
                    break;
                }
                // Battery filter.
                case "batteryFilter": {
                    newList = filterByCategory(4, (ArrayList<Warning>)newList);
                    break;
                }
            }

            final FilterResults results = new FilterResults();
            // When no case matched, values is warningsCopy itself; publishResults copies its
            // elements into warnings, so the two lists never become the same object.
            results.values = newList;
            results.count = newList.size();
            return results;
        }

        @Override
        public final void publishResults(final CharSequence constraint, final FilterResults results) {
            // Filter runs performFiltering on a worker thread and publishResults on the UI thread,
            // so the shown list is rewritten only on the thread that binds rows.
            warnings.clear();
            warnings.addAll((List)results.values);
            notifyDataSetChanged();
        }

        @SuppressWarnings (value = "unchecked")
        public static List filterByCategory(final int category, final ArrayList warnings) {
            if(Build.VERSION.SDK_INT >= 24)
            {
                return (List<Warning>) warnings
                        .parallelStream()
                        .filter(new CategoryPredicate(category))
                        .collect(Collectors.toList()
                        );
            } else {
                final List<Warning> tempList = new ArrayList<>(warnings);
                for (Warning warning : (ArrayList<Warning>)warnings) {
                    if (!AlertKind.isSame(warning.alert.hardwareComponent, category)) {
                        tempList.remove(warning);
                    }
                }
                return tempList;
            }
        }
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated, so binding needs no
     * further findViewById calls.
     */
    public static final class WarningViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout rootLayout;
        public final ImageView logo;
        public final TextView title;
        public final TextView component;
        public final TextView value;

        public WarningViewHolder(@NonNull final View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.warning_row_root);
            logo = itemView.findViewById(R.id.warning_row_logo);
            title = itemView.findViewById(R.id.warning_row_title);
            component = itemView.findViewById(R.id.warning_row_component);
            value = itemView.findViewById(R.id.warning_row_value);
        }
    }
}
