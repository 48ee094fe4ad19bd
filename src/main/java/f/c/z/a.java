/*
 * Disposable that runs the wrapped action on its first disposal and throws the result of g_2.d for
 * any failure.
 */
package f.c.z;

import f.c.c0.j.g_2;

final class a extends e_2<f.c.b0.a> {
    a(f.c.b0.a value) {
        super(value);
    }

    @Override
    protected void a(f.c.b0.a value) {
        try {
            value.run();
        } catch (Throwable t) {
            throw g_2.d(t);
        }
    }
}
