package f.c.z;

public final class d_2 {
    /**
     * Construct a {@link c_2} out of an {@link f.c.b0.a}.
     *
     * @param action the action to wrap
     * @return the {@link c_2} instance
     */
    public static c_2 c(f.c.b0.a action) {
        f.c.c0.b.b.e(action, "run is null");
        // Disposing the result runs the action at most once, on the first j() call; later calls do
        // nothing.
        return new a(action);
    }

    /**
     * Construct a {@link c_2} out of a {@link Runnable}.
     *
     * @param run the runnable to wrap
     * @return the {@link c_2} instance
     */
    public static c_2 d(Runnable run) {
        f.c.c0.b.b.e(run, "run is null");
        return new f_2(run);
    }

    /**
     * Returns a disposed {@link c_2} instance.
     *
     * @return the disposed instance
     */
    public static c_2 a() {
        // Every call returns the same shared instance.
        return f.c.c0.a.c_2.INSTANCE;
    }

    /**
     * Returns a {@link c_2} wrapping the shared runnable {@code f.c.c0.b.a.b_3}.
     *
     * @return the {@link c_2} instance
     */
    public static c_2 b() {
        return d(f.c.c0.b.a.b_3);
    }
}
