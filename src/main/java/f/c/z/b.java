/*
 * Thread-safe container of disposables. b adds one, c removes one without disposing it, a removes
 * one and disposes it, and j disposes the container and everything in it. Once k is set, b
 * disposes the incoming item at once and returns false. Unlocked reads of k give a quick exit, and
 * each check is repeated inside synchronized(this) to settle races.
 */
package f.c.z;

import f.c.c0.j.g_2;
import f.c.c0.j.j_2;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;

public final class b implements c_2, f.c.c0.a.a {
    j_2<c_2> j;

    volatile boolean k;

    @Override
    public boolean a(c_2 disposable) {
        if (c(disposable)) {
            disposable.j();
            return true;
        }
        return false;
    }

    @Override
    public boolean b(c_2 disposable) {
        f.c.c0.b.b.e(disposable, "disposable is null");
        if (!k) {
            synchronized (this) {
                if (!k) {
                    j_2<c_2> set = j;
                    if (set == null) {
                        set = new j_2<>();
                        j = set;
                    }
                    set.a(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed, so the rejected item is disposed
        // rather than kept.
        disposable.j();
        return false;
    }

    @Override
    public boolean c(c_2 disposable) {
        f.c.c0.b.b.e(disposable, "disposables is null");
        if (k) {
            return false;
        }
        synchronized (this) {
            if (k) {
                return false;
            }
            j_2<c_2> set = j;
            if (set != null && set.e(disposable)) {
                return true;
            }
        }
        return false;
    }

    void d(j_2<c_2> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        // Every entry is disposed even if earlier ones throw; failures are collected and thrown
        // afterwards, a single failure through g_2.d and several as a CompositeException.
        for (Object o : set.b()) {
            if (o instanceof c_2) {
                try {
                    ((c_2) o).j();
                } catch (Throwable ex) {
                    io.reactivex.exceptions.a.b(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw g_2.d(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public boolean i() {
        return k;
    }

    @Override
    public void j() {
        if (k) {
            return;
        }
        j_2<c_2> set;
        synchronized (this) {
            if (k) {
                return;
            }
            k = true;
            // The set is detached under the lock and disposed outside it, so the entries' dispose
            // calls never run while this monitor is held.
            set = j;
            j = null;
        }
        d(set);
    }
}
