/*
 * Builds one PhoneStats snapshot per readPhoneInfo call, in three passes. First come device-wide
 * facts such as phone type and voice or SMS capability. Next come SIM state and device identifiers
 * for each slot, up to three. Last come subscription facts, read through the TelephonyManager of
 * the active slot. The lookup tables turn the platform's integer codes into the SIM tab's codes
 * and into network names and generations, and getters the system may refuse go through read, which
 * turns any exception or empty string into null.
 */
package app.monitor;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.concurrent.Callable;

import app.model.PhoneStats;

/**
 * Reads the phone and its SIM slots from TelephonyManager. Values the system refuses without
 * READ_PHONE_STATE (or to any ordinary app) stay null, which the SIM tab shows as needing the
 * permission.
 */
public final class PhoneInfoCollector {
    // TelephonyManager.SIM_STATE_* (0-9) to the SIM tab's codes
    private static final int[] SIM_STATES = {0, 1, 5, 6, 4, 9, 8, 7, 2, 3};
    /**
     * Indexed by getPhoneType; a code outside 0-3 leaves phoneType null.
     */
    private static final String[] PHONE_TYPES = {"None", "GSM", "CDMA", "SIP"};
    // TelephonyManager.NETWORK_TYPE_* (0-20) names and generations
    private static final String[] NETWORK_TYPES = {null, "GPRS", "EDGE", "UMTS", "CDMA", "EVDO rev. 0",
            "EVDO rev. A", "1xRTT", "HSDPA", "HSUPA", "HSPA", "iDEN", "EVDO rev. B", "LTE", "eHRPD",
            "HSPA+", "GSM", "TD-SCDMA", "IWLAN", "LTE CA", "NR"};
    /**
     * Parallel to NETWORK_TYPES with the same index; IWLAN (18) has no generation, so technology
     * stays null for it.
     */
    private static final String[] GENERATIONS = {null, "2G", "2G", "3G", "2G", "3G", "3G", "2G", "3G",
            "3G", "3G", "2G", "3G", "4G", "3G", "3G", "2G", "3G", null, "4G", "5G"};

    public final Context context;

    public PhoneInfoCollector(Context context) {
        this.context = context;
    }

    // null when the telephony service is missing
    public final PhoneStats readPhoneInfo() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        PhoneStats phone = new PhoneStats();
        int phoneType = tm.getPhoneType();
        phone.phoneType = phoneType >= 0 && phoneType < PHONE_TYPES.length ? PHONE_TYPES[phoneType] : null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            phone.voiceEnabled = tm.isVoiceCapable();
        }
        phone.smsEnabled = tm.isSmsCapable();

        int slots = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? tm.getPhoneCount() : 1;
        // Clamped to 1-3 so the per-slot arrays are never empty: a reported 0 still gives one
        // slot, and 4 gives 3.
        phone.simCount = Math.max(1, Math.min(3, slots));
        phone.simStates = new int[phone.simCount];
        phone.imeis = new String[phone.simCount];
        phone.meids = new String[phone.simCount];
        int readySlot = -1;
        for (int s = 0; s < phone.simCount; s++) {
            final int slot = s;
            // Below O only slot 0 can be asked; the other slots get SIM_STATE_UNKNOWN (0), which
            // maps to code 0.
            int state = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getSimState(slot) : (slot == 0 ? tm.getSimState() : TelephonyManager.SIM_STATE_UNKNOWN);
            // For example SIM_STATE_READY (5) maps to 9, the code the next check treats as ready;
            // a state outside 0-9 becomes 0.
            phone.simStates[s] = state >= 0 && state < SIM_STATES.length ? SIM_STATES[state] : 0;
            if (readySlot < 0 && phone.simStates[s] == 9) {
                readySlot = s;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                phone.imeis[s] = read(() -> tm.getImei(slot));
                phone.meids[s] = read(() -> tm.getMeid(slot));
            } else if (slot == 0) {
                // Below O a single identifier is read, for slot 0 only; the other slots' IMEI and
                // MEID stay null.
                phone.imeis[0] = read(tm::getDeviceId);
            }
        }

        // The active slot is the one of the default data subscription; failing that, the first
        // ready slot, else the first.
        int subscription = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? SubscriptionManager.getDefaultDataSubscriptionId()
                : SubscriptionManager.INVALID_SUBSCRIPTION_ID;
        // Below Q the slot is never known, so the fallback branch below always runs there.
        int active = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? SubscriptionManager.getSlotIndex(subscription)
                : SubscriptionManager.INVALID_SIM_SLOT_INDEX;
        TelephonyManager slotTm = tm;
        if (active >= 0 && active < phone.simCount) {
            // The reads below then describe the default data subscription rather than the
            // manager's default; a null result keeps the plain manager.
            TelephonyManager forSubscription = tm.createForSubscriptionId(subscription);
            if (forSubscription != null) {
                slotTm = forSubscription;
            }
        } else {
            // When no slot is ready, readySlot is still -1, which becomes slot 0.
            active = Math.max(0, readySlot);
        }
        phone.activeSlot = active;
        final TelephonyManager activeTm = slotTm;
        phone.roaming = activeTm.isNetworkRoaming();
        phone.phoneNumber = read(activeTm::getLine1Number);
        String country = orNull(activeTm.getSimCountryIso());
        // Locale.ROOT keeps the upper-casing independent of the device language, so "us" becomes
        // "US" everywhere.
        phone.country = country != null ? country.toUpperCase(Locale.ROOT) : null;
        phone.serialNumber = read(activeTm::getSimSerialNumber);
        phone.imsi = read(activeTm::getSubscriberId);
        phone.simOperator = orNull(activeTm.getSimOperatorName());
        phone.operator = orNull(activeTm.getNetworkOperatorName());
        Integer networkType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? read(activeTm::getDataNetworkType) : Integer.valueOf(activeTm.getNetworkType());
        // Code 0 hits the null entry, so networkType stays null; codes above 20 leave both fields
        // unset. Example: 13 gives "LTE" and "4G".
        if (networkType != null && networkType >= 0 && networkType < NETWORK_TYPES.length) {
            phone.networkType = NETWORK_TYPES[networkType];
            phone.technology = GENERATIONS[networkType];
        }
        return phone;
    }

    // The value, or null when the system refuses it for want of a permission
    private static <T> T read(Callable<T> getter) {
        try {
            T value = getter.call();
            // Strings pass through orNull, so "" and null both come back as null; other types are
            // returned as they are.
            return value instanceof String ? (T) orNull((String) value) : value;
        } catch (Exception e) {
            return null;
        }
    }

    private static String orNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
