/*
 * Runs a background loop that waits intervalMs, calls the subclass's fetchInfo, and posts the
 * result to a Handler. Each result goes in a new message with "update" set to true and the result
 * under "data". The loop repeats until stopped is set.
 */
package app.sensor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

public abstract class PollingThread implements Runnable {
    public final Handler handler;
    public final int intervalMs;
    // Polling stops once this is set to true
    public volatile boolean stopped;

    /**
     * Called on the worker thread once per cycle; the string it returns becomes the message's
     * "data" value.
     */
    public abstract String fetchInfo();

    public PollingThread(int intervalMs, Handler handler)
    {
        this.handler = handler;
        this.intervalMs = intervalMs;
    }

    public final void start2()
    {
        stopped = false;
        new Thread(this).start();
    }

    @Override
    public final void run()
    {
        while(!stopped)
        {
            // Sleeping comes before the fetch, so the first message arrives one interval after
            // start2. A stop request made during the sleep still produces one more fetch and
            // message.
            SystemClock.sleep(intervalMs);

            final String res = fetchInfo();

            Message message = new Message();
            final Bundle bundle = new Bundle();
            bundle.putBoolean("update", true);
            bundle.putString("data", res);
            message.setData(bundle);
            handler.sendMessage(message);
        }

        Log.i("InfoThread", "Finished");
    }
}
