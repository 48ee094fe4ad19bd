/*
 * Supplies the main-thread scheduler: a_4 is built once, when the class loads, through the
 * Callable hook of f.c.y.b.a. Each a() call then passes it through that class's second hook.
 */
package f.c.y.c;

import android.os.Handler;
import android.os.Looper;

import f.c.u;

import java.util.concurrent.Callable;

public final class a {

    private static final u a_4 = f.c.y.b.a.d(new Callable<u>() {
        @Override
        public u call() {
            return b.a;
        }
    });

    public static u a() {
        return f.c.y.b.a.e(a_4);
    }

    private static final class b {
        static final u a =
                new f.c.y.c.b(new Handler(Looper.getMainLooper()), false);
    }
}
