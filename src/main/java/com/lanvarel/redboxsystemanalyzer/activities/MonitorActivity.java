/*
 * Shows a four-tab system monitor. Each tab selection builds a new RAM, CPU, battery or storage
 * fragment and swaps it into the frame layout, and the RAM fragment is also placed directly at
 * creation to match position 0. A g_2 view is added to the ad container and given a unit id, a
 * size derived from the screen width in dp and an e_2 request. The options menu either confirms
 * and resets chart data, or opens Settings2Activity and finishes this screen.
 */
package com.lanvarel.redboxsystemanalyzer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.lanvarel.redboxsystemanalyzer.R;

import g4.e_2;
import g4.f;
import g4.g_2;

import app.info.BatteryMonitorFragment;
import app.info.CpuMonitorFragment;
import app.info.RamMonitorFragment;
import app.info.StorageMonitorFragment;
import app.sysinfo.ui.ConfirmDialog;
import app.sysinfo.ui.DismissAfterClickListener;
import ui.ResetChartClickListener;

public class MonitorActivity extends AppCompatActivity {
    public g_2 adView;
    /**
     * The fragment last put into the frame layout, replaced on each tab selection.
     */
    public Fragment currentFragment;

    /**
     * Built once in onCreate and reused for every reset request.
     */
    public ConfirmDialog confirmDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        confirmDialog = new ConfirmDialog(this, getString(R.string.are_you_sure_reset_chart_data));

        getSharedPreferences("data", MODE_PRIVATE);

        setContentView(R.layout.activity_monitor);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("System Monitor");
        }

        FrameLayout adContainer = findViewById(R.id.monitor_ad_container);

        adView = new g_2(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));

        adContainer.addView(adView);

        e_2.a_2 adRequestBuilder = new e_2.a_2();

        e_2 adRequest = new e_2(adRequestBuilder);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp: 1080 px at density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);

        f adSize = f.a(this, adWidth);
        adView.setAdSize(adSize);

        adView.a(adRequest);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.monitor_tab_layout);
        // Reselecting a tab goes through onTabSelected as well, so that tab's fragment is rebuilt from
        // scratch.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabReselected(TabLayout.Tab f) {
                onTabSelected(f);
            }

            @Override
            public final void onTabSelected(TabLayout.Tab f) {
                // Positions map 0 to RAM, 1 to CPU, 2 to battery and 3 to storage; any other
                // position leaves currentFragment as it was, so the replace below reuses that
                // instance.
                switch(f.getPosition()) {
                    case 0:
                        currentFragment = new RamMonitorFragment();
                        break;
                    case 1:
                        currentFragment = new CpuMonitorFragment();
                        break;
                    case 2:
                        currentFragment = new BatteryMonitorFragment();
                        break;
                    case 3:
                        currentFragment = new StorageMonitorFragment();
                        break;
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragTrans = fragmentManager.beginTransaction();
                fragTrans.replace(R.id.monitor_frame_layout, currentFragment);
                fragTrans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragTrans.commit();
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        // Same steps as the position 0 case, so the frame is filled before any tab event.
        currentFragment = new RamMonitorFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragTrans = fragmentManager.beginTransaction();
        fragTrans.replace(R.id.monitor_frame_layout, currentFragment);
        fragTrans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragTrans.commit();

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.monitor_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.monitor_option_menu_op1) {

            // Each tap sets a new listener on yesButton, replacing the previous one, so repeated
            // taps never stack reset listeners; the ResetChartClickListener is wrapped with the
            // dialog in DismissAfterClickListener.
            ConfirmDialog dialog = confirmDialog;
            ResetChartClickListener onConfirm = new ResetChartClickListener(this);
            dialog.yesButton.setOnClickListener(new DismissAfterClickListener(dialog, onConfirm));
            confirmDialog.show();

            return true;
        }
        if(item.getItemId() == R.id.monitor_option_menu_op2) {
            Intent myIntent = new Intent(getApplicationContext(), Settings2Activity.class);
            startActivity(myIntent);
            // Finishing this screen means leaving settings does not come back here.
            finish();
            return true;
        }
        // Any other item gets the default handling.
        return super.onOptionsItemSelected(item);
    }
}
