/*
 * Turns a camera-facing code into a label: 1 gives "FRONT", 2 gives "REAR", so describe(2) returns
 * "REAR CAMERA". Any other code raises NullPointerException through throw null.
 */
package app.model;

public final class CameraFacing {
    public static final String describe(int cameraFacing) {
        return facingName(cameraFacing) + " CAMERA";
    }

    public static void throwUnsupported(int value, int limit, Class type) {
        throw null;
    }

    public static String facingName(int cameraFacing) {
        if (cameraFacing == 1) {
            return "FRONT";
        }
        // Any value other than 1 (front) or 2 (rear) is unsupported.
        if (cameraFacing != 2) {
            throw null;
        }
        return "REAR";
    }
}
