/*
 * Builds a per-camera summary of capabilities and shows it behind a two-icon selector.
 * onCreateView asks for the camera permission if it is missing and inflates the layout.
 * onViewCreated then enumerates the cameras, through camera2 CameraCharacteristics on API 21 and
 * above or the legacy Camera API below that, and turns each property into display strings on a
 * CameraInfo. The resulting list is stored in cameraInfos, the two icons get click listeners, and
 * hasCameraFacing decides which icon is selected, which is hidden with disableCameraView, or
 * whether the no-cameras message appears. bindCameraInfo fills the detail rows from one
 * CameraInfo, with placeholder text for missing values and highlighting for those rows.
 */
package app.info;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanvarel.redboxsystemanalyzer.R;

import enums.AlertKind;
import app.model.CameraFacing;
import app.model.CameraInfo;
import app.monitor.CameraUtils;
import app.sysinfo.ui.InfoViewBinder;
import app.util.Formats;
import app.util.Texts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraInfoFragment extends Fragment {
    /**
     * Facing value 0; the enumeration below assigns only 1 (front) or 2 (back) to a CameraInfo's
     * facing.
     */
    public static final int NO_FACING = 0;
    public View rootView;
    /**
     * These pixel sizes are read from dimension resources at the start of onViewCreated, before
     * the click listeners that receive this fragment are created.
     */
    public int unselectedPadding;
    public int selectedTextSize;
    public int unselectedTextSize;
    /**
     * Replaced on each onViewCreated by the enumerated cameras; the hasCameraFacing checks that
     * choose the initial selection run against this list.
     */
    public ArrayList<CameraInfo> cameraInfos;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        unselectedPadding = getResources().getDimensionPixelSize(R.dimen.camera_symbol_unselected_padding);
        selectedTextSize = getResources().getDimensionPixelSize(R.dimen.camera_text_selected_size);
        unselectedTextSize = getResources().getDimensionPixelSize(R.dimen.camera_text_unselected_size);
        rootView = view;

        Context context = getContext();
        // Only cameras that reach one of the add calls below are listed, so on camera2 a camera
        // with no lens facing or no stream configuration map is left out entirely.
        ArrayList cameraList = new ArrayList();
        // camera2 exists from API 21; older devices take the legacy Camera branch further down,
        // which has to open each camera to read its parameters.
        if (Build.VERSION.SDK_INT >= 21) {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

            if (cameraManager != null) {
                // One try wraps the whole loop, so an exception on any camera, such as a
                // CameraAccessException, ends enumeration and keeps only the cameras added before
                // it.
                try {
                    // Camera ids are visited in the order getCameraIdList returns them, and
                    // cameraList keeps that order.
                    for (String id : cameraManager.getCameraIdList()) {
                        CameraInfo cameraInfo = new CameraInfo();
                        CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(id);
                        Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                        // A null LENS_FACING skips the camera completely, not just its facing
                        // field.
                        if (facing != null) {
                            // Facing is stored as 2 for a back camera and 1 for a front camera
                            if (facing == 1) {
                                // camera2 reports back as 1 and front as 0; any other value, such
                                // as an external camera, leaves facing unassigned here.
                                cameraInfo.facing = 2;
                            } else if (facing == 0) {
                                cameraInfo.facing = 1;
                            }

                            // Stored as the boxed Boolean, so a missing characteristic stays null
                            // and bindCameraInfo later leaves its flash text null instead of
                            // writing "No".
                            cameraInfo.flashAvailable = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                            if (Build.VERSION.SDK_INT >= 28) {
                                // INFO_VERSION exists only from API 28, so on older devices
                                // version stays unset and its row shows the not-available text.
                                cameraInfo.version = cameraCharacteristics.get(CameraCharacteristics.INFO_VERSION);
                            }

                            Integer hardwareLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                            String level = null;
                            if (hardwareLevel != null) {
                                int levelValue = hardwareLevel;
                                // Values follow the camera2 INFO_SUPPORTED_HARDWARE_LEVEL
                                // constants, which are not in capability order: 2 is Legacy, 0
                                // Limited, 1 Full, 3 Level 3, 4 External. Any other value leaves
                                // level null.
                                if (levelValue == 0) {
                                    level = "Limited";
                                } else if (levelValue == 1) {
                                    level = "Full";
                                } else if (levelValue == 2) {
                                    level = "Legacy";
                                } else if (levelValue == 3) {
                                    level = "Level 3";
                                } else if (levelValue == 4) {
                                    level = "External";
                                }
                            }

                            cameraInfo.hardwareLevel = level;
                            Rational compensationStep = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
                            if (compensationStep != null) {
                                // Float division of the rational: a step of 1/3 becomes
                                // "0.33333334" and 1/2 becomes "0.5".
                                cameraInfo.compensationStep = String.valueOf((float) compensationStep.getNumerator() / (float) compensationStep.getDenominator());
                            }

                            Range compensationRange = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
                            if (compensationRange != null) {
                                // Bounds are printed through their toString, so a range of -12 to
                                // 12 gives "[-12, 12]"; the legacy branch builds the same format.
                                cameraInfo.compensationRange = "[" + compensationRange.getLower() + ", " + compensationRange.getUpper() + "]";
                            }

                            Range[] fpsRanges = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                            ArrayList fpsRangesList = new ArrayList();
                            if (fpsRanges != null) {
                                for (Range fpsRange : fpsRanges) {
                                    // camera2 FPS ranges are whole frames per second, giving
                                    // strings like "[15, 30]", unlike the legacy branch, which has
                                    // to scale its values.
                                    fpsRangesList.add("[" + fpsRange.getLower() + ", " + fpsRange.getUpper() + "]");
                                }

                                // Assigned only when the characteristic exists, so a null array
                                // leaves fpsRanges unset rather than empty; each list below
                                // follows the same pattern.
                                cameraInfo.fpsRanges = fpsRangesList;
                            }

                            Size[] thumbnailSizes = cameraCharacteristics.get(CameraCharacteristics.JPEG_AVAILABLE_THUMBNAIL_SIZES);
                            ArrayList thumbnailSizesList = new ArrayList();
                            if (thumbnailSizes != null) {
                                for (Size size : thumbnailSizes) {
                                    // Sizes become "WxH" strings before sorting, so the comparator
                                    // and sortResolutions work on text such as "320x240", not on
                                    // Size objects.
                                    thumbnailSizesList.add(size.getWidth() + "x" + size.getHeight());
                                }

                                // List.sort exists only from API 24. Below that,
                                // CameraUtils.sortResolutions is used; its returned list is the
                                // one kept, so the variable is reassigned.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    thumbnailSizesList.sort(new CameraUtils.ResolutionComparator());
                                } else {
                                    thumbnailSizesList = CameraUtils.sortResolutions(thumbnailSizesList);
                                }

                                cameraInfo.thumbnailSizes = thumbnailSizesList;
                            }

                            int[] aberrationModes = cameraCharacteristics.get(CameraCharacteristics.COLOR_CORRECTION_AVAILABLE_ABERRATION_MODES);
                            ArrayList<String> aberrationModesList = new ArrayList<>();
                            if (aberrationModes != null) {
                                for (int aberrationMode : aberrationModes) {
                                    String aberrationModeName = null;
                                    // Codes follow the camera2 aberration correction constants; an
                                    // unrecognized code is dropped rather than shown as a number.
                                    if (aberrationMode == 0) {
                                        aberrationModeName = "Off";
                                    } else if (aberrationMode == 1) {
                                        aberrationModeName = "Fast";
                                    } else if (aberrationMode == 2) {
                                        aberrationModeName = "High quality";
                                    }

                                    if (aberrationModeName != null) {
                                        aberrationModesList.add(aberrationModeName);
                                    }
                                }

                                cameraInfo.aberrationModes = aberrationModesList;
                            }

                            int[] antibandingModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES);
                            ArrayList<String> antibandingModesList = new ArrayList<>();
                            if (antibandingModes != null) {
                                for (int antibandingMode : antibandingModes) {
                                    String modeName = null;
                                    // Codes follow the camera2 antibanding constants, where the 50
                                    // Hz and 60 Hz modes match the mains frequency of flickering
                                    // lights.
                                    if (antibandingMode == 0) {
                                        modeName = "Off";
                                    } else if (antibandingMode == 1) {
                                        modeName = "50 Hz";
                                    } else if (antibandingMode == 2) {
                                        modeName = "60 Hz";
                                    } else if (antibandingMode == 3) {
                                        modeName = "Auto";
                                    }

                                    if (modeName != null) {
                                        antibandingModesList.add(modeName);
                                    }
                                }

                                cameraInfo.antibandingModes = antibandingModesList;
                            }

                            // Though stored as flashModes, these are the auto-exposure modes,
                            // which is where camera2 places flash control; bindCameraInfo writes
                            // them into the AE-mode row.
                            int[] flashModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
                            ArrayList<String> flashModesList = new ArrayList<>();
                            if (flashModes != null) {
                                for (int flashMode : flashModes) {
                                    String modeName = null;
                                    // Codes follow the camera2 CONTROL_AE_MODE constants, with 2
                                    // to 5 being the flash variants; unknown codes are skipped.
                                    if (flashMode == 0) {
                                        modeName = "Off";
                                    } else if (flashMode == 1) {
                                        modeName = "On";
                                    } else if (flashMode == 2) {
                                        modeName = "Auto flash";
                                    } else if (flashMode == 3) {
                                        modeName = "Always flash";
                                    } else if (flashMode == 4) {
                                        modeName = "Auto flash red eye";
                                    } else if (flashMode == 5) {
                                        modeName = "External flash";
                                    }

                                    if (modeName != null) {
                                        flashModesList.add(modeName);
                                    }
                                }

                                cameraInfo.flashModes = flashModesList;
                            }

                            int[] focusingModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                            ArrayList<String> focusingModesList = new ArrayList<>();
                            if (focusingModes != null) {
                                for (int focusingMode : focusingModes) {
                                    String modeName = null;
                                    // Codes follow the camera2 CONTROL_AF_MODE constants; EDOF is
                                    // extended depth of field, a fixed mode with no focus control.
                                    if (focusingMode == 0) {
                                        modeName = "Off";
                                    } else if (focusingMode == 1) {
                                        modeName = "Auto";
                                    } else if (focusingMode == 2) {
                                        modeName = "Macro";
                                    } else if (focusingMode == 3) {
                                        modeName = "Continuous video";
                                    } else if (focusingMode == 4) {
                                        modeName = "Continuous picture";
                                    } else if (focusingMode == 5) {
                                        modeName = "EDOF";
                                    }

                                    if (modeName != null) {
                                        focusingModesList.add(modeName);
                                    }
                                }

                                cameraInfo.focusModes = focusingModesList;
                            }

                            int[] effects = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_EFFECTS);
                            ArrayList<String> effectsList = new ArrayList<>();
                            if (effects != null) {
                                for (int effect : effects) {
                                    String effectName = null;
                                    // Codes follow the camera2 effect-mode constants. Case 8 is
                                    // last, so it needs no break, and an unknown code leaves
                                    // effectName null and is skipped.
                                    switch (effect) {
                                        case 0:
                                            effectName = "None";
                                            break;
                                        case 1:
                                            effectName = "Mono";
                                            break;
                                        case 2:
                                            effectName = "Negative";
                                            break;
                                        case 3:
                                            effectName = "Solarize";
                                            break;
                                        case 4:
                                            effectName = "Sepia";
                                            break;
                                        case 5:
                                            effectName = "Posterize";
                                            break;
                                        case 6:
                                            effectName = "Whiteboard";
                                            break;
                                        case 7:
                                            effectName = "Blackboard";
                                            break;
                                        case 8:
                                            effectName = "Aqua";
                                    }

                                    if (effectName != null) {
                                        effectsList.add(effectName);
                                    }
                                }

                                cameraInfo.colorEffects = effectsList;
                            }

                            int[] scenes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES);
                            ArrayList<String> scenesList = new ArrayList<>();
                            if (scenes != null) {
                                for (int scene : scenes) {
                                    // Scene names come from CameraUtils.sceneModeName; a null
                                    // result drops that code from the list.
                                    String sceneName = CameraUtils.sceneModeName(scene);
                                    if (sceneName != null) {
                                        scenesList.add(sceneName);
                                    }
                                }

                                cameraInfo.sceneModes = scenesList;
                            }

                            float[] lengths = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                            ArrayList lengthsList = new ArrayList();
                            if (lengths != null) {
                                for (float length : lengths) {
                                    // Focal lengths use Java's float formatting, so 4.25 gives
                                    // "4.25 mm" and 4.0 gives "4.0 mm".
                                    lengthsList.add(length + " mm");
                                }

                                cameraInfo.focalLengths = lengthsList;
                            }

                            StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                            // Without a stream configuration map the camera is never added to
                            // cameraList, even though the fields above were already filled.
                            if (map != null) {
                                Size[] outputSizes = map.getOutputSizes(ImageFormat.JPEG);
                                ArrayList pictureSizes = new ArrayList();
                                // pixelCount tracks the largest JPEG output area, not the first or
                                // last entry: with 4032x3024 and 1920x1080 it ends at 12192768.
                                int pixelCount = 0;

                                for (Size size : outputSizes) {
                                    int sizePixels = size.getWidth() * size.getHeight();
                                    if (sizePixels > pixelCount) {
                                        pixelCount = sizePixels;
                                    }

                                    pictureSizes.add(size.getWidth() + "x" + size.getHeight());
                                }

                                if (Build.VERSION.SDK_INT >= 24) {
                                    pictureSizes.sort(new CameraUtils.ResolutionComparator());
                                } else {
                                    pictureSizes = CameraUtils.sortResolutions(pictureSizes);
                                }

                                cameraInfo.pictureSizes = pictureSizes;
                                cameraInfo.pixelCount = pixelCount;
                                // Video sizes are the outputs usable with a MediaRecorder surface,
                                // so they can differ from the JPEG sizes above.
                                Size[] videoSizes = map.getOutputSizes(MediaRecorder.class);
                                ArrayList videoSizesList = new ArrayList();

                                for (Size size : videoSizes) {
                                    videoSizesList.add(size.getWidth() + "x" + size.getHeight());
                                }

                                if (Build.VERSION.SDK_INT >= 24) {
                                    videoSizesList.sort(new CameraUtils.ResolutionComparator());
                                } else {
                                    videoSizesList = CameraUtils.sortResolutions(videoSizesList);
                                }

                                cameraInfo.videoSizes = videoSizesList;
                                // The camera is added only here, after both size lists and
                                // pixelCount are set.
                                cameraList.add(cameraInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Legacy branch: cameras are indexed from 0 to the count minus one, and each one is
            // opened in turn to read its Parameters.
            int numOfCameras = Camera.getNumberOfCameras();

            for (int i = 0; i < numOfCameras; ++i) {
                CameraInfo cameraInfo = new CameraInfo();
                Camera.CameraInfo legacyCameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, legacyCameraInfo);
                // Legacy CAMERA_FACING_BACK is 0 and CAMERA_FACING_FRONT is 1. They map onto the
                // same scheme as the camera2 branch, 2 for back and 1 for front.
                if (legacyCameraInfo.facing == 0) {
                    cameraInfo.facing = 2;
                } else if (legacyCameraInfo.facing == 1) {
                    cameraInfo.facing = 1;
                }

                // Camera.open takes exclusive access to the camera. The release at the end of each
                // iteration frees it before the next index is opened.
                Camera camera = Camera.open(i);
                Camera.Parameters params = camera.getParameters();
                List<Camera.Size> thumbnailSizesRaw = params.getSupportedJpegThumbnailSizes();
                ArrayList thumbnailSizesFormatted = new ArrayList();

                for (Camera.Size size : thumbnailSizesRaw) {
                    thumbnailSizesFormatted.add(size.width + "x" + size.height);
                }

                // Legacy lists are always sorted with CameraUtils.sortResolutions, because this
                // branch runs only below API 21, where List.sort is absent.
                cameraInfo.thumbnailSizes = CameraUtils.sortResolutions(thumbnailSizesFormatted);
                List<Camera.Size> pictureSizesRaw = params.getSupportedPictureSizes();
                ArrayList pictureSizesFormatted = new ArrayList();
                int maxPixels = 0;
                // A null picture-size list leaves maxPixels at 0, and bindCameraInfo then leaves
                // the megapixel text null.
                if (pictureSizesRaw != null) {
                    for (Camera.Size size : pictureSizesRaw) {
                        int sizePixels = size.width * size.height;
                        if (sizePixels > maxPixels) {
                            maxPixels = sizePixels;
                        }

                        pictureSizesFormatted.add(size.width + "x" + size.height);
                    }
                }

                pictureSizesFormatted = CameraUtils.sortResolutions(pictureSizesFormatted);
                cameraInfo.pixelCount = maxPixels;
                cameraInfo.pictureSizes = pictureSizesFormatted;
                List<Camera.Size> videoSizesRaw = params.getSupportedVideoSizes();
                ArrayList videoSizesFormatted = new ArrayList();
                if (videoSizesRaw != null) {
                    for (Camera.Size size : videoSizesRaw) {
                        videoSizesFormatted.add(size.width + "x" + size.height);
                    }
                }

                cameraInfo.videoSizes = CameraUtils.sortResolutions(videoSizesFormatted);
                List<int[]> previewFpsRanges = params.getSupportedPreviewFpsRange();
                ArrayList fpsRangesFormatted = new ArrayList();

                // Legacy ranges are frames per second times 1000, so [15000, 30000] becomes
                // "[15.0, 30.0]". An entry that is not a two-element array is skipped.
                for (int[] fpsRange : previewFpsRanges) {
                    if (fpsRange.length == 2) {
                        fpsRangesFormatted.add("[" + (float) fpsRange[0] / 1000.0F + ", " + (float) fpsRange[1] / 1000.0F + "]");
                    }
                }

                cameraInfo.fpsRanges = fpsRangesFormatted;
                // These lists keep the platform's raw parameter strings, such as "auto" or "50hz",
                // not the display labels the camera2 branch builds, and they are null when the
                // camera does not support the feature.
                cameraInfo.sceneModes = params.getSupportedSceneModes();
                cameraInfo.colorEffects = params.getSupportedColorEffects();
                cameraInfo.antibandingModes = params.getSupportedAntibanding();
                cameraInfo.compensationStep = String.valueOf(params.getExposureCompensationStep());
                // Minimum and maximum are integer step counts; multiply them by the step above to
                // get the exposure change in EV.
                cameraInfo.compensationRange = "[" + params.getMinExposureCompensation() + ", " + params.getMaxExposureCompensation() + "]";
                // The legacy API exposes a single focal length, wrapped here as a one-element
                // immutable list.
                cameraInfo.focalLengths = Collections.singletonList(params.getFocalLength() + " mm");
                cameraInfo.focusModes = params.getSupportedFocusModes();
                cameraInfo.flashModes = params.getSupportedFlashModes();
                // A non-null current flash mode is taken to mean that the camera has a flash.
                cameraInfo.flashAvailable = params.getFlashMode() != null ? Boolean.TRUE : Boolean.FALSE;
                cameraList.add(cameraInfo);
                // Released only after its CameraInfo is added; the CameraInfo holds strings and
                // lists but no reference to the Camera.
                camera.release();
            }
        }

        // Set before the listeners are wired and the icons clicked, so the hasCameraFacing checks
        // below and anything reading the field through this fragment see the new list.
        cameraInfos = cameraList;
        ImageView cam1 = rootView.findViewById(R.id.camera_info_cam1);
        ImageView cam2 = rootView.findViewById(R.id.camera_info_cam2);
        TextView camTitle1 = rootView.findViewById(R.id.camera_info_title1);
        TextView camTitle2 = rootView.findViewById(R.id.camera_info_title2);

        cam1.setColorFilter(getResources().getColor(R.color.camera_blue));
        // Each listener receives this fragment, then the other icon and its title, then its own
        // icon and title.
        cam1.setOnClickListener(new ModeTwoClickListener(this, cam2, camTitle2, cam1, camTitle1));
        cam2.setOnClickListener(new ModeOneClickListener(this, cam1, camTitle1, cam2, camTitle2));

        // Only front (1): select cam2 and hide cam1's container. Only back (2): the reverse.
        // Neither: hide the details and show the no-cameras text. Both: select cam1. performClick
        // runs the listener at once, so the selection happens during onViewCreated.
        if (CameraInfoFragment.hasCameraFacing(1, cameraInfos) && !CameraInfoFragment.hasCameraFacing(2, cameraInfos)) {
            cam2.performClick();
            CameraInfoFragment.disableCameraView(cam1);
            return;
        } else if (CameraInfoFragment.hasCameraFacing(2, cameraInfos) && !CameraInfoFragment.hasCameraFacing(1, cameraInfos)) {
            cam1.performClick();
            CameraInfoFragment.disableCameraView(cam2);
            return;
        } else if (!CameraInfoFragment.hasCameraFacing(2, cameraInfos) && !CameraInfoFragment.hasCameraFacing(1, cameraInfos)) {
            LinearLayout informationBlock = (LinearLayout) rootView.findViewById(R.id.camera_info_information_block);
            TextView noCameras = (TextView) rootView.findViewById(R.id.camera_info_no_cameras);
            // 8 is View.GONE and 0 is View.VISIBLE. Both icons are then disabled, because neither
            // has a camera to show.
            informationBlock.setVisibility(8);
            noCameras.setVisibility(0);
            CameraInfoFragment.disableCameraView(cam1);
            CameraInfoFragment.disableCameraView(cam2);
        } else {
            // Both facings are present, so cam1 is selected by default and both icons stay
            // enabled.
            cam1.performClick();
            return;
        }
    }

    /**
     * Returns false for a null or empty list. Per-camera matching is left to AlertKind.isSame.
     */
    public static boolean hasCameraFacing(int facing, List cameraInfos) {
        // The raw list is cast element by element in the loop, so every element must be a
        // CameraInfo.
        if (cameraInfos != null) {
            for (CameraInfo info : (List<CameraInfo>) cameraInfos) {
                // Returns on the first camera that AlertKind.isSame pairs with the requested
                // facing; later cameras are not checked.
                if (AlertKind.isSame(info.facing, facing)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Fills each detail row of contentView from one CameraInfo. Every text passes through
     * Texts.orDefault with one of three placeholders: unknown, unavailable or none.
     */
    public final void bindCameraInfo(View contentView, CameraInfo cameraInfo) {
        TextView type = (TextView) contentView.findViewById(R.id.camera_info_type_value);
        TextView resolution = (TextView) contentView.findViewById(R.id.camera_info_resolution_value);
        TextView hwlevel = (TextView) contentView.findViewById(R.id.camera_info_hardware_level_value);
        TextView version = (TextView) contentView.findViewById(R.id.camera_info_version_value);
        TextView hasFlash = (TextView) contentView.findViewById(R.id.camera_info_has_flash_value);
        TextView focalLengths = (TextView) contentView.findViewById(R.id.camera_info_focal_lengths_value);
        TextView flashModes = (TextView) contentView.findViewById(R.id.camera_info_ae_mode_value);
        TextView focusingModes = (TextView) contentView.findViewById(R.id.camera_info_af_mode_value);
        TextView scenes = (TextView) contentView.findViewById(R.id.camera_info_scene_mode_value);
        TextView colorEffects = (TextView) contentView.findViewById(R.id.camera_info_color_effect_value);
        TextView astigmatismModes = (TextView) contentView.findViewById(R.id.camera_info_aberration_value);
        TextView antibandingModes = (TextView) contentView.findViewById(R.id.camera_info_antibanding_value);
        TextView exposureStep = (TextView) contentView.findViewById(R.id.camera_info_compensation_step_value);
        TextView exposureRange = (TextView) contentView.findViewById(R.id.camera_info_compensation_range_value);
        TextView fpsRanges = (TextView) contentView.findViewById(R.id.camera_info_fps_ranges_value);
        TextView imageResolution = (TextView) contentView.findViewById(R.id.camera_info_image_resolution_value);
        TextView thumbnailSizes = (TextView) contentView.findViewById(R.id.camera_info_thumbnails_value);
        TextView videoResolution = (TextView) contentView.findViewById(R.id.camera_info_video_resolution_value);
        int nullableColor = getResources().getColor(R.color.null_field);
        String unknown = getResources().getString(R.string.unknown);
        String notAvailable = getResources().getString(R.string.unavailable);
        String none = getResources().getString(R.string.none);
        // The facing integer is turned into text by CameraFacing.describe, so it relies on the
        // 1-for-front, 2-for-back values set during enumeration.
        type.setText(CameraFacing.describe(cameraInfo.facing));

        String cameraSize;
        // Megapixels are rounded to the nearest whole number: 12192768 pixels gives "12 MP" and
        // 2073600 (1920x1080) gives "2 MP". A zero count leaves the text null.
        if (cameraInfo.pixelCount > 0) {
            cameraSize = Math.round((float) cameraInfo.pixelCount / 1000000.0F) + " MP";
        } else {
            cameraSize = null;
        }

        resolution.setText(Texts.orDefault(cameraSize, unknown));
        hwlevel.setText(Texts.orDefault(cameraInfo.hardwareLevel, unknown));
        version.setText(Texts.orDefault(cameraInfo.version, notAvailable));
        String flashText = null;
        Boolean flashAvailable = cameraInfo.flashAvailable;
        // flashAvailable can be null on camera2 when FLASH_INFO_AVAILABLE is absent; flashText
        // then stays null instead of becoming "No".
        if (flashAvailable != null) {
            flashText = flashAvailable ? "Yes" : "No";
        }

        hasFlash.setText(Texts.orDefault(flashText, unknown));
        // Focal lengths and the three size lists are joined with line breaks, one entry per line;
        // mode lists and FPS ranges are joined with commas.
        focalLengths.setText(Texts.orDefault(Formats.join("\n", cameraInfo.focalLengths), none));
        flashModes.setText(Texts.orDefault(Formats.join(", ", cameraInfo.flashModes), none));
        focusingModes.setText(Texts.orDefault(Formats.join(", ", cameraInfo.focusModes), none));
        scenes.setText(Texts.orDefault(Formats.join(", ", cameraInfo.sceneModes), none));
        colorEffects.setText(Texts.orDefault(Formats.join(", ", cameraInfo.colorEffects), none));
        astigmatismModes.setText(Texts.orDefault(Formats.join(", ", cameraInfo.aberrationModes), none));
        antibandingModes.setText(Texts.orDefault(Formats.join(", ", cameraInfo.antibandingModes), none));
        exposureStep.setText(Texts.orDefault(cameraInfo.compensationStep, notAvailable));
        exposureRange.setText(Texts.orDefault(cameraInfo.compensationRange, notAvailable));
        fpsRanges.setText(Texts.orDefault(Formats.join(", ", cameraInfo.fpsRanges), none));
        imageResolution.setText(Texts.orDefault(Formats.join("\n", cameraInfo.pictureSizes), none));
        thumbnailSizes.setText(Texts.orDefault(Formats.join("\n", cameraInfo.thumbnailSizes), none));
        videoResolution.setText(Texts.orDefault(Formats.join("\n", cameraInfo.videoSizes), none));
        // Each call gets the same placeholder that its row received in orDefault above, so the two
        // groups of calls must stay paired when a row is added or its placeholder changes.
        InfoViewBinder.highlightIfMatches(resolution, nullableColor, unknown, true);
        InfoViewBinder.highlightIfMatches(hwlevel, nullableColor, unknown, true);
        InfoViewBinder.highlightIfMatches(version, nullableColor, notAvailable, true);
        InfoViewBinder.highlightIfMatches(hasFlash, nullableColor, unknown, true);
        InfoViewBinder.highlightIfMatches(focalLengths, nullableColor, none, true);
        InfoViewBinder.highlightIfMatches(flashModes, nullableColor, none, true);
        InfoViewBinder.highlightIfMatches(focusingModes, nullableColor, none, true);
        InfoViewBinder.highlightIfMatches(scenes, nullableColor, none, true);
        InfoViewBinder.highlightIfMatches(colorEffects, nullableColor, none, true);
        InfoViewBinder.highlightIfMatches(astigmatismModes, nullableColor, none, true);
        InfoViewBinder.highlightIfMatches(antibandingModes, nullableColor, none, true);
        InfoViewBinder.highlightIfMatches(exposureStep, nullableColor, notAvailable, true);
        InfoViewBinder.highlightIfMatches(exposureRange, nullableColor, notAvailable, true);
        InfoViewBinder.highlightIfMatches(fpsRanges, nullableColor, none, true);
        InfoViewBinder.highlightIfMatches(imageResolution, nullableColor, none, true);
        InfoViewBinder.highlightIfMatches(thumbnailSizes, nullableColor, none, true);
        InfoViewBinder.highlightIfMatches(videoResolution, nullableColor, none, true);
    }

    /**
     * Disables the icon and sets its parent to View.GONE (8), which removes the whole container
     * holding the icon. The parent must be a LinearLayout, or the cast throws ClassCastException.
     */
    public static void disableCameraView(ImageView cameraView) {
        cameraView.setEnabled(false);
        ((LinearLayout) cameraView.getParent()).setVisibility(8);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 0 is PackageManager.PERMISSION_GRANTED. requestPermissions only starts the request, with
        // code 1, and returns at once, so the layout is inflated and onViewCreated enumerates
        // cameras before the user answers.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") != 0) {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{"android.permission.CAMERA"}, 1);
        }

        return inflater.inflate(R.layout.fragment_camera_information, container, false);
    }
}
