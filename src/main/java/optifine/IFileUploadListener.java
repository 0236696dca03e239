package optifine;

/**
 * Told when a FileUploadThread has finished: the url, the response body (or null) and the error
 * (or null).
 */
public interface IFileUploadListener {
    void fileUploadFinished(String url, byte[] content, Throwable exception);
}
