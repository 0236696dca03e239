/*
 * A RuntimeException with no stack trace, shared as one instance; constants[0] is 17 & ~17, which
 * is 0, so both construction and fillInStackTrace set an empty array.
 */
package unnamed;

public final class SilentException extends RuntimeException {

    public static final SilentException INSTANCE;
    private static int[] constants;

    static {
        initConstants();
        // constants must be set first, because Throwable's constructor calls the overridden
        // fillInStackTrace, which reads it.
        INSTANCE = new SilentException();
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = (97 ^ 112) & ~(81 ^ 64);
    }

    private SilentException() {
        this.setStackTrace(new StackTraceElement[constants[0]]);
    }

    // Keeps the stack trace empty.
    @Override
    public synchronized Throwable fillInStackTrace() {
        this.setStackTrace(new StackTraceElement[constants[0]]);
        return this;
    }
}
