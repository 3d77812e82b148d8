/*
 * Holds a property-call dispatcher for interpreter objects alongside small interface
 * implementations: a_6 returns -1, e casts its argument to vs0 and calls a(), and c looks up a
 * Cipher with an optional provider. It also holds shared instances and Android attribute-id
 * arrays.
 */
package androidx.lifecycle;

import com.google.android.gms.internal.ads.bv0;
import com.google.android.gms.internal.ads.nu0;
import com.google.android.gms.internal.ads.ok2;
import com.google.android.gms.internal.ads.on0;
import com.google.android.gms.internal.ads.u32;
import com.google.android.gms.internal.ads.vs0;
import com.google.android.gms.internal.measurement.w4_2;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import interpreter.Scope;

public class k0_2 implements bv0, u32, ok2 {
    @Override
    public Object a_6() {
        return -1;
    }
    @Override
    public void e(final Object pool) {
        ((vs0)pool).a();
    }
    public static final on0 s = new on0();
    public static final k0_2 t = new k0_2();
    public static final nu0 u = new nu0(1);
    public static final k0_2 v = new k0_2();
    public static final k0_2 w = new k0_2();
    public static final int[] x = {android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding,
            android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
    public static final int[] y = {android.R.attr.id, android.R.attr.drawable};
    public static final int[] z = {android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId,
            android.R.attr.reversible};
    /**
     * An own property named by the call always takes precedence. It must be an h_2 and is invoked
     * with scope and args, otherwise "is not a function" is thrown, even for "hasOwnProperty".
     * Only when obj lacks the name is hasOwnProperty handled.
     */
    public static com.google.android.gms.internal.measurement.n_2 b(final com.google.android.gms.internal.measurement.j_2 obj,
            final com.google.android.gms.internal.measurement.r_2 call, final Scope scope, final ArrayList args) {
    String name = call.s_3;
    if (obj.T(name)) {
        com.google.android.gms.internal.measurement.n_2 member = obj.p0(name);

        if (member instanceof com.google.android.gms.internal.measurement.h_2) {
            return ((com.google.android.gms.internal.measurement.h_2) member).a(scope, args);
        }

        throw new IllegalArgumentException(
            String.format("%s is not a function", name)
        );
    }

    if ("hasOwnProperty".equals(name)) {
        // w4_2.h receives the count 1 before args.get(0) is read. The argument is evaluated in
        // scope and its g() string is the key tested, giving n_2.l if present and n_2.m_3 if not.
        w4_2.h("hasOwnProperty", 1, args);

        com.google.android.gms.internal.measurement.n_2 key =
                scope.evaluate((com.google.android.gms.internal.measurement.n_2) args.get(0));

        return obj.T(key.g())
                ? com.google.android.gms.internal.measurement.n_2.l
                : com.google.android.gms.internal.measurement.n_2.m_3;
    }

    throw new IllegalArgumentException(
        String.format("Object has no function %s", name)
    );
}
    @Override
    public Object c(final String s, final Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // A null provider uses Cipher.getInstance(s), which picks the first installed provider
        // supporting the transformation.
        if (provider == null) {
            return Cipher.getInstance(s);
        }
        return Cipher.getInstance(s, provider);
    }
}
