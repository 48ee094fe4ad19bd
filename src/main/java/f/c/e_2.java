package f.c;

/**
 * Value callback: f delivers values of type T, b an error, and onComplete the end.
 */
public interface e_2<T> {

	/**
	 * Signal a {@code value} of Type T
	 *
	 * @param value the value to signal
	 */
	void f(T value);

	/**
	 * Signal a {@link Throwable} exception
	 *
	 * @param error the {@link Throwable} to signal
	 */
	void b(Throwable error);

	void onComplete();
}
