/*
 * Gathers unrelated static helpers and fixed interface answers behind the shared instance v, for
 * example d always returning -1 and c returning its input unchanged. The ABI path starts in i,
 * which decodes the ELF header of a bundled .so. Only when lib/ or any .so is missing does i fall
 * back to a system property and Build fields. It sends each outcome to oz1, calling k for a
 * diagnostic string on every unsupported result except a short header read. The h and j methods
 * convert between nt1 sizes and ResolvedSize.
 */
package androidx.lifecycle;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.h72;
import com.google.android.gms.internal.ads.i4_2;
import com.google.android.gms.internal.ads.nt1;
import com.google.android.gms.internal.ads.oz1;
import com.google.android.gms.internal.ads.s32;
import com.google.android.gms.internal.ads.s43;
import com.google.android.gms.internal.ads.sv1;
import com.google.android.gms.internal.ads.tm2;
import com.google.android.gms.internal.ads.to0;
import com.google.android.gms.internal.ads.w43;
import com.google.android.gms.internal.ads.zi0;
import com.google.android.gms.internal.measurement.ga;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import ads.SlotSize;
import client.ResolvedSize;

import app.measurement.ConfigFlags;
import measurement.ValueSupplier;

public class j0_2 implements i4_2, tm2, s43, ValueSupplier {
    public static final zi0 s = new zi0();
    public static final sv1 t = new sv1(1);
    public static final to0 u = new to0(2);
    public static final j0_2 v = new j0_2();

    public j0_2() {}

    public j0_2(int i) {}

    /**
     * A null alert gives null. Otherwise the result is "component;type;detail", and a zero code
     * appends the literal "null", so component 0, type 0 and detail "x" give "null;null;x".
     */
    public static String f(final persistence.HardwareAlert alert) {
        String s = null;
        if (alert != null) {
            final StringBuilder sb = new StringBuilder();
            s = ((alert.hardwareComponent != 0) ? persistence.HardwareComponents.hardwareComponentName(alert.hardwareComponent) : null);
            final StringBuilder append = sb.append(s).append(";");
            int alertType;
            if (alert.alertType == 0) {
                alertType = 0;
            }
            else {
                alertType = alert.alertType;
            }
            return append.append((alertType != 0) ? persistence.AlertTypes.alertTypeName(alertType) : null).append(";").append(alert.detail).toString();
        }
        return s;
    }

    // Detects the native ABI from the ELF header of the first bundled .so file,
    // falling back to the system's reported ABI when no library is found.
    public static final int i(final Context context, final oz1 oz1) {
        // The value 1000 means no library decided the ABI yet. It always ends as 1 (unsupported)
        // or as 3, 5, 6 or 7, which the final log names ARM7, X86, ARM64 and X86_64.
        int arch = 1000;
        final File file = new File(new File(context.getApplicationInfo().dataDir), "lib");
        if (!file.exists()) {
            oz1.b("No lib/", 5017);
        }
        else {
            // Flag 2 is Pattern.CASE_INSENSITIVE. Only the first file the listing returns is
            // examined.
            final File[] listFiles = file.listFiles(new h72(Pattern.compile(".*\\.so$", 2)));
            if (listFiles == null || listFiles.length == 0) {
                oz1.b("No .so", 5017);
            }
            else {
                // From here arch stays 1 unless the machine field matches, so a short read, a
                // big-endian header, an unknown machine or an IOException never reaches the system
                // fallback.
                arch = 1;
                try (FileInputStream fileInputStream = new FileInputStream(listFiles[0])) {
                    final byte[] header = new byte[20];
                    if (fileInputStream.read(header) == 20) {
                        final byte[] machine = {0, 0};
                        // An EI_DATA value of 2 marks a big-endian file. Its machine field is not
                        // decoded, so the header is reported as unsupported.
                        if (header[5] != 2) {
                            // e_machine, read little-endian
                            machine[0] = header[19];
                            machine[1] = header[18];
                            // ByteBuffer reads big-endian, so the swap yields header[19]*256 +
                            // header[18]. An x86-64 library has bytes 0x3E, 0x00, giving 62 and
                            // arch 7. The ELF machine codes are 3 for x86, 40 for ARM and 183 for
                            // AArch64.
                            final short machineType = ByteBuffer.wrap(machine).getShort();
                            if (machineType == 3) {
                                arch = 5;
                            }
                            else if (machineType == 40) {
                                arch = 3;
                            }
                            else if (machineType == 62) {
                                arch = 7;
                            }
                            else if (machineType == 183) {
                                arch = 6;
                            }
                        }
                        if (arch == 1) {
                            k(header, null, oz1);
                        }
                    }
                }
                catch (final IOException ex) {
                    k(null, ex.toString(), oz1);
                    arch = 1;
                }
            }
        }
        // The system property is kept only if it equals "i686" or "armv71". Otherwise the first
        // SUPPORTED_ABIS entry is used, read by reflection, then CPU_ABI, then CPU_ABI2.
        if (arch == 1000) {
            final HashSet<String> set = new HashSet<String>(Arrays.asList("i686", "armv71"));
            String abi = System.getProperty(s32.a(21));
            if (TextUtils.isEmpty(abi) || !set.contains(abi)) {
                String[] abis = null;
                try {
                    abis = (String[]) Build.class.getField("SUPPORTED_ABIS").get(null);
                }
                catch (NoSuchFieldException | IllegalAccessException ex) {
                    // A reflection failure is reported with code 2024, and detection continues
                    // with the CPU_ABI fields.
                    oz1.c(2024, 0L, ex);
                }
                if (abis != null && abis.length > 0) {
                    abi = abis[0];
                }
                else {
                    abi = Build.CPU_ABI;
                    if (abi == null) {
                        abi = Build.CPU_ABI2;
                    }
                }
            }
            if (TextUtils.isEmpty(abi)) {
                k(null, "Empty dev arch", oz1);
                arch = 1;
            }
            else if (abi.equalsIgnoreCase("i686") || abi.equalsIgnoreCase("x86")) {
                arch = 5;
            }
            else if (abi.equalsIgnoreCase("x86_64")) {
                arch = 7;
            }
            else if (abi.equalsIgnoreCase("arm64-v8a")) {
                arch = 6;
            }
            else if (abi.equalsIgnoreCase("armeabi-v7a") || abi.equalsIgnoreCase("armv71")) {
                arch = 3;
            }
            else {
                // An unrecognised ABI string is sent to k as the debug text and counted as
                // unsupported.
                k(null, abi, oz1);
                arch = 1;
            }
        }
        oz1.b(arch != 1 ? arch != 3 ? arch != 5 ? arch != 6 ? arch != 7 ? "null" : "X86_64" : "ARM64" : "X86" : "ARM7"
                : "UNSUPPORTED", 5018);
        return arch;
    }

