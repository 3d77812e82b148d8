/*
 * Runs on the thread that SendCallback starts. It requires the context's g to be an s_2, takes a
 * job value from it at HIGHEST priority, and passes that value with 1 to u_2.a().d.a. It then
 * counts down the latch so the waiting sender can go on.
 */
package transport;

import android.database.SQLException;

import java.util.concurrent.CountDownLatch;

import v3.j_2;
import v3.s_2;
import v3.u_2;

public final class UploadTask implements Runnable {
    public final TransportContext context;
    public final CountDownLatch latch;

    public UploadTask(TransportContext context, CountDownLatch latch) {
        this.context = context;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            if (!(context.g instanceof s_2)) {
                throw new IllegalArgumentException("Expected instance of TransportImpl.");
            }

            v3.j_2 jobInfo = ((s_2) context.g).a.e(s3.d_2.HIGHEST);

            u_2.a().d.a(jobInfo,1);
        } catch (SQLException e) {
            // the SQLException is ignored
        }

        // The count-down sits outside the try, so the waiter is released after a SQLException too.
        // Any other exception skips it and leaves the waiter to time out.
        latch.countDown();
    }
}
