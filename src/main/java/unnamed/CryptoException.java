/*
 * Checked exception carrying only a message.
 */
package unnamed;

public class CryptoException extends Exception
{
    public CryptoException(final String message) {
        super(message);
    }
}
