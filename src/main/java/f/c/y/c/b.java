/*
 * Scheduler that runs tasks by posting them as Messages to an Android Handler, marked asynchronous
 * when the flag is set. Direct scheduling through c returns the posted b_2 as the task's
 * disposable. a() creates a worker that tags its messages with itself as the token, so disposing
 * the worker removes all of its pending tasks at once. Each task is first wrapped by f.c.e0.a.s,
 * and anything it throws while running goes to f.c.e0.a.q.
 */
package f.c.y.c;

import android.os.Handler;
import android.os.Message;

import f.c.u;
import app.rx.disposables.d_2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

final class b extends u {

    private final Handler b;
    private final boolean c;

    b(Handler handler, boolean async) {
        b = handler;
        c = async;
    }

    @Override
    public u.c_2 a() {
        return new b.a(b, c);
    }

    @Override
    public f.c.z.c_2 c(Runnable run, long delay, TimeUnit unit) {
        Objects.requireNonNull(run,"run == null");
        Objects.requireNonNull(unit,"unit == null");

        Runnable decorated = f.c.e0.a.s(run);

        b_2 handlerRunnable = new b_2(b, decorated);

        Message message = Message.obtain(b, handlerRunnable);
        if (c) {
            message.setAsynchronous(true);
        }
        // toMillis truncates, so any delay under one millisecond, such as 500 microseconds, is
        // posted with a delay of 0.
        b.sendMessageDelayed(message, unit.toMillis(delay));

        return handlerRunnable;
    }

    private static final class b_2 implements Runnable, f.c.z.c_2 {
        private final Handler j;
        private final Runnable k;
        private volatile boolean l;

        b_2(Handler handler, Runnable delegate) {
            j = handler;
            k = delegate;
        }

        @Override
        public boolean i() {
            return l;
        }

        @Override
        public void j() {
            // Removing the callback drops the task only if it has not started yet; a task that is
            // running or already finished is not affected.
            j.removeCallbacks(this);
            l = true;
        }

        @Override
        public void run() {
            try {
                k.run();
            } catch (Throwable throwable) {
                // The Throwable is reported instead of rethrown, so it does not escape into the
                // Handler's message loop.
                f.c.e0.a.q(throwable);
            }
        }
    }

    private static final class a extends u.c_2 {
        private final Handler j;
        private final boolean k;

        private volatile boolean l;

        a(Handler handler, boolean async) {
            j = handler;
            k = async;
        }

        @Override
        public f.c.z.c_2 c(Runnable run, long delay, TimeUnit unit) {
            Objects.requireNonNull(run,"run == null");
            Objects.requireNonNull(unit,"unit == null");

            // A disposed worker accepts no new tasks and hands back an instance that is already
            // disposed.
            if (l) {
                return d_2.a();
            }

            Runnable decorated = f.c.e0.a.s(run);

            b_2 handlerRunnable = new b_2(j, decorated);

            Message message = Message.obtain(j, handlerRunnable);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (k) {
                message.setAsynchronous(true);
            }
            j.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to j().
            if (l) {
                j.removeCallbacks(handlerRunnable);
                return d_2.a();
            }

            return handlerRunnable;
        }

        @Override
        public boolean i() {
            return l;
        }

        @Override
        public void j() {
            // The flag is set before the removal, so a concurrent c that posts after the removal
            // still sees l on its re-check and removes its own message.
            l = true;
            j.removeCallbacksAndMessages(this);
        }
    }
}
