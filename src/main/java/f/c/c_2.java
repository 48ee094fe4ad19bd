package f.c;

/**
 * Completion callback with no value: it signals onComplete, c with a subscription, or b with an
 * error.
 */
public interface c_2 {

	void onComplete();

	void c(f.c.z.c_2 subscription);

	/**
	 * Signal a {@link Throwable} exception
	 *
	 * @param error the {@link Throwable} to signal
	 */
	void b(Throwable error);
}
