/*
 * Shows device identity, display details and two live clocks in one fragment. onViewCreated reads
 * Build fields and the default display into a fresh DeviceInfo, with screen data in a
 * ResultSummary, and stores it in the deviceInfo field. It then writes each value into its
 * TextView with the unavailable string as fallback, runs the rows through chained highlight calls,
 * shows the epoch start date, and finally creates and starts the two tickers. onDestroyView reads
 * only those ticker fields, flagging them as stopped.
 */
package app.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvarel.redboxsystemanalyzer.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.core.ViewChainUtil;
import app.model.DeviceInfo;
import app.model.ResultSummary;
import app.sensor.TimeTextHandler;
import app.sysinfo.ui.InfoViewBinder;
import app.util.Formats;
import app.util.Texts;
import app.util.ViewTextUtil;

public class DeviceInfoFragment extends Fragment {

    /**
     * Replaced by new instances on every onViewCreated and kept so onDestroyView can stop them;
     * null until the first view exists.
     */
    public DateTimeTicker dateTimeTicker;
    public UnixTimeTicker unixTimeTicker;
    /**
     * Snapshot taken in onViewCreated; replaced, not updated, each time the view is recreated.
     */
    public DeviceInfo deviceInfo;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_device_information, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // These five views are the ones the tickers and the epoch label fill; the static info
        // views are looked up further down.
        TextView deviceInfoCurrentTime = view.findViewById(R.id.device_info_current_time);
        TextView deviceInfoDayValue = view.findViewById(R.id.device_info_day_value);
        TextView deviceInfoTimeZoneValue = view.findViewById(R.id.device_info_time_zone_value);
        TextView deviceInfoCurrentUnixTime = view.findViewById(R.id.device_info_current_unix_time);
        TextView deviceInfoUnixInitValue = view.findViewById(R.id.device_info_unix_init_value);

        Context context = getContext();
        DeviceInfo deviceInfo = new DeviceInfo();
        // Large or bigger screen layouts count as a tablet, which only chooses the tablet or
        // smartphone icon later.
        deviceInfo.tablet = context.getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
        String deviceName = Build.DEVICE;
        String displayName = Build.MODEL;
        String board = Build.BOARD;
        String hardware = Build.HARDWARE;
        String manufacturer = Build.MANUFACTURER;
        String product = Build.PRODUCT;
        String brand = Build.BRAND;
        String host = Build.HOST;
        String user = Build.USER;
        String serial = null;

        // From API 26 the serial comes from Build.getSerial(), which throws SecurityException
        // without the needed permission; the catch leaves serial null so its row shows the
        // unavailable text. Older releases read the Build.SERIAL constant.
        if (Build.VERSION.SDK_INT >= 26)
            try {
                serial = Build.getSerial();
            } catch (SecurityException ignored) {
            }
        else serial = Build.SERIAL;
        // Here ResultSummary carries screen values: minValue and maxValue hold real width and
        // height in pixels, pageSize densityDpi, ratio xdpi, scale ydpi, frameCount and quality
        // width and height in dp, threshold the diagonal in inches, label the display name,
        // enabled HDR support and gain the refresh rate.
        ResultSummary screen = new ResultSummary();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager, screen keeps whatever values ResultSummary starts with.
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();

