/*
 * Holds a received HTTP response: the numeric status, the status line text, a header map and the
 * body bytes, all set at construction and read back through getters. A static initializer fills a
 * one-entry int table that gives status its placeholder before the constructor stores its
 * argument.
 */
package optifine;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpResponse {
    private int status;
    private String statusLine;
    private Map<String, String> headers;
    private byte[] body;
    private static int[] intTable;

    public String getStatusLine() {
        return this.statusLine;
    }

    public byte[] getBody() {
        return this.body;
    }

    /**
     * The map parameter is raw, so any map is accepted and stored by reference without checks.
     */
    public HttpResponse(final int status, final String statusLine, final Map map, final byte[] body) {
        this.status = HttpResponse.intTable[0];
        this.statusLine = null;
        this.headers = new LinkedHashMap<>();
        this.body = null;
        this.status = status;
        this.statusLine = statusLine;
        this.headers = map;
        this.body = body;
    }

    private static void initIntTable() {
        HttpResponse.intTable = new int[1];
        HttpResponse.intTable[0] = (0xee ^ 0xb5 ^ (0xa5 ^ 0xb4) << (" ".length() << " ".length())) << " ".length() & (((0x5c ^ 0x49) << "   ".length() ^ 124 + 87 - 100 + 72) << " ".length() ^ -" ".length());
    }

    static {
        initIntTable();
    }

    public int getStatus() {
        return this.status;
    }

    public Map getHeaders() {
        return this.headers;
    }

    /**
     * Returns null when no entry has exactly this key. The map's values are cast to String on
     * return, so a non-string value throws ClassCastException here.
     */
    public String getHeader(final String s) {
        return this.headers.get(s);
    }
}
