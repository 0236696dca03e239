package unnamed;
// Stand-in for the game engine's command exception for a command argument that is not valid.

public class ArgumentException extends TranslatableException {
    public ArgumentException(String message, Object... arguments) {
        super(message, arguments);
    }
}
