/*
 * Writes clock-related text into up to three TextViews, with mode choosing how each update
 * message's "data" string is read. Mode 0 reads it as an epoch time in milliseconds shown as time,
 * date and timezone. Mode 1 reads two millisecond counts separated by ";" and shows them as
 * durations. Mode 2 reads a millisecond count shown in whole seconds. parseToTimeString builds the
 * HH:MM:SS durations for mode 1.
 */
package app.sensor;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeTextHandler extends Handler {
    public final TextView[] tvs;
    public final int mode;

    public TimeTextHandler(int mode, TextView... tvsP)
    {
        this.tvs = tvsP;
        this.mode = mode;
    }

    /**
     * Builds HH:MM:SS from milliseconds by taking off hours, then minutes, then seconds with
     * division and remainder, zero-padding values under 10. For example, 3723456 gives 1 hour with
     * 123456 left, then 2 minutes with 3456 left, then 3 seconds, so "01:02:03", and the 456 ms
     * are dropped. Hours do not wrap at 24, so 100 hours print as three digits. A negative input
     * matches no branch and gives "00:00:00".
     */
    public static String parseToTimeString(long time)
    {
        StringBuilder timeBuilder = new StringBuilder();

        if (time >= 3600000)
        {
            int _hour = (int)(time / 3600000); time %= 3600000;
            // The if covers only the padding append; the value append on the same line always
            // runs.
            if (_hour < 10)
                timeBuilder.append("0"); timeBuilder.append(_hour);

        }
        else
        {
            timeBuilder.append("00");
        }

        timeBuilder.append(":");
        if (time >= 60000)
        {
            int _minute = (int)(time / 60000); time %= 60000;
            if (_minute < 10)
                timeBuilder.append("0"); timeBuilder.append(_minute);
        }
        else
        {
            timeBuilder.append("00");
        }

        timeBuilder.append(":");
        if (time >= 1000)
        {
            int _second = (int)(time / 1000);
            if (_second < 10)
                timeBuilder.append("0"); timeBuilder.append(_second);

        }
        else
        {
            timeBuilder.append("00");
        }

        return timeBuilder.toString();
    }

    @Override
    public final void handleMessage(Message msg) {
        synchronized (this)
        {
            if (msg.getData().getBoolean("update"))
            {
                String data = msg.getData().getString("data");
                // The date uses Locale.ENGLISH, so day and month names are English whatever the
                // device locale, while time and timezone follow the default locale.
                DateFormat dfTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                DateFormat dfDate = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH);
                DateFormat dfTimezone = new SimpleDateFormat("z (ZZZZZ)", Locale.getDefault());

                // Modes 0 and 1 need at least three TextViews and mode 2 needs one; any other mode
                // ignores the message.
                switch (mode)
                {
                    case 0:
                        long time = Long.parseLong(data);

                        // Setting time, date and timezone
                        String curTime = dfTime.format(new Date(time));
                        tvs[0].setText(curTime);
                        String curDate = dfDate.format(new Date(time));
                        tvs[1].setText(curDate);
                        String curTimezone = dfTimezone.format(new Date(time));
                        tvs[2].setText(curTimezone);
                        break;

                    case 1:
                        String[] parts = data.split(";");
                        long usedTime = Long.parseLong(parts[0]);
                        long allTime = Long.parseLong(parts[1]);
                        long sleepTime = usedTime - allTime;

                        // Setting the time
                        tvs[0].setText(parseToTimeString(usedTime));
                        tvs[1].setText(parseToTimeString(allTime));
                        tvs[2].setText(parseToTimeString(sleepTime));

                        break;
                    case 2:
                        // Integer division truncates, so 5999 ms shows as 5.
                        long uptime = Long.parseLong(data); uptime /= 1000;

                        // Setting seconds
                        tvs[0].setText(String.valueOf(uptime));

                        break;
                }
            }

        }
    }
}
