/*
 * Collects Android OS, build, VM and kernel details when the view is created, shows them in the OS
 * information layout, and starts a live clock. onViewCreated first packs the values into a
 * Request, with a UrlParts for the kernel line, and stores it in deviceInfo. It then reads that
 * object back to pick the version logo and subtitle and to fill each text view, passing the
 * unavailable or unknown string for missing values. Last, it starts an UptimeTicker that feeds a
 * TimeTextHandler holding the time views. onDestroyView sets that ticker's stopped flag, so each
 * created view gets its own ticker.
 */
package app.info;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.ViewChainUtil;
import app.model.Request;
import app.model.UrlParts;
import app.sensor.TimeTextHandler;
import app.sysinfo.ui.InfoViewBinder;
import app.util.Formats;
import app.util.Texts;
import app.util.ViewTextUtil;
import enums.AlertKind;
import ui.TextFormatter;

import com.lanvarel.redboxsystemanalyzer.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OsInfoFragment extends Fragment {
    /**
     * Created at the end of onViewCreated and kept here so onDestroyView can reach it; stays null
     * until then.
     */
    public UptimeTicker uptimeTicker;
    /**
     * Filled once per onViewCreated before any view is bound; the binding code below reads only
     * from this object.
     */
    public Request deviceInfo;

    @Override
    public final void onDestroyView() {
        // Only the ticker's stopped flag is set. The null check covers a view destroyed before
        // onViewCreated assigned a ticker.
        super.onDestroyView();
        if (this.uptimeTicker != null) {
            this.uptimeTicker.stopped = true;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The three time views are not filled here; they go to the TimeTextHandler at the end of
        // this method.
        TextView systemTimeView = (TextView) view.findViewById(R.id.os_info_system_time);
        TextView upTimeView = (TextView) view.findViewById(R.id.os_info_up_time_value);
        TextView sleepTimeView = (TextView) view.findViewById(R.id.os_info_sleep_time_value);
        //initialize model
        Request result = new Request();
        int apiLevel = Build.VERSION.SDK_INT;
        String versionString = Build.VERSION.RELEASE;
        String securityPatch = null;
        // Build.VERSION.SECURITY_PATCH exists only from API 23 (M), so on older levels
        // securityPatch stays null.
        if(apiLevel >= Build.VERSION_CODES.M) {
            securityPatch = Build.VERSION.SECURITY_PATCH;
        }
        int codeId;
        // Buckets the API level into codeId, which is stored as priority and later passed through
        // AlertKind.ordinal to choose the logo. For example, API 26 fails <=25 and passes <=27,
        // giving 5; API 21 gives 2; anything above 33 gives 11.
        if (apiLevel <= 20) codeId = 1;
        else if (apiLevel <= 22) codeId = 2;
        else if (apiLevel <= 23) codeId = 3;
        else if (apiLevel <= 25) codeId = 4;
        else if (apiLevel <= 27) codeId = 5;
        else if (apiLevel <= 28) codeId = 6;
        else if (apiLevel <= 29) codeId = 7;
        else if (apiLevel <= 30) codeId = 8;
        else if (apiLevel <= 32) codeId = 9;
        else if (apiLevel <= 33) codeId = 10;
        else codeId = 11;
        String buildNumber = Build.ID;
        String buildFingerprint = Build.FINGERPRINT;
        // Build.TIME is epoch milliseconds; a value of zero or less leaves buildTime null, so no
        // build date is formatted later.
        Long buildTime = null;
        long buildTimeTemp = Build.TIME;
        if (buildTimeTemp > 0)
            buildTime = buildTimeTemp;
        // runtimeVersion receives java.vm.name and runtimeVendor receives java.vm.version.
        // System.getProperty returns null for an unset property, and that null is kept here.
        String runtimeVersion = System.getProperty("java.vm.name");
        String runtimeVendor = System.getProperty("java.vm.version");
        String name = System.getProperty("os.name");
        String version = System.getProperty("os.version");
        String architecture = System.getProperty("os.arch");
        String buildBoot = Build.BOOTLOADER;
        // A bootloader equal to Build.UNKNOWN, in any letter case, becomes null so it is treated
        // like a missing value.
        if (buildBoot.equalsIgnoreCase(Build.UNKNOWN)) {
            buildBoot = null;
        }
        // Both greedy wildcards make the group run from the last "(gcc version " to the last ")"
        // on the line. For example, "... (gcc version 4.9 (pre)) #1" captures "4.9 (pre)".
        Pattern gccVersionPattern = Pattern.compile(".*\\(gcc version (.*)\\).*");
        File procVersionFile = new File("/proc/version");
        String gccVersion;
        try {
            // Only the first line of /proc/version is read. A missing file leaves gccVersion null
            // through the catch below.
            Scanner fileScanner = new Scanner(procVersionFile);
            Matcher matcher = gccVersionPattern.matcher(fileScanner.nextLine());
            // The scanner can be closed before matches() because the matcher already holds the
            // line string.
            fileScanner.close();
            if (matcher.matches())
                gccVersion = matcher.group(1);
            else
                gccVersion = null;
        } catch (FileNotFoundException e) {
            gccVersion = null;
        }
        // Build.getRadioVersion can return null when no radio version is known.
        String radio = Build.getRadioVersion();
        // UrlParts is used here only as a holder for six kernel strings: OS name, OS version,
        // architecture, bootloader, gcc version and radio.
        UrlParts kernel = new UrlParts();
        kernel.host = name;
        kernel.scheme = version;
        kernel.path = architecture;
        kernel.query = buildBoot;
        kernel.fragment = gccVersion;
        kernel.userInfo = radio;
        // Request fields carry the OS details: code is the API level, key the release, name the
        // security patch, priority the API bucket, label the build ID, url the fingerprint,
        // timeoutMs the build time, method and body the VM name and version, and urlParts the kernel
        // parts.
        result.code = apiLevel;
        result.key = versionString;
        result.name = securityPatch;
        result.priority = codeId;
        result.label = buildNumber;
        result.url = buildFingerprint;
        result.timeoutMs = buildTime;
        result.method = runtimeVersion;
        result.body = runtimeVendor;
        result.urlParts = kernel;
        deviceInfo = result;
        //now start updating the view
        Context context = requireContext();
        // This local shadows the field but refers to the same object that was just assigned.
        Request deviceInfo = this.deviceInfo;
        ImageView androidLogo = (ImageView) view.findViewById(R.id.os_info_android_logo);
        TextView androidSubtitle = (TextView) view.findViewById(R.id.os_info_android_subtitle);
        TextView osValueView = (TextView) view.findViewById(R.id.os_info_os_value);
        TextView versionView = (TextView) view.findViewById(R.id.os_info_version_value);
        TextView apiView = (TextView) view.findViewById(R.id.os_info_api_value);
        TextView secpathView = (TextView) view.findViewById(R.id.os_info_secpath_value);
        TextView buildIdView = (TextView) view.findViewById(R.id.os_info_build_id_value);
        TextView buildTimeView = (TextView) view.findViewById(R.id.os_info_build_time_value);
        TextView jvmView = (TextView) view.findViewById(R.id.os_info_jvm_value);
        TextView fingerprintView = (TextView) view.findViewById(R.id.os_info_fingerprint_value);
        TextView kernelNameView = (TextView) view.findViewById(R.id.os_info_kernel_name_value);
        TextView kernalVerView = (TextView) view.findViewById(R.id.os_info_kernel_version_value);
        TextView kernalArchView = (TextView) view.findViewById(R.id.os_info_kernel_arch_value);
        TextView kernelBootloaderView = (TextView) view.findViewById(R.id.os_info_kernel_bootloader_value);
        TextView kernelGccView = (TextView) view.findViewById(R.id.os_info_kernel_gcc_value);
        TextView kernelRadioView = (TextView) view.findViewById(R.id.os_info_kernel_radio_value);
        //software info
        switch (AlertKind.ordinal(deviceInfo.priority)) {
            case 0:
                androidLogo.setImageResource(R.drawable.android_kitkat);
                androidSubtitle.setText(context.getResources().getString(R.string.kitkat));
                androidSubtitle.setTextColor(context.getResources().getColor(R.color.kitkat_color));
                break;
            case 1:
                androidLogo.setImageResource(R.drawable.android_lollipop);
                androidSubtitle.setText(context.getResources().getString(R.string.lollipop));
                androidSubtitle.setTextColor(context.getResources().getColor(R.color.lollipop_color));
                break;
            case 2:
                androidLogo.setImageResource(R.drawable.android_marshmallow);
                androidSubtitle.setText(context.getResources().getString(R.string.marshmallow));
                androidSubtitle.setTextColor(context.getResources().getColor(R.color.marshmallow_color));
                break;
            case 3:
                androidLogo.setImageResource(R.drawable.android_nougat);
                androidSubtitle.setText(context.getResources().getString(R.string.nougat));
                androidSubtitle.setTextColor(context.getResources().getColor(R.color.nougat_color));
                break;
            case 4:
                androidLogo.setImageResource(R.drawable.android_oreo);
                androidSubtitle.setText(context.getResources().getString(R.string.oreo));
                androidSubtitle.setTextColor(context.getResources().getColor(R.color.oreo_color));
                break;
            case 5:
                androidLogo.setImageResource(R.drawable.android_pie);
                androidSubtitle.setText(context.getResources().getString(R.string.pie));
                androidSubtitle.setTextColor(context.getResources().getColor(R.color.pie_color));
                break;
            case 6:
                androidLogo.setImageResource(R.drawable.android_10);
                androidSubtitle.setText(context.getResources().getString(R.string.q));
                androidSubtitle.setTextColor(context.getResources().getColor(R.color.q_color));
                break;
            case 7:
                androidLogo.setImageResource(R.drawable.android_11);
                androidSubtitle.setText(context.getResources().getString(R.string.v11));
                androidSubtitle.setTextColor(context.getResources().getColor(R.color.v11_color));
                break;
            case 8:
                androidLogo.setImageResource(R.drawable.android_12);
                androidSubtitle.setText(context.getResources().getString(R.string.v12));
                androidSubtitle.setTextColor(context.getResources().getColor(R.color.v12_color));
                break;
            case 9:
                androidLogo.setImageResource(R.drawable.android_13);
                androidSubtitle.setText(context.getResources().getString(R.string.v13));
                androidSubtitle.setTextColor(context.getResources().getColor(R.color.v13_color));
                break;
            default:
                androidLogo.setImageResource(R.drawable.android_logo);
                // The default branch passes the release string to TextFormatter.setFormatted with
                // R.string.vX and the subtitle view. It then colours the subtitle black through
                // the object that call returns.
                androidSubtitle.setTextColor(TextFormatter.setFormatted(context.getResources(), R.string.vX, new Object[]{deviceInfo.key}, androidSubtitle, context).getColor(R.color.black));
                break;

        }

        // buildTimeStr stays null when no build time was recorded, and the binding below then
        // receives the unavailable string instead.
        String buildTimeStr = null;
        if (deviceInfo.timeoutMs != null)
            buildTimeStr = Formats.formatDateTime(new Date(deviceInfo.timeoutMs));
        String jvmStr = null;
        // The JVM text is set only when both VM properties are present, joined by one space;
        // otherwise it stays null.
        if (deviceInfo.method != null && deviceInfo.body != null)
            jvmStr = deviceInfo.method + " " + deviceInfo.body;
        //binding in the fields
        osValueView.setText(context.getResources().getString(R.string.android_camelcase));
        ViewTextUtil.setTextOrDefault(context, R.string.unavailable, deviceInfo.key, versionView);
        // String.valueOf turns the API level into digits, so for example 33 becomes "33".
        ViewTextUtil.setTextOrDefault(context, R.string.unavailable, String.valueOf(deviceInfo.code), apiView);
        ViewTextUtil.setTextOrDefault(context, R.string.unavailable, deviceInfo.name, secpathView);
        buildIdView.setText(Texts.orDefault(deviceInfo.label, context.getResources().getString(R.string.unavailable)));
        buildTimeView.setText(Texts.orDefault(buildTimeStr, context.getResources().getString(R.string.unavailable)));
        jvmView.setText(Texts.orDefault(jvmStr, context.getResources().getString(R.string.unavailable)));
        fingerprintView.setText(Texts.orDefault(deviceInfo.url, context.getResources().getString(R.string.unavailable)));
        // Java evaluates the innermost call first. The views are handled in the order version,
        // API, security patch, build ID, build time and JVM, starting from the null_field colour,
        // and each call's returned colour is the argument to the next. The fingerprint view is
        // passed last to highlightIfMatches, together with the unavailable text.
        InfoViewBinder.highlightIfMatches(fingerprintView, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, jvmView, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, buildTimeView, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, buildIdView, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, secpathView, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, apiView, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, versionView, context.getResources().getColor(R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), context.getResources().getString(R.string.unavailable), true);
        //kernel info
        UrlParts kernelInfo = deviceInfo.urlParts;
        ViewTextUtil.setTextOrDefault(context, R.string.unavailable, kernelInfo.host, kernelNameView);
        ViewTextUtil.setTextOrDefault(context, R.string.unavailable, kernelInfo.scheme, kernalVerView);
        ViewTextUtil.setTextOrDefault(context, R.string.unavailable, kernelInfo.path, kernalArchView);
        ViewTextUtil.setTextOrDefault(context, R.string.unavailable, kernelInfo.query, kernelBootloaderView);
        // The gcc and radio rows use the unknown string as their fallback, while the other kernel
        // rows use unavailable.
        ViewTextUtil.setTextOrDefault(context, R.string.unknown, kernelInfo.fragment, kernelGccView);
        kernelRadioView.setText(Texts.orDefault(kernelInfo.userInfo, context.getResources().getString(R.string.unknown)));
        // Same nesting as the software rows: name, version, architecture and bootloader are
        // checked against the unavailable string, gcc against unknown, and the radio view last
        // with unknown.
        InfoViewBinder.highlightIfMatches(kernelRadioView, ViewChainUtil.highlightAndGetColor(context, R.string.unknown, kernelGccView, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, kernelBootloaderView, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, kernalArchView, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, kernalVerView, ViewChainUtil.highlightAndGetColor(context, R.string.unavailable, kernelNameView, context.getResources().getColor(R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), true, R.color.null_field), context.getResources().getString(R.string.unknown), true);
        //starting ticker thread
        TimeTextHandler handler = new TimeTextHandler(1, systemTimeView, upTimeView, sleepTimeView);
        // The ticker is stored in the field before start2 is called, so onDestroyView can always
        // reach a started ticker.
        this.uptimeTicker = new UptimeTicker(handler);
        this.uptimeTicker.start2();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_os_information, container, false);
        return view;
    }

}
