package unnamed;
// Stand-in for the game engine's command exception for a player a command names that is not found.

public class TranslatableCommandException extends TranslatableException {
    public TranslatableCommandException() {
        super(null);
    }

    public TranslatableCommandException(String message, Object... arguments) {
        super(message, arguments);
    }
}
