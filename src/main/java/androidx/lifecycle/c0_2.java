package androidx.lifecycle;

import android.os.Handler;

public final class c0_2 {
    public a_2 c;
    public final k_2 a;
    public final Handler b;
    public static final class a_2 implements Runnable {
        public final k_2 s;
        public final f.b_2 t;
        /**
         * Set after the first run so a dispatch runs at most once.
         */
        public boolean u = false;
        public a_2(k_2 s, f.b_2 t) { this.s = s; this.t = t; }
        @Override
        public final void run() { if (!this.u) { this.s.e(this.t); this.u = true; } }
    }
    public c0_2(final j_2 owner) { this.a = new k_2(owner); this.b = new Handler(); }
    // Any dispatch still pending runs first, then the new one is queued at the front.
    public final void a(final f.b_2 event) { final a_2 last = this.c; if (last != null) last.run(); this.c = new a_2(this.a, event); this.b.postAtFrontOfQueue(this.c); }
}
