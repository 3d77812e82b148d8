/*
 * Bundles the resources of one worker run and builds them all in the constructor: a Room database,
 * a cached thread pool and a registered battery receiver. The receiver's current battery intent is
 * applied synchronously, so battery data is ready as soon as the object exists. Cleanup is left to
 * the caller.
 */
package worker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.room.Room;

import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;
import com.lanvarel.redboxsystemanalyzer.receiver.BatteryReceiver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What one MonitorWorker run works with: the context, an executor for the database writes, the
 * warnings database and a battery receiver that keeps BatteryIntentHolder up to date while the
 * run lasts. The worker unregisters the receiver and closes the database when it is done.
 */
public class WorkContext {
    public final Context context;
    // Idle threads end after a minute, so a finished run leaves none behind
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final RedBoxDatabase database;
    public BroadcastReceiver batteryReceiver;

    public WorkContext(Context context) {
        this.context = context;
        // Each WorkContext builds its own database instance on the same file, so every run opens
        // it and then closes it again.
        this.database = Room.databaseBuilder(context, RedBoxDatabase.class, "RedBoxSA_db").build();
        BatteryReceiver receiver = new BatteryReceiver();
        // The sticky battery broadcast comes back at once; the receiver stores it in the holder
        Intent sticky = context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        batteryReceiver = receiver;
        if (sticky != null) {
            // Delivered here by hand as well, because the registered receiver would otherwise get
            // the sticky intent later on the main thread. This way the holder is filled before the
            // constructor returns. A null sticky result leaves the holder as it was.
            receiver.onReceive(context, sticky);
        }
    }
}
