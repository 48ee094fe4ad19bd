package f.c.h0;

import f.c.o;
import f.c.t;

public abstract class d_2<T> extends o<T> implements t<T> {
    /**
     * Returns this instance if it already is a {@link c_2}, otherwise wraps it in a new {@link c_2}.
     *
     * @return this instance or the wrapping {@link c_2}
     */
    public final d_2<T> K0() {
        if (this instanceof c_2) {
            return this;
        }
        return new c_2<>(this);
    }
}
