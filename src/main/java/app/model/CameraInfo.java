/*
 * Holds everything gathered for one camera, mostly as display-ready strings and string lists for
 * the camera tab.
 */
package app.model;

import java.util.List;

/**
 * One camera's figures. facing is 0 when unset, 1 front, 2 back; pixelCount is the largest
 * picture size in pixels. Unset fields stay null.
 */
public final class CameraInfo {
    public int facing;
    /**
     * A largest size of 4000x3000 gives 12000000; CameraUtils.ResolutionComparator orders "WxH"
     * strings by the same product.
     */
    public int pixelCount;
    public Boolean flashAvailable;
    public String version;
    public String hardwareLevel;
    public String compensationStep;
    public String compensationRange;
    public List<String> fpsRanges;
    public List<String> thumbnailSizes;
    public List<String> aberrationModes;
    public List<String> antibandingModes;
    public List<String> flashModes;
    public List<String> focusModes;
    public List<String> colorEffects;
    public List<String> sceneModes;
    public List<String> focalLengths;
    public List<String> pictureSizes;
    public List<String> videoSizes;
}
