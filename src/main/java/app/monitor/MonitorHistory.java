/*
 * Appends samples to, and reads them back from, one text file per (type, subtype) pair. A caller
 * sets type and subtype and then calls recordSample or readHistory, each of which resolves the
 * file from those fields on every call. All file access, clearAll included, locks the class
 * object, so instances sharing a file never interleave a write with a read.
 */
package app.monitor;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.TreeMap;

/**
 * The stored history of one monitored value. There is one store per (type, subtype) pair: type is
 * a HardwareComponents code (1 RAM, 2 storage, 3 CPU, 4 battery) and subtype an AlertTypes code
 * (1 temperature, 2 level, 3 usage). MonitorWorker records the samples, the monitor charts read
 * them and the chart reset clears them. Each store is a file of "epoch ms;value" lines in the
 * app's files, so every instance sees the same data.
 */
public class MonitorHistory {
    private static final String FOLDER = "monitor_history";

    private final Context context;

    /**
     * Must be set, together with subtype, before any read or write; left at 0, both select the
     * file "0_0".
     */
    public int type;

    public int subtype;

    public MonitorHistory(Context context) {
        this.context = context;
    }

    private File store() {
        return new File(new File(context.getFilesDir(), FOLDER), type + "_" + subtype);
    }

    /**
     * The file is opened in append mode and the folder is created on demand, so the first sample
     * of a pair creates its store.
     */
    public void recordSample(float value, Date date) {
        synchronized (MonitorHistory.class) {
            File file = store();
            file.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(date.getTime() + ";" + value + "\n");
            } catch (IOException e) {
                Log.w("MonitorHistory", "Sample not stored", e);
            }
        }
    }

    // Epoch ms -> value, oldest first, or null when nothing is stored
    public TreeMap<Long, Float> readHistory() {
        synchronized (MonitorHistory.class) {
            File file = store();
            if (!file.exists()) {
                return null;
            }
            // A TreeMap keeps the samples sorted by time whatever the file order; when a timestamp
            // repeats, the value of its last line is kept.
            TreeMap<Long, Float> history = new TreeMap<>();
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.split(";");
                    // A line cut short by an interrupted write is skipped
                    if (parts.length == 2) {
                        try {
                            // A line with a non-numeric part is dropped instead of failing the
                            // whole read.
                            history.put(Long.parseLong(parts[0]), Float.parseFloat(parts[1]));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            } catch (IOException e) {
                // A read failure discards everything read so far and reports no history.
                return null;
            }
            return history;
        }
    }

    // Empties the store of every pair
    public static void clearAll(Context context) {
        synchronized (MonitorHistory.class) {
            File[] files = new File(context.getFilesDir(), FOLDER).listFiles();
            if (files != null) {
                for (File file : files) {
                    // Only the files are deleted; the folder stays and is reused by the next
                    // recordSample.
                    file.delete();
                }
            }
        }
    }
}
