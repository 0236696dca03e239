package unnamed;

public class TranslatableException extends Exception {
    private final Object[] arguments;

    /**
     * The arguments array is kept as given, not copied.
     */
    public TranslatableException(String message, Object... arguments) {
        super(message);
        this.arguments = arguments;
    }

    public Object[] getArguments() {
        return this.arguments;
    }
}
