/*
 * Keeps a record of the alerts already sent so that repeats can be held back. storeAlert reads the
 * component's file, drops any record of the same alert, appends a fresh record stamped with the
 * warning's event time, and writes the whole array back. matchesAlert is the shared identity test:
 * component, type and value must all match.
 */
package app.monitor;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;

import persistence.Warning;

/**
 * The alerts already sent, kept in the cache directory as one JSON array per hardware component
 * (see ComponentFileFilter). Each record holds the alert's "component", "type" and "value" and the
 * "event" time in epoch ms; MonitorWorker skips an alert whose record is less than 3 h old.
 */
public class AlertStore {
    public final Context context;

    public AlertStore(Context context) {
        this.context = context;
    }

    /**
     * path() yields a missing node for an absent field, and asInt() then gives 0, so a record
     * lacking a field matches only an alert whose value there is 0.
     */
    public static boolean matchesAlert(Warning warning, JsonNode record) {
        return record.path("component").asInt() == warning.alert.hardwareComponent
                && record.path("type").asInt() == warning.alert.alertType
                && record.path("value").asInt() == warning.alert.alertValue;
    }

    // Replaces the alert's older record, so the one record per alert is always the latest
    public synchronized void storeAlert(Warning warning) {
        ObjectMapper mapper = new ObjectMapper();
        File file = new File(context.getCacheDir(), ComponentFileFilter.fileName(warning));
        ArrayNode records = mapper.createArrayNode();
        if (file.exists()) {
            try {
                for (JsonNode record : mapper.readTree(file)) {
                    if (!matchesAlert(warning, record)) {
                        records.add(record);
                    }
                }
            } catch (IOException e) {
                // records then stays empty, so the write below replaces the file with the new
                // record alone and the component's other records are dropped.
                Log.w("AlertStore", "Unreadable alert file replaced", e);
            }
        }
        ObjectNode record = records.addObject();
        record.put("component", warning.alert.hardwareComponent);
        record.put("type", warning.alert.alertType);
        record.put("value", warning.alert.alertValue);
        record.put("event", warning.eventDate.getTime());
        try {
            mapper.writeValue(file, records);
        } catch (IOException e) {
            Log.w("AlertStore", "Alert not stored", e);
        }
    }
}