    // Reports the device's ABI details, plus the ELF header or error text when given.
    public static final void k(final byte[] elfHeader, final String debug, final oz1 oz1) {
        // Produces "os.arch:<s32.a(21) property>;supported_abis:[...];CPU_ABI:...;CPU_ABI2:...;",
        // then optional ELF and dbg parts, and sends it with code 4007. The supported_abis part is
        // dropped when reflection fails or yields null.
        final StringBuilder sb = new StringBuilder("os.arch:");
        sb.append(System.getProperty(s32.a(21)));
        sb.append(";");
        try {
            final String[] abis = (String[]) Build.class.getField("SUPPORTED_ABIS").get(null);
            if (abis != null) {
                sb.append("supported_abis:");
                sb.append(Arrays.toString(abis));
                sb.append(";");
            }
        }
        catch (NoSuchFieldException | IllegalAccessException ex) {}
        sb.append("CPU_ABI:");
        sb.append(Build.CPU_ABI);
        sb.append(";CPU_ABI2:");
        sb.append(Build.CPU_ABI2);
        sb.append(";");
        if (elfHeader != null) {
            sb.append("ELF:");
            sb.append(Arrays.toString(elfHeader));
            sb.append(";");
        }
        if (debug != null) {
            sb.append("dbg:");
            sb.append(debug);
            sb.append(";");
        }
        oz1.b(sb.toString(), 4007);
    }

    @Override
    public Object a_6() {
        final List flags = ConfigFlags.all;
        return ga.t.a_6().x();
    }

    @Override
    public long d(w43 request) {
        return -1L;
    }

    @Override
    public long c(long timeMs) {
        return timeMs;
    }

    @Override
    public void g(long timeMs) {
    }

    @Override
    public com.google.android.gms.internal.ads.k_2 b() {
        return new com.google.android.gms.internal.ads.j_2(-9223372036854775807L, 0L);
    }

    /**
     * A null date gives null instead of throwing. Otherwise it gives epoch milliseconds.
     */
    public static Long e(Date date) {
        return (date != null) ? date.getTime() : null;
    }

    /**
     * Order is kept. An nt1 with c set becomes SlotSize.FLEXIBLE and its a and b are ignored.
     * Otherwise a=320, b=50 gives SlotSize(320, 50).
     */
    public static ResolvedSize h(Context context, List list) {
        ArrayList<SlotSize> arrayList = new ArrayList<SlotSize>();
        for (nt1 size : (List<nt1>) list) {
            if (size.c) {
                arrayList.add(SlotSize.FLEXIBLE);
            } else {
                int width = size.a;
                arrayList.add(new SlotSize(width, size.b));
            }
        }
        ResolvedSize out = new ResolvedSize(context, arrayList.toArray(new SlotSize[arrayList.size()]));
        return out;
    }

    /**
     * A flexible result becomes nt1(-3, 0, true). Any other result copies width and height with
     * the flag false.
     */
    public static nt1 j(ResolvedSize resolved) {
        nt1 out;
        if (resolved.flexible) {
            out = new nt1(-3, 0, true);
        } else {
            int width = resolved.width;
            out = new nt1(width, resolved.height, false);
        }
        return out;
    }
}
