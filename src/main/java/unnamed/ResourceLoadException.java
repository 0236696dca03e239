/*
 * Runtime exception carrying a RectPacker.PackItem as its kind alongside the message.
 */
package unnamed;

public class ResourceLoadException extends RuntimeException {
    private final RectPacker.PackItem errorKind;

    public ResourceLoadException(final RectPacker.PackItem errorKind, final String message) {
        super(message);
        this.errorKind = errorKind;
    }
}
