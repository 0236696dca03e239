package unnamed;
// Stand-in for the game engine's command exception for an entity a command names that is not found.

public class NotFoundException extends TranslatableException {
    public NotFoundException() {
        super(null);
    }

    public NotFoundException(String message, Object... arguments) {
        super(message, arguments);
    }
}
