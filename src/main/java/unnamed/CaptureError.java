/*
 * Declares an Error subclass that adds no fields or behavior.
 */
package unnamed;

public class CaptureError extends Error {
}
