/*
 * Disposable that holds a non-null value in an AtomicReference, where null means disposed.
 * getAndSet lets only one disposing caller receive the old value and pass it to a().
 */
package f.c.z;

import java.util.concurrent.atomic.AtomicReference;

abstract class e_2<T> extends AtomicReference<T>
        implements c_2 {

    e_2(T value) {
        super(f.c.c0.b.b.e(value, "value is null"));
    }

    @Override
    public final boolean i() {
        return get() == null;
    }

    @Override
    public final void j() {
        if (get() != null) {
            T value = getAndSet(null);
            if (value != null) {
                a(value);
            }
        }
    }

    protected abstract void a(T value);
}
