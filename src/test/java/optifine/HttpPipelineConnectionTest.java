package optifine;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class HttpPipelineConnectionTest {
    private static void serve(ServerSocket server, String responses) {
        Thread thread = new Thread(() -> {
            try (Socket socket = server.accept()) {
                OutputStream out = socket.getOutputStream();
                out.write(responses.getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                Thread.sleep(500L);
            } catch (Exception e) {
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    @Test
    void responsesReachTheirRequestsInSendOrder() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            serve(server, "HTTP/1.1 200 OK\r\nContent-Length: 5\r\nX-Id: 1\r\n\r\nhello"
                    + "HTTP/1.1 404 Not Found\r\nTransfer-Encoding: chunked\r\n\r\n3\r\nabc\r\n2\r\nde\r\n0\r\n\r\n");
            HttpPipelineConnection connection = new HttpPipelineConnection("127.0.0.1", server.getLocalPort(), Proxy.NO_PROXY);
            connection.setSocket(new Socket("127.0.0.1", server.getLocalPort()));
            HttpPipelineRequest first = new HttpPipelineRequest(null);
            HttpPipelineRequest second = new HttpPipelineRequest(null);
            connection.onRequestSent(first);
            connection.onRequestSent(second);

            HttpResponse one = first.getResponse(5000L);
            assertEquals(200, one.getStatus());
            assertEquals("1", one.getHeader("X-Id"));
            assertArrayEquals("hello".getBytes(StandardCharsets.US_ASCII), one.getBody());
            HttpResponse two = second.getResponse(5000L);
            assertEquals(404, two.getStatus());
            assertArrayEquals("abcde".getBytes(StandardCharsets.US_ASCII), two.getBody());
            connection.close();
        }
    }
}
