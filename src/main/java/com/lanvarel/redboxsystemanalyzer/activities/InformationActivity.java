/*
 * Hosts a tabbed set of system-information fragments and collects data into the shared static
 * BatteryIntentHolder. onCreate registers a battery-change receiver and an ambient-temperature
 * sensor listener, both of which store their readings in that holder while holding its class lock.
 * It also adds a GLSurfaceView whose renderer, this activity, stores GPU renderer, vendor and
 * version strings there once a surface exists, and it shows a banner ad sized to the screen width.
 * Each tab selection builds a new fragment and swaps it into the frame, and the battery tab also
 * receives the last battery intent. onDestroy unregisters the receiver and the sensor listener.
 */
package com.lanvarel.redboxsystemanalyzer.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.lanvarel.redboxsystemanalyzer.R;

import g4.e_2;
import g4.f;
import g4.g_2;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.info.AppsInfoFragment;
import app.info.BatteryInfoFragment;
import app.info.CameraInfoFragment;
import app.info.CpuInfoFragment;
import app.info.DeviceInfoFragment;
import app.info.OsInfoFragment;
import app.info.RamInfoFragment;
import app.info.SensorsFragment;
import app.info.SimInfoFragment;
import app.info.StorageInfoFragment;
import app.info.WifiInfoFragment;
import app.model.GlStrings;

import app.task.SensorRefreshTask;

import battery.BatteryIntentHolder;

public class InformationActivity extends AppCompatActivity implements SensorEventListener, GLSurfaceView.Renderer {

    /**
     * Created in onCreate with this activity as its renderer, then added to the parent of glLayout
     * rather than to glLayout itself.
     */
    public GLSurfaceView glSurfaceView;

    /**
     * Fragment now shown in the frame; every tab selection, including a reselection, replaces it
     * with a new instance.
     */
    public Fragment currentFragment;

    public g_2 adView;

    // Layout utilizzato per il rendering dell'openGLES
    public LinearLayout glLayout;

    // Intent relativo alla batteria
    public Intent batteryIntent;

    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered.
     */
    public BroadcastReceiver batteryReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSharedPreferences("data", MODE_PRIVATE);

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the last one is delivered right after
        // registration and batteryIntent is normally set soon after onCreate.
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                Log.i("Battery receiver", "Intent received");

