/*
 * The selector chooses both the branch and the cast applied to target. Pairing a selector with the
 * wrong target type therefore throws ClassCastException, and any selector other than 0 or 1 makes
 * run do nothing. The app-list branch builds one AppInfo per installed package and stores the
 * sorted list in a static field. It then posts the list to the fragment through loadingController,
 * so the fragment receives it on that handler's thread rather than the worker's.
 */
package app.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import com.lanvarel.redboxsystemanalyzer.activities.InformationActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.info.AppsInfoFragment;
import app.info.ValueExtractor;
import app.model.AppInfo;
import battery.BatteryIntentHolder;

/**
 * Two jobs behind one Runnable. Selector 0, on the main thread of an InformationActivity once
 * its GL surface has reported the GL strings: takes the surface off the screen. Selector 1, on a
 * worker thread for an AppsInfoFragment: reads the installed packages, sorted by label, into
 * BatteryIntentHolder.appList and hands a snapshot to the fragment's loadingController under
 * "app_list".
 */
public final class SensorRefreshTask implements Runnable {
    public final int selector;
    public final Object target;

    public SensorRefreshTask(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public void run() {
        if (selector == 0) {
            GLSurfaceView surface = ((InformationActivity) target).glSurfaceView;
            // A missing surface, or one already detached, is left alone, so running this twice is
            // harmless.
            if (surface != null && surface.getParent() != null) {
                ((ViewGroup) surface.getParent()).removeView(surface);
            }
        } else if (selector == 1) {
            AppsInfoFragment fragment = (AppsInfoFragment) target;
            Context context = fragment.getContext();
            // A fragment that is no longer attached has no context; the task then ends without
            // publishing anything.
            if (context == null) {
                return;
            }
            PackageManager pm = context.getPackageManager();
            List<AppInfo> apps = new ArrayList<>();
            // GET_PERMISSIONS is what fills requestedPermissions and requestedPermissionsFlags,
            // which are read below.
            for (PackageInfo pkg : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
                ApplicationInfo application = pkg.applicationInfo;
                AppInfo app = new AppInfo();
                app.title = pkg.packageName;
                // Without applicationInfo the package name doubles as the label, so the label sort
                // never sees a null.
                app.subtitle = application != null ? application.loadLabel(pm).toString() : pkg.packageName;
                app.icon = application != null ? application.loadIcon(pm) : null;
                // The fields hold package facts as follows: path the version name, sizeBytes the
                // version code (the long code from P on), expiresAt the APK file length or -1, and
                // createdAt and modifiedAt the first install and last update times.
                app.path = pkg.versionName;
                app.sizeBytes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? pkg.getLongVersionCode() : pkg.versionCode;
                File apk = application != null && application.sourceDir != null ? new File(application.sourceDir) : null;
                app.expiresAt = apk != null && apk.isFile() ? apk.length() : -1;
                app.createdAt = pkg.firstInstallTime;
                app.modifiedAt = pkg.lastUpdateTime;
                if (pkg.requestedPermissions != null) {
                    app.tags = new ArrayList<>();
                    for (int i = 0; i < pkg.requestedPermissions.length; i++) {
                        AppInfo.Tag permission = new AppInfo.Tag();
                        permission.label = pkg.requestedPermissions[i];
                        // The flags array runs parallel to requestedPermissions; a tag is enabled
                        // when its GRANTED bit is set.
                        permission.enabled = pkg.requestedPermissionsFlags != null
                                && (pkg.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                        app.tags.add(permission);
                    }
                }
                // selected marks packages that carry FLAG_SYSTEM.
                app.selected = application != null && (application.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                apps.add(app);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apps.sort(Comparator.comparing(new ValueExtractor()));
            } else {
                // Below N the label order is plain case-sensitive String order.
                Collections.sort(apps, (a, b) -> a.subtitle.compareTo(b.subtitle));
            }
            // The holder keeps this list; the adapter copies the snapshot into its own
            BatteryIntentHolder.appList = apps;
            Bundle data = new Bundle();
            data.putSerializable("app_list", new AppsInfoFragment.AppListSnapshot(apps));
            Message message = fragment.loadingController.obtainMessage();
            message.setData(data);
            fragment.loadingController.sendMessage(message);
        }
    }
}
