/*
 * Disposable that runs its cleanup a() at most once, on the main thread. When j() is called off
 * the main looper, the call is posted through the main-thread scheduler from f.c.y.c.a instead of
 * running inline.
 */
package f.c.y;

import android.os.Looper;

import app.rx.disposables.c_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 该Disposable保证了其a()回调是在主线程执行。
 */
public abstract class a implements c_2 {

    private final AtomicBoolean j = new AtomicBoolean();

    @Override
    public final boolean i() {
        return j.get();
    }

    @Override
    public final void j() {
        // compareAndSet lets only the first of any number of concurrent j() calls through, and i()
        // reports true from that moment on.
        if (j.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                a();
            } else {
                f.c.y.c.a.a().b(new Runnable() {
                    @Override
                    public void run() {
                        a();
                    }
                });
            }
        }
    }

    protected abstract void a();
}