            // Real size including system decorations; both stay 0 if it can't be read
            int screenWidth = 0;
            int screenHeight = 0;
            try {
                Point point = new Point();
                // Called by reflection, so a missing method or any invocation failure lands in the
                // catch and leaves both sizes at 0.
                Display.class.getMethod("getRealSize", Point.class).invoke(display, point);
                screenWidth = point.x;
                screenHeight = point.y;
            } catch (Exception ignored) {
            }
            // Set even when the size could not be read, so such a failure shows as 0 x 0 pixels
            // and a 0.0 inch diagonal rather than as unavailable.
            screen.minValue = screenWidth;
            screen.maxValue = screenHeight;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getMetrics fills the passed object; its widthPixels and heightPixels can be smaller
            // than the real size above because they leave out system decorations.
            display.getMetrics(displayMetrics);
            screen.pageSize = displayMetrics.densityDpi;
            screen.ratio = displayMetrics.xdpi;
            screen.scale = displayMetrics.ydpi;
            // Pixels divided by density and rounded give dp: widthPixels 1080 and heightPixels
            // 2400 at density 2.625 give 411 and 914. The diagonal below uses the real size over
            // each axis dpi instead: 1080 by 2400 at 400 dpi on both axes gives sqrt(2.7*2.7 +
            // 6*6), about 6.58, before Formats.round.
            screen.frameCount = Math.round(displayMetrics.widthPixels / displayMetrics.density);
            screen.quality = Math.round(displayMetrics.heightPixels / displayMetrics.density);
            // Diagonal size in inches
            screen.threshold = Formats.round(2, (float) Math.sqrt(Math.pow(screenWidth / displayMetrics.xdpi, 2) + Math.pow(screenHeight / displayMetrics.ydpi, 2))).floatValue();
            screen.label = display.getName();
            display.getRotation();
            // HDR is tri-state: isHdr() from API 26, a non-empty list of supported HDR types on
            // API 24 and 25, and null below API 24, which later shows as the unknown text.
            screen.enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Boolean.valueOf(display.isHdr()) : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? display.getHdrCapabilities().getSupportedHdrTypes().length > 0 : null);
            screen.gain = display.getRefreshRate();
        }
        deviceInfo.device = deviceName;
        deviceInfo.model = displayName;
        deviceInfo.board = board;
        deviceInfo.hardware = hardware;
        deviceInfo.manufacturer = manufacturer;
        deviceInfo.product = product;
        deviceInfo.brand = brand;
        deviceInfo.host = host;
        deviceInfo.user = user;
        deviceInfo.serial = serial;
        deviceInfo.display = screen;

        // Stored before any view is written, so the field is filled even if a later view step
        // throws.
        this.deviceInfo = deviceInfo;

        Context context1 = requireContext();
        DeviceInfo deviceInfo1 = this.deviceInfo;
        ImageView deviceInfoPhoneImage = view.findViewById(R.id.device_info_phone_image);
        TextView deviceInfoPhoneName = view.findViewById(R.id.device_info_phone_name);
        TextView deviceInfoNameValue = view.findViewById(R.id.device_info_name_value);
        TextView deviceInfoModelValue = view.findViewById(R.id.device_info_model_value);
        TextView deviceInfoBrandValue = view.findViewById(R.id.device_info_brand_value);
        TextView deviceInfoSerialValue = view.findViewById(R.id.device_info_serial_value);
        TextView deviceInfoProductValue = view.findViewById(R.id.device_info_product_value);
        TextView deviceInfoManufacturerValue = view.findViewById(R.id.device_info_manufacturer_value);
        TextView deviceInfoHardwareValue = view.findViewById(R.id.device_info_hardware_value);
        TextView deviceInfoBoardValue = view.findViewById(R.id.device_info_board_value);
        TextView deviceInfoHostValue = view.findViewById(R.id.device_info_host_value);
        TextView deviceInfoUserValue = view.findViewById(R.id.device_info_user_value);

        // Both the header name and the model row show Build.MODEL.
        deviceInfoPhoneImage.setImageResource(deviceInfo1.tablet ? R.drawable.tablet_symbol : R.drawable.smartphone_symbol);
        ViewTextUtil.setTextOrDefault(context1, R.string.unavailable, deviceInfo1.model, deviceInfoPhoneName);
        ViewTextUtil.setTextOrDefault(context1, R.string.unavailable, deviceInfo1.device, deviceInfoNameValue);
        ViewTextUtil.setTextOrDefault(context1, R.string.unavailable, deviceInfo1.model, deviceInfoModelValue);
        ViewTextUtil.setTextOrDefault(context1, R.string.unavailable, deviceInfo1.brand, deviceInfoBrandValue);
        ViewTextUtil.setTextOrDefault(context1, R.string.unavailable, deviceInfo1.serial, deviceInfoSerialValue);
        ViewTextUtil.setTextOrDefault(context1, R.string.unavailable, deviceInfo1.product, deviceInfoProductValue);
        ViewTextUtil.setTextOrDefault(context1, R.string.unavailable, deviceInfo1.manufacturer, deviceInfoManufacturerValue);
        ViewTextUtil.setTextOrDefault(context1, R.string.unavailable, deviceInfo1.hardware, deviceInfoHardwareValue);
        ViewTextUtil.setTextOrDefault(context1, R.string.unavailable, deviceInfo1.board, deviceInfoBoardValue);
        ViewTextUtil.setTextOrDefault(context1, R.string.unavailable, deviceInfo1.host, deviceInfoHostValue);

        // The user field is set directly instead of through setTextOrDefault, but it also falls back
        // to the unavailable text.
        deviceInfoUserValue.setText(Texts.orDefault(deviceInfo1.user, context1.getResources().getString(R.string.unavailable)));

        // The calls nest, so the innermost one, for the phone name, runs first with the null_field
        // colour read from resources; each returned colour becomes the colour argument of the next
        // call, moving outward through name, model, brand, serial, product, manufacturer,
        // hardware, board and host, and the last colour goes to highlightIfMatches for the user
        // row with the unavailable text. Only the innermost call passes false. Adding a row means
        // inserting one level in this chain.
        InfoViewBinder.highlightIfMatches(deviceInfoUserValue,
                ViewChainUtil.highlightAndGetColor(context1, R.string.unavailable, deviceInfoHostValue,
                        ViewChainUtil.highlightAndGetColor(context1, R.string.unavailable, deviceInfoBoardValue,
                                ViewChainUtil.highlightAndGetColor(context1, R.string.unavailable, deviceInfoHardwareValue,
                                        ViewChainUtil.highlightAndGetColor(context1, R.string.unavailable, deviceInfoManufacturerValue,
                                                ViewChainUtil.highlightAndGetColor(context1, R.string.unavailable, deviceInfoProductValue,
                                                        ViewChainUtil.highlightAndGetColor(context1, R.string.unavailable, deviceInfoSerialValue,
                                                                ViewChainUtil.highlightAndGetColor(context1, R.string.unavailable, deviceInfoBrandValue,
                                                                        ViewChainUtil.highlightAndGetColor(context1, R.string.unavailable, deviceInfoModelValue,
                                                                                ViewChainUtil.highlightAndGetColor(context1, R.string.unavailable, deviceInfoNameValue,
                                                                                        ViewChainUtil.highlightAndGetColor(context1, R.string.unavailable, deviceInfoPhoneName,
                                                                                                context1.getResources().getColor(R.color.null_field),
                                                                                                false, R.color.null_field),
                                                                                        true, R.color.null_field),
                                                                                true, R.color.null_field),
                                                                        true, R.color.null_field),
                                                                true, R.color.null_field),
                                                        true, R.color.null_field),
                                                true, R.color.null_field),
                                        true, R.color.null_field),
                                true, R.color.null_field),
                        true, R.color.null_field), context1.getResources().getString(R.string.unavailable), true);


        TextView deviceInfoScreenNameValue = view.findViewById(R.id.device_info_screen_name_value);
        TextView deviceInfoSizeValue = view.findViewById(R.id.device_info_size_value);
        TextView deviceInfoResolutionValue = view.findViewById(R.id.device_info_resolution_value);
        TextView deviceInfoDensityValue = view.findViewById(R.id.device_info_density_value);
        TextView deviceInfoXdpiValue = view.findViewById(R.id.device_info_xdpi_value);
        TextView deviceInfoYdpiValue = view.findViewById(R.id.device_info_ydpi_value);
        TextView deviceInfoSizeDpValue = view.findViewById(R.id.device_info_size_dp_value);
        TextView deviceInfoHdrValue = view.findViewById(R.id.device_info_hdr_value);
        TextView deviceInfoRefreshValue = view.findViewById(R.id.device_info_refresh_value);

        // Each display string below is built only when every value it needs is non-null; otherwise
        // it stays null and Texts.orDefault puts in the unavailable text.
        ResultSummary screen1 = deviceInfo1.display;

        String textDisplaySize = screen1.threshold != null ? screen1.threshold + " inches" : null;
        // Height comes first: a real size of 1080 by 2400 reads 2400 x 1080 pixels.
        String textDisplayResolution = screen1.maxValue != null && screen1.minValue != null ? screen1.maxValue + " x " + screen1.minValue + " pixels" : null;
        String textDisplayDensity = screen1.pageSize != null ? screen1.pageSize + " dpi" : null;
        String textDisplayXdpi = screen1.ratio != null ? screen1.ratio + " dpi" : null;
        String textDisplayYdpi = screen1.scale != null ? screen1.scale + " dpi" : null;
        String textDisplayDp = screen1.frameCount != null && screen1.quality != null ? screen1.frameCount + " dp x " + screen1.quality + " dp" : null;
        String textRefresh = screen1.gain != null ? screen1.gain + " fps" : null;

        deviceInfoScreenNameValue.setText(Texts.orDefault(screen1.label, context1.getResources().getString(R.string.unavailable)));
        deviceInfoSizeValue.setText(Texts.orDefault(textDisplaySize, context1.getResources().getString(R.string.unavailable)));
        deviceInfoResolutionValue.setText(Texts.orDefault(textDisplayResolution, context1.getResources().getString(R.string.unavailable)));
        deviceInfoDensityValue.setText(Texts.orDefault(textDisplayDensity, context1.getResources().getString(R.string.unavailable)));
        deviceInfoXdpiValue.setText(Texts.orDefault(textDisplayXdpi, context1.getResources().getString(R.string.unavailable)));
        deviceInfoYdpiValue.setText(Texts.orDefault(textDisplayYdpi, context1.getResources().getString(R.string.unavailable)));
        deviceInfoSizeDpValue.setText(Texts.orDefault(textDisplayDp, context1.getResources().getString(R.string.unavailable)));
        // HDR skips orDefault: null shows the unknown string, true Enabled, false Disabled.
        deviceInfoHdrValue.setText(screen1.enabled == null ? context1.getResources().getString(R.string.unknown) : (screen1.enabled ? "Enabled" : "Disabled"));
        deviceInfoRefreshValue.setText(Texts.orDefault(textRefresh, context1.getResources().getString(R.string.unavailable)));

        // Same chaining as the identity rows: the screen name call runs first, then size,
        // resolution, density, xdpi and ydpi, and the final colour goes to highlightIfMatches for
        // the dp size row.
        InfoViewBinder.highlightIfMatches(deviceInfoSizeDpValue, ViewChainUtil.highlightAndGetColor(context1, R.string.unavailable, deviceInfoYdpiValue, ViewChainUtil.highlightAndGetColor(context1, R.string.unavailable, deviceInfoXdpiValue, ViewChainUtil.highlightAndGetColor(context1, R.string.unavailable, deviceInfoDensityValue, ViewChainUtil.highlightAndGetColor(context1, R.string.unavailable, deviceInfoResolutionValue, ViewChainUtil.highlightAndGetColor(context1, R.string.unavailable, deviceInfoSizeValue, ViewChainUtil.highlightAndGetColor(context1, R.string.unavailable, deviceInfoScreenNameValue, context1.getResources().getColor(R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), context1.getString(R.string.unavailable), true);
        // HDR and refresh rate form a separate two-step chain; the HDR call takes the unknown
        // string id, matching its fallback text, while the refresh row takes the unavailable text.
        InfoViewBinder.highlightIfMatches(deviceInfoRefreshValue, ViewChainUtil.highlightAndGetColor(context1, R.string.unknown, deviceInfoHdrValue, context1.getResources().getColor(R.color.null_field), true, R.color.null_field), context1.getResources().getString(R.string.unavailable), true);


        @SuppressLint("SimpleDateFormat") SimpleDateFormat dt = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH);
        // Epoch zero is a UTC instant, so it is formatted in UTC.
        dt.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Date(0) is the epoch start, which this pattern renders as Thu, 01 Jan 1970.
        String timeInit = dt.format(new Date(0));

        deviceInfoUnixInitValue.setText(timeInit);

        // The two handlers differ only in the leading number given to TimeTextHandler and in their
        // views: time, day and time zone here, a single view for Unix time.
        TimeTextHandler dateTimeHandler = new TimeTextHandler(0, deviceInfoCurrentTime, deviceInfoDayValue, deviceInfoTimeZoneValue);

        TimeTextHandler unixTimeHandler = new TimeTextHandler(2, deviceInfoCurrentUnixTime);

        // Both tickers are built the same way and return the same millisecond string, so any
        // difference between the two rows comes from their handlers.
        dateTimeTicker = new DateTimeTicker(dateTimeHandler);
        unixTimeTicker = new UnixTimeTicker(unixTimeHandler);


        // Started only after every static row is filled; each view creation makes a new pair, and
        // the fields keep only the latest pair for onDestroyView.
        dateTimeTicker.start2();
        unixTimeTicker.start2();
    }

    /**
     * Only raises each ticker's stopped flag, without joining or interrupting the threads. The
     * null checks cover a view destroyed before onViewCreated assigned the tickers.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stop the periodic updates
        if (dateTimeTicker != null) dateTimeTicker.stopped = true;
        if (unixTimeTicker != null) unixTimeTicker.stopped = true;
    }
}
