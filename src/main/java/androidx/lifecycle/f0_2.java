/*
 * Reads a 33-bit timestamp from a packet in buf, and acts as a ValueSupplier whose a_6 returns
 * ga.t.a_6().T().
 */
package androidx.lifecycle;

import com.google.android.gms.internal.ads.d91;
import com.google.android.gms.internal.measurement.ga;

import java.util.List;

import app.measurement.ConfigFlags;
import measurement.ValueSupplier;

public class f0_2 implements ValueSupplier {
    public static final f0_2 s = new f0_2();
    public static final f0_2 t = new f0_2();
    // Reads the timestamp from the adaptation field of the packet at the given position,
    // or returns -9223372036854775807L when the packet carries none.
    public static long b(d91 buf, int position, int pid) {
        buf.e(position);
        if (buf.c - buf.b < 5) return -9223372036854775807L;
        int hdr = buf.h();
        // A packet is skipped when bit 0x800000 of hdr is set or when the 13-bit field at bits 8
        // to 20 differs from pid.
        if ((0x800000 & hdr) != 0 || (hdr >> 8 & 0x1FFF) != pid) return -9223372036854775807L;
        if ((hdr & 0x20) != 0 && buf.m() >= 7 && buf.c - buf.b >= 7 && (buf.m() & 0x10) == 0x10) {
            byte[] ts = new byte[6];
            buf.a(ts, 0, 6);
            // Builds 8+8+8+8+1 bits from five bytes; for example, ts[3]=1, ts[4]=0x80 and the rest
            // 0 give (1<<1)|1 = 3.
            return ((ts[0] & 0xFFL) << 25 | (ts[1] & 0xFFL) << 17 | (ts[2] & 0xFFL) << 9 | (ts[3] & 0xFFL) << 1 | (ts[4] & 0xFFL) >> 7);
        }
        return -9223372036854775807L;
    }
    @Override
    public Object a_6() { final List flags = ConfigFlags.all; return ga.t.a_6().T(); }
}
