/*
 * Holds one long, set once at construction and visible only within its package.
 */
package f.b;

public final class b {

	final long a;

	b(long a) {
		this.a = a;
	}


}
