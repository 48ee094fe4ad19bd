package f.c.z;

/**
 * Represents a disposable resource.
 */
public interface c_2 {

    /**
     * Returns true if this resource has been disposed.
     */
    boolean i();

    /**
     * Dispose the resource, the operation should be idempotent.
     */
    void j();

}
