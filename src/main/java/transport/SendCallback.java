/*
 * Reports the outcome of a send to a listener. On success it starts an UploadTask on a new thread,
 * waits until the task counts down the latch or two seconds pass, and then calls listener.c with
 * the request. On failure it passes the exception to listener.b and starts no upload.
 */
package transport;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import v7.z;

import z5.j_2;

public final class SendCallback {
    public final j_2 listener;
    public final z request;
    public final TransportContext context;

    public SendCallback(j_2 listener, z request, TransportContext context) {
        this.context = context;
        this.listener = listener;
        this.request = request;
    }

    public void onComplete(Exception ex) {
        if (ex == null) {
            CountDownLatch latch = new CountDownLatch(1);
            new Thread(new UploadTask(context, latch)).start();
            // wait up to two seconds, ignoring interrupts but restoring the interrupt flag afterwards
            boolean interrupted = false;
            try {
                long remainingNanos = TimeUnit.SECONDS.toNanos(2L);
                long end = System.nanoTime() + remainingNanos;
                while (true) {
                    try {
                        // A timeout and a count-down both end the wait the same way, because the
                        // boolean result is ignored.
                        latch.await(remainingNanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException e) {
                        // The remaining time is recomputed from a fixed deadline, so repeated
                        // interrupts never stretch the total past two seconds.
                        remainingNanos = end - System.nanoTime();
                        interrupted = true;
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            // This call also follows a timeout, so it can happen while the upload is still
            // running.
            listener.c(request);
            return;
        }
        listener.b(ex);
    }
}
