package optifine;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Proxy;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * One connection to a host that sends its queued requests in order (HttpPipelineSender) and reads
 * the responses in the same order, handing each to its request.
 */
public class HttpPipelineConnection {
    private String host = null;
    private int port = 0;
    private Proxy proxy = Proxy.NO_PROXY;
    private final List<HttpPipelineRequest> listRequests = new LinkedList<HttpPipelineRequest>();
    private final List<HttpPipelineRequest> listRequestsSend = new LinkedList<HttpPipelineRequest>();
    private Socket socket = null;
    private OutputStream outputStream = null;
    private InputStream inputStream = null;
    private HttpPipelineSender httpPipelineSender = null;
    private Thread receiver = null;
    private boolean closed = false;

    public HttpPipelineConnection(String host, int port, Proxy proxy) {
        this.host = host;
        this.port = port;
        this.proxy = proxy;
    }

    /** Queues the request; the first one starts the sender, which opens the socket. */
    public synchronized void addRequest(HttpPipelineRequest request) throws IOException {
        if (this.closed) {
            throw new IOException("Connection closed");
        }
        this.listRequestsSend.add(request);
        this.notifyAll();
        if (this.httpPipelineSender == null) {
            this.httpPipelineSender = new HttpPipelineSender(this);
            this.httpPipelineSender.start();
        }
    }

    /** Waits for the next request to send. */
    public synchronized HttpPipelineRequest getNextRequestSend() throws InterruptedException {
        while (this.listRequestsSend.isEmpty()) {
            if (this.closed) {
                throw new InterruptedException("Connection closed");
            }
            this.wait(1000L);
        }
        return this.listRequestsSend.remove(0);
    }

    /** Called once the request is written: its response is read next, in send order. */
    public synchronized void onRequestSent(HttpPipelineRequest request) {
        this.listRequests.add(request);
        this.notifyAll();
    }

    private synchronized HttpPipelineRequest getNextRequestReceive() throws InterruptedException {
        while (this.listRequests.isEmpty()) {
            if (this.closed) {
                throw new InterruptedException("Connection closed");
            }
            this.wait(1000L);
        }
        return this.listRequests.get(0);
    }

    public synchronized void onExceptionSend(HttpPipelineRequest request, Exception e) {
        this.onException(request, e);
    }

    private synchronized void onException(HttpPipelineRequest request, Exception e) {
        if (request != null && !request.isFinished()) {
            request.onException(e);
        }
        for (HttpPipelineRequest pending : this.listRequests) {
            pending.onException(e);
        }
        for (HttpPipelineRequest pending : this.listRequestsSend) {
            pending.onException(e);
        }
        this.listRequests.clear();
        this.listRequestsSend.clear();
        this.close();
    }

    public synchronized void close() {
        this.closed = true;
        this.notifyAll();
        if (this.httpPipelineSender != null) {
            this.httpPipelineSender.interrupt();
        }
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException e) {
        }
    }

    /** Takes the connected socket and starts reading responses from it. */
    public synchronized void setSocket(Socket socket) throws IOException {
        this.socket = socket;
        this.outputStream = socket.getOutputStream();
        this.inputStream = new BufferedInputStream(socket.getInputStream());
        this.receiver = new Thread("HttpPipelineReceiver") {
            @Override
            public void run() {
                HttpPipelineConnection.this.receive();
            }
        };
        this.receiver.setDaemon(true);
        this.receiver.start();
        this.notifyAll();
    }

    private void receive() {
        HttpPipelineRequest request = null;
        try {
            while (true) {
                request = this.getNextRequestReceive();
                HttpRequest httpRequest = request.getHttpRequest();
                boolean head = httpRequest != null && "HEAD".equals(httpRequest.getMethod());
                HttpResponse response = readResponse(this.inputStream, head);
                synchronized (this) {
                    this.listRequests.remove(request);
                }
                request.onResponse(response);
                String connection = response.getHeader("Connection");
                if (connection != null && connection.equalsIgnoreCase("close")) {
                    this.close();
                    return;
                }
            }
        } catch (InterruptedException e) {
        } catch (Exception e) {
            this.onException(request, e);
        }
    }

    /**
     * Reads one response: the status line, the headers up to the empty line, then the body: as
     * many bytes as Content-Length says, the chunks of a chunked body, or, with neither, all bytes
     * up to the end of the stream. A response to HEAD, 1xx, 204 and 304 has no body.
     */
    static HttpResponse readResponse(InputStream in, boolean head) throws IOException {
        String statusLine = readLine(in);
        String[] parts = Config.tokenize(statusLine, " ");
        if (parts.length < 2 || !parts[0].startsWith("HTTP/")) {
            throw new IOException("Invalid status line: " + statusLine);
        }
        int status = Config.parseInt(parts[1], -1);
        if (status < 0) {
            throw new IOException("Invalid status: " + statusLine);
        }
        Map<String, String> headers = new LinkedHashMap<String, String>();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        byte[] body = new byte[0];
        boolean noBody = head || status / 100 == 1 || status == 204 || status == 304;
        String length = findHeader(headers, "Content-Length");
        String encoding = findHeader(headers, "Transfer-Encoding");
        if (noBody) {
        } else if (encoding != null && encoding.equalsIgnoreCase("chunked")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (true) {
                String sizeLine = readLine(in);
                int semicolon = sizeLine.indexOf(';');
                int size = Integer.parseInt((semicolon < 0 ? sizeLine : sizeLine.substring(0, semicolon)).trim(), 16);
                if (size == 0) {
                    while (!readLine(in).isEmpty()) {
                    }
                    break;
                }
                out.write(readBytes(in, size));
                readLine(in);
            }
            body = out.toByteArray();
        } else if (length != null) {
            body = readBytes(in, Config.parseInt(length, 0));
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b = in.read(); b >= 0; b = in.read()) {
                out.write(b);
            }
            body = out.toByteArray();
        }
        return new HttpResponse(status, statusLine, headers, body);
    }

    private static String findHeader(Map<String, String> headers, String name) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException("Connection closed before the end of a line");
            }
            if (b == '\n') {
                break;
            }
            if (b != '\r') {
                out.write(b);
            }
        }
        return out.toString("ISO-8859-1");
    }

    private static byte[] readBytes(InputStream in, int count) throws IOException {
        byte[] bytes = new byte[count];
        int read = 0;
        while (read < count) {
            int n = in.read(bytes, read, count - read);
            if (n < 0) {
                throw new EOFException("Connection closed after " + read + " of " + count + " bytes");
            }
            read += n;
        }
        return bytes;
    }

    public String getHost() {
        return this.host;
    }

    public int getPort() {
        return this.port;
    }

    public Proxy getProxy() {
        return this.proxy;
    }

    public synchronized OutputStream getOutputStream() throws IOException {
        if (this.outputStream == null) {
            throw new IOException("Not connected");
        }
        return this.outputStream;
    }
}
