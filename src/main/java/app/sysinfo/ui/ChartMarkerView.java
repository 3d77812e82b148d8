package app.sysinfo.ui;

import app.util.AppSettings;
import app.util.Formats;
import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.charts.LineChart;
import com.lanvarel.redboxsystemanalyzer.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A custom {@link j3.h_2} for displaying value information in a tooltip when
 * tapped onto a {@link #chart} data point.
 */
public final class ChartMarkerView extends j3.h_2
{
    public final i3.b_2 chart;

    public final TextView dataLabel;

    public final int valueMode;

    /**
     * Create a new {@link ChartMarkerView} instance for the provided {@code
     * context} and {@code chart}.
     *
     * @param context the {@link Context} to use.
     * @param chart   the {@link LineChart} to use.
     * @param mode    the value mode to use.
     */
    @SuppressLint("SetTextI18n")
    public ChartMarkerView(@NonNull final Context context,
                           @NonNull final LineChart chart,
                           final int mode)
    {
        super(context, R.layout.chart_marker_view);

        this.valueMode = mode;
        this.chart = chart;
        this.dataLabel = (TextView) this.findViewById(R.id.chart_data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void a(@NonNull final k3.f entry,
                        final m3.b_2 highlight)
    {
        String timestamp = "";

        final String entryDate = new SimpleDateFormat("dd/MM/yyyy",
                Locale.getDefault()).format(new Date((long) entry.b()));
        final String todayDate = new SimpleDateFormat("dd/MM/yyyy",
                Locale.getDefault()).format(new Date());

        if (entryDate.equals(todayDate)) {
            timestamp += "Today";
        } else if (new Date().getTime() - (long) entry.b() > 0 &&
                new Date().getTime() - (long) entry.b() < 86400000) {
            timestamp += "Yesterday";
        } else {
            timestamp += new SimpleDateFormat(
                    "dd/MM/yyyy", Locale.getDefault()).format(
                    new Date((long) entry.b()));
        }

        // The entry's x value is read as epoch milliseconds throughout.
        timestamp += " at " + Formats.formatTime((long) entry.b());

        String data = "Value: ";

        // Mode 0 truncates the y value to whole MB, for example 512.7 becomes "512 MB".
        if (this.valueMode == 0) {
            data += (long) entry.a() + " MB";
        } else {
            // Non-zero modes are switched on by their ordinal
            switch (enums.AlertKind.ordinal(this.valueMode)) {
            case 0:
                data += AppSettings.formatTemperature(this.dataLabel.getContext(), entry.a());
                break;

            case 1:
            case 2:
                // Both ordinals truncate to an int percent, for example 45.9 becomes "45%". Other
                // ordinals add nothing after "Value: ".
                data += (int) entry.a() + "%";
                break;
            }
        }

        this.dataLabel.setText(timestamp + "\n" + data);

        // The label text is set before the base call, which receives the same entry and highlight.
        super.a(entry, highlight);
    }

    @Override
    public final r3.d_2 b(final float xPos,
                          final float yPos)
    {
        // The marker sits 20 px right of the point and flips left when it would pass the chart
        // width minus 30. Example: chart 1000, marker 200, x 790 gives 990 > 970, so the offset is
        // -220.
        final int xOffset = xPos + this.getWidth() > this.chart.getWidth() - 30 ? -(this.getWidth() + 20) : 20;
        // The same rule applies vertically against chart height minus 10, flipping the marker
        // above the point.
        final int yOffset = yPos + this.getHeight() > (int) this.chart.getHeight() - 20 + 10 ? -(this.getHeight() + 20) : 20;

        return new r3.d_2(xOffset, yOffset);
    }
}
