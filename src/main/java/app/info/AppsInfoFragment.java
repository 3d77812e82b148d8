/*
 * Lists installed-app entries in a RecyclerView and lets a three-tab bar filter them.
 * onViewCreated binds an AppListAdapter to the apps list, which starts empty. It then shows the
 * loading block, hands that block and the adapter to an AppListHandler, and starts
 * SensorRefreshTask on its own thread. Each tab selection reads the static
 * BatteryIntentHolder.appList and passes the adapter either all of it or only the entries whose
 * selected flag is false or true. AppListSnapshot copies a list into a Serializable array.
 */
package app.info;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppInfo;
import app.sysinfo.ui.AppListAdapter;
import app.task.SensorRefreshTask;
import battery.BatteryIntentHolder;

import com.google.android.material.tabs.TabLayout;
import com.lanvarel.redboxsystemanalyzer.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class AppsInfoFragment extends Fragment {

    /**
     * The adapter is built on this list object itself, so the adapter starts out showing whatever
     * this list holds. Tab switches hand the adapter other lists through updateApps instead of
     * editing this one.
     */
    public List<AppInfo> apps = new ArrayList<>();
    public AppListAdapter appAdapter;
    public app.sensor.AppListHandler loadingController;

    /**
     * Serializable holder that flattens a list of AppInfo into a fixed-size array.
     */
    public static final class AppListSnapshot implements Serializable {
        public final AppInfo[] apps;

        /**
         * The list must be non-null. An empty list gives a zero-length array. The array holds the
         * same AppInfo references as the list, so later changes to those objects show through the
         * snapshot.
         */
        public AppListSnapshot(List<AppInfo> apps) {
            this.apps = new AppInfo[apps.size()];
            for (int i = 0; i < apps.size(); i++) {
                this.apps[i] = apps.get(i);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Context context = requireContext();
        List<AppInfo> list = this.apps;
        List<AppInfo> list2 = list;
        this.appAdapter = new AppListAdapter(context, list2);
        RecyclerView recyclerView = view.findViewById(R.id.apps_info_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this.appAdapter);
        LinearLayout loadingBlock = view.findViewById(R.id.apps_info_loading_block);
        // The loading block is made visible before the background task starts, so it is already
        // showing while the list is still empty.
        loadingBlock.setVisibility(View.VISIBLE);
        AppListAdapter adapter = this.appAdapter;
        // The handler gets both the loading block and the adapter that the RecyclerView uses.
        this.loadingController = new app.sensor.AppListHandler(loadingBlock, adapter);
        SensorRefreshTask runnable = new SensorRefreshTask(1, this);
        // The task runs on a plain new Thread, so onViewCreated returns without waiting for the
        // app list.
        new Thread(runnable).start();
        TabLayout tabLayout = view.findViewById(R.id.apps_info_tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
            public final void onTabSelected(TabLayout.Tab tab) {
                AppListAdapter adapter;
                List<AppInfo> arrayList;
                // Position 0 shows the whole list, 1 shows entries with selected false, and 2
                // shows entries with selected true. Any other position, or a null appList, leaves
                // the adapter unchanged. Example: for three apps flagged true, false and true, tab
                // 1 shows one entry and tab 2 shows two.
                int i = tab.getPosition();
                AppsInfoFragment appsInfoFragment = AppsInfoFragment.this;
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            return;
                        }
                        List<AppInfo> list = BatteryIntentHolder.appList;
                        if (list == null) {
                            return;
                        }
                        // java.util.stream needs API level 24. Older devices take the manual loop
                        // below, which builds the same filtered list and updates the adapter
                        // itself.
                        if (Build.VERSION.SDK_INT >= 24) {
                            adapter = appsInfoFragment.appAdapter;
                            arrayList = (List) list.stream().filter(new FlaggedPredicate()).collect(Collectors.toList());
                        } else {
                            arrayList = new ArrayList<>();
                            for (AppInfo appInfo : list) {
                                if (appInfo.selected) {
                                    arrayList.add(appInfo);
                                }
                            }
                            appsInfoFragment.appAdapter.updateApps(arrayList);
                            return;
                        }
                    } else {
                        List<AppInfo> list2 = BatteryIntentHolder.appList;
                        if (list2 == null) {
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= 24) {
                            adapter = appsInfoFragment.appAdapter;
                            arrayList = (List) list2.stream().filter(new NotFlaggedPredicate()).collect(Collectors.toList());
                        } else {
                            arrayList = new ArrayList<>();
                            for (AppInfo appInfo2 : list2) {
                                if (!appInfo2.selected) {
                                    arrayList.add(appInfo2);
                                }
                            }
                            appsInfoFragment.appAdapter.updateApps(arrayList);
                            return;
                        }
                    }
                } else {
                    // Tab 0 passes the shared static list object itself, whereas tabs 1 and 2 pass
                    // newly built lists.
                    arrayList = BatteryIntentHolder.appList;
                    if (arrayList == null) {
                        return;
                    }
                    adapter = appsInfoFragment.appAdapter;
                }
                adapter.updateApps(arrayList);
            }

            @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
            public final void onTabReselected(TabLayout.Tab tab) {
            }

            @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
            public final void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_apps_information, container, false);
    }
}
