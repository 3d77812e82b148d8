package app.monitor;

import android.content.Context;

import app.model.WifiStats;
import battery.BatteryIntentHolder;
import app.task.StatsCallable;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TimedStatsLoader {
    public final Context context;

    public TimedStatsLoader(Context context) {
        this.context = context;
    }

    /**
     * Waits at most 2000 ms for the stats and never throws on a failed or slow load.
     */
    public final WifiStats loadWithTimeout() {
        ExecutorService executor = Executors.newCachedThreadPool();
        Future<?> future = executor.submit(new StatsCallable(1, this));
        WifiStats result;
        try {
            result = (WifiStats) future.get(2000, TimeUnit.MILLISECONDS);
        } catch (TimeoutException | InterruptedException | ExecutionException e) {
            // Fall back to an unsuccessful result if loading fails or takes too long.
            result = new WifiStats();
            result.connected = false;
            // A failed or slow load also clears the shared Wi-Fi refresh flag.
            BatteryIntentHolder.wifiUpdatesActive = false;
        } finally {
            // Interrupts the task if it is still running after a timeout, and lets the pool's
            // thread end.
            future.cancel(true);
            executor.shutdown();
        }
        return result;
    }
}
