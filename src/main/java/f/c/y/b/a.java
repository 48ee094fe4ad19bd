/*
 * Hook points that can swap schedulers for others. d builds a scheduler from a Callable, either by
 * calling it directly or by handing it to the a_4 hook. e passes an existing scheduler through the
 * b hook, or returns it unchanged when no hook is set. Any Throwable from a hook or a Callable is
 * caught and passed to io.reactivex.exceptions.a.a, and its result is thrown.
 */
package f.c.y.b;

import f.c.b0.e_2;
import f.c.u;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class a {

    private static volatile e_2<Callable<u>, u> a_4;
    private static volatile e_2<u, u> b;

    static <T, R> R a(e_2<T, R> f, T t) {
        try {
            return f.apply(t);
        } catch (Throwable throwable) {
            throw io.reactivex.exceptions.a.a(throwable);
        }
    }

    static u b(e_2<Callable<u>, u> f, Callable<u> s) {
        u t = a(f, s);
        return Objects.requireNonNull(t,"Scheduler Callable returned null");
    }

    static u c(Callable<u> c) {
        try {
            u s = c.call();
            if (s == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return s;
        } catch (Throwable throwable) {
            throw io.reactivex.exceptions.a.a(throwable);
        }
    }

    public static u d(Callable<u> defaultScheduler) {
        Objects.requireNonNull(defaultScheduler, "scheduler == null");

        // The volatile field is read once into a local so that the null check and the call use the
        // same hook even if another thread changes it in between.
        e_2<Callable<u>, u> f = a_4;
        if (f == null) {
            return c(defaultScheduler);
        }
        return b(f, defaultScheduler);
    }

    public static u e(u scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");

        e_2<u, u> f = b;
        if (f == null) {
            return scheduler;
        }
        return a(f, scheduler);
    }
}
