package optifine;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts a block of bytes to a url on its own thread, through an HttpPipelineConnection, and tells
 * the listener the outcome.
 */
public class FileUploadThread extends Thread {
    private static final long TIMEOUT_MS = 30000L;
    private String urlString;
    private Map headers;
    private byte[] content;
    private IFileUploadListener listener;

    public FileUploadThread(String urlString, Map headers, byte[] content, IFileUploadListener listener) {
        this.urlString = urlString;
        this.headers = headers;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            HttpResponse response = this.post();
            this.listener.fileUploadFinished(this.urlString, response.getBody(), null);
        } catch (Exception e) {
            this.listener.fileUploadFinished(this.urlString, null, e);
        }
    }

    private HttpResponse post() throws Exception {
        URL url = new URL(this.urlString);
        int port = url.getPort() < 0 ? url.getDefaultPort() : url.getPort();
        Map<String, String> requestHeaders = new LinkedHashMap<String, String>();
        requestHeaders.put("Host", url.getPort() < 0 ? url.getHost() : url.getHost() + ":" + port);
        requestHeaders.put("Content-Type", "application/octet-stream");
        requestHeaders.put("Content-Length", String.valueOf(this.content.length));
        requestHeaders.put("Connection", "close");
        if (this.headers != null) {
            requestHeaders.putAll(this.headers);
        }
        String file = url.getFile().isEmpty() ? "/" : url.getFile();
        HttpRequest request = new HttpRequest(url.getHost(), port, Proxy.NO_PROXY, HttpRequest.METHOD_POST, file, HttpRequest.HTTP_1_1, requestHeaders, this.content);
        HttpPipelineConnection connection = new HttpPipelineConnection(url.getHost(), port, Proxy.NO_PROXY);
        try {
            HttpPipelineRequest pipelineRequest = new HttpPipelineRequest(request);
            connection.addRequest(pipelineRequest);
            HttpResponse response = pipelineRequest.getResponse(TIMEOUT_MS);
            if (response.getStatus() / 100 != 2) {
                throw new IOException("HTTP response: " + response.getStatusLine());
            }
            return response;
        } finally {
            connection.close();
        }
    }
}
