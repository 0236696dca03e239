package optifine;

/**
 * One request queued on an HttpPipelineConnection, and its outcome once the connection has it:
 * the response, or the exception that ended it.
 */
public class HttpPipelineRequest {
    private HttpRequest httpRequest = null;
    private HttpResponse httpResponse = null;
    private Exception exception = null;
    private boolean finished = false;

    public HttpPipelineRequest(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    public HttpRequest getHttpRequest() {
        return this.httpRequest;
    }

    public synchronized void onResponse(HttpResponse response) {
        this.httpResponse = response;
        this.finished = true;
        this.notifyAll();
    }

    public synchronized void onException(Exception e) {
        this.exception = e;
        this.finished = true;
        this.notifyAll();
    }

    public synchronized boolean isFinished() {
        return this.finished;
    }

    /**
     * Waits up to timeoutMs for the outcome: the response, or the exception thrown again. A
     * request not finished in time throws an IOException.
     */
    public synchronized HttpResponse getResponse(long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!this.finished) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                throw new java.io.IOException("No response in " + timeoutMs + " ms");
            }
            this.wait(left);
        }
        if (this.exception != null) {
            throw this.exception;
        }
        return this.httpResponse;
    }
}
