/*
 * Stateless helpers for presenting camera data: a comparator and a sort for resolution strings,
 * and a lookup from scene-mode codes to display names.
 */
package app.monitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Helpers for the camera tab: ordering of "WxH" resolution strings and scene mode names.
 */
public final class CameraUtils {

    /**
     * Orders "WxH" strings by pixel count, largest first.
     */
    public static final class ResolutionComparator implements Comparator<String> {
        @Override
        public int compare(String a, String b) {
            int[] sa = parse(a);
            int[] sb = parse(b);
            // The arguments are swapped so the larger area sorts first: "1920x1080" (2073600)
            // comes before "1280x720" (921600). Equal areas compare as 0 and keep their order,
            // since Collections.sort is stable.
            return Integer.compare(sb[0] * sb[1], sa[0] * sa[1]);
        }

        private static int[] parse(String size) {
            // Each string must be "WxH" with integer parts; without an 'x', or with non-digits,
            // substring or parseInt throws.
            int x = size.indexOf('x');
            return new int[]{Integer.parseInt(size.substring(0, x)), Integer.parseInt(size.substring(x + 1))};
        }
    }

    /**
     * Returns a new list holding the given resolutions, largest first (for releases without List.sort).
     */
    public static ArrayList<String> sortResolutions(ArrayList<String> resolutions) {
        // Sorting a copy leaves the caller's list in its original order.
        ArrayList<String> sorted = new ArrayList<>(resolutions);
        Collections.sort(sorted, new ResolutionComparator());
        return sorted;
    }

    /**
     * Name of a CameraMetadata.CONTROL_SCENE_MODE_* code, or null for an unknown code.
     */
    public static String sceneModeName(int sceneMode) {
        switch (sceneMode) {
            case 0: return "Disabled";
            case 1: return "Face priority";
            case 2: return "Action";
            case 3: return "Portrait";
            case 4: return "Landscape";
            case 5: return "Night";
            case 6: return "Night portrait";
            case 7: return "Theatre";
            case 8: return "Beach";
            case 9: return "Snow";
            case 10: return "Sunset";
            case 11: return "Steady photo";
            case 12: return "Fireworks";
            case 13: return "Sports";
            case 14: return "Party";
            case 15: return "Candlelight";
            case 16: return "Barcode";
            case 17: return "High speed video";
            case 18: return "HDR";
            // Codes outside 0..18 end up here, so callers must handle null.
            default: return null;
        }
    }
}
