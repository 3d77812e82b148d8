/*
 * Naming rule and file filter for the per-component alert files: AlertStore writes the file that
 * fileName names, and a listing with this filter finds it.
 */
package app.monitor;

import java.io.File;
import java.io.FileFilter;

import persistence.Warning;

/**
 * Picks the AlertStore file that holds the sent alerts of the warning's hardware component.
 */
public class ComponentFileFilter implements FileFilter {
    private final Warning warning;

    public ComponentFileFilter(Warning warning) {
        this.warning = warning;
    }

    static String fileName(Warning warning) {
        // Component 3 gives "alerts_3.json", so all alerts of one component share a file, whatever
        // their type or value.
        return "alerts_" + warning.alert.hardwareComponent + ".json";
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().equals(fileName(warning));
    }
}