                // Salvo la temperatura
                float temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -274);
                // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 312 becomes 31.2. A
                // missing extra yields the -274 default, a value below absolute zero, which is
                // stored undivided as a no-reading marker.
                BatteryIntentHolder.setTemperature(temp == -274 ? -274 : temp / 10f);

                // Read when the battery tab is built; until the first broadcast arrives it is
                // null, and that null is what the fragment receives.
                batteryIntent = intent;

                // Salvo l'intent nel holder
                synchronized (BatteryIntentHolder.class) {
                    // Written under the holder's class lock, the same lock the sensor and GL
                    // callbacks use.
                    BatteryIntentHolder.batteryIntent = intent;
                }
            }
        };

        setContentView(R.layout.activity_information);

        // Registro il receiver per la batteria
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("System Information");
        }

        // Acquisisco il manager per i sensori per una successiva registrazione del listener
        SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);

        // Registro il listener di cambio sensore per il sensore della temperatura
        if (sm != null) {
            // getDefaultSensor returns null on devices without an ambient temperature sensor;
            // registerListener then returns false and no readings arrive.
            sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        // Inizializzo l'openGL
        glLayout = findViewById(R.id.gl_linear_layout);
        // setRenderer starts a separate GL thread, and onSurfaceCreated, onSurfaceChanged and
        // onDrawFrame all run on that thread.
        glSurfaceView = new GLSurfaceView(this);
        glSurfaceView.setRenderer(this);

        // This relies on glLayout having a ViewGroup parent in the inflated layout, so that the GL
        // view sits beside it.
        ViewGroup parent = (ViewGroup) glLayout.getParent();
        parent.addView(glSurfaceView);

        ViewGroup adContainer = findViewById(R.id.information_ad_container);
        adView = new g_2(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adContainer.addView(adView);

        // Carico la richiesta dell'annuncio
        e_2 adRequest = new e_2(new e_2.a_2());

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();

        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Same dp width as on the alerts screen: the pixel width divided by density, truncated.
        int adWidth = (int) (adWidthPixels / density);

        f adSize = f.a(this, adWidth);
        adView.setAdSize(adSize);

        // Mostro l'annuncio
        adView.a(adRequest);

        TabLayout tab = findViewById(R.id.information_tab_layout);

        // Reselecting a tab goes through onTabSelected, so the fragment is rebuilt and replaced
        // instead of being kept.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab);
            }

            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                // Istanzio il fragment selezionato con il tab
                switch (tab.getPosition()) {
                    case 0:
                        currentFragment = new DeviceInfoFragment();
                        break;
                    case 1:
                        currentFragment = new OsInfoFragment();
                        break;
                    case 2:
                        currentFragment = new CpuInfoFragment();
                        break;
                    case 3:
                        currentFragment = new RamInfoFragment();
                        break;
                    case 4:
                        currentFragment = new StorageInfoFragment();
                        break;
                    case 5:
                        // The battery fragment receives the latest broadcast intent under the key
                        // "intent".
                        Bundle batteryArgument = new Bundle();
                        batteryArgument.putParcelable("intent", batteryIntent);

                        currentFragment = new BatteryInfoFragment();
                        currentFragment.setArguments(batteryArgument);
                        break;
                    case 6:
                        currentFragment = new CameraInfoFragment();
                        break;
                    case 7:
                        currentFragment = new SimInfoFragment();
                        break;
                    case 8:
                        currentFragment = new WifiInfoFragment();
                        break;
                    case 9:
                        currentFragment = new SensorsFragment();
                        break;
                    case 10:
                        currentFragment = new AppsInfoFragment();
                        break;
                }

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // replace removes whatever fragment is in information_frame_layout and adds the
                // new one; commit schedules the change instead of applying it at once.
                ft.replace(R.id.information_frame_layout, currentFragment);

                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commit();
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
                // Ignore
            }
        });

        // Imposto come primo fragment DeviceInfoFragment
        currentFragment = new DeviceInfoFragment();
        // The first fragment is placed directly, because adding the listener triggers no callback
        // for the tab already selected.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.information_frame_layout, currentFragment);

        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.information_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int itemId = item.getItemId();

        // The single menu entry opens Settings2Activity; other items fall through to the default
        // handling.
        if (itemId == R.id.information_option_menu_op1) {
            startActivity(new Intent(getApplicationContext(), Settings2Activity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // For TYPE_AMBIENT_TEMPERATURE, values[0] is in degrees Celsius; the length check skips an
        // event with an empty values array.
        if (event.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE)
            if (event.values.length > 0) {
                synchronized (BatteryIntentHolder.class) {
                    BatteryIntentHolder.ambientTemperature = event.values[0];
                }
            }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public final void onDrawFrame(GL10 gl) {
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // This runs on the GL thread, where the context is current, so glGetString can return real
        // values; if gl is null, the fields stay unset.
        GlStrings glStrings = new GlStrings();
        GL10 gl10 = (GL10)gl;
        if (gl10 != null) {
            glStrings.renderer = gl10.glGetString(GL10.GL_RENDERER);
            glStrings.vendor = gl10.glGetString(GL10.GL_VENDOR);
            glStrings.version = gl10.glGetString(GL10.GL_VERSION);
        }
        // Salvo le proprietà nel holder
        synchronized (BatteryIntentHolder.class) {
            // Published under the same class lock that guards the battery and sensor data.
            BatteryIntentHolder.glProperties = glStrings;
        }

        // The task is posted to the main thread because this callback runs on the GL thread.
        runOnUiThread(new SensorRefreshTask(0, this));
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }

        // Rimuovo il listener registrato per il sensore della temperatura
        SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        // unregisterListener(this) removes this listener from every sensor it was registered for.
        if (sm != null) sm.unregisterListener(this);
    }
}
