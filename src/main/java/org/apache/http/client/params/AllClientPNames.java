package org.apache.http.client.params;

import org.apache.http.auth.params.AuthPNames;
import org.apache.http.conn.params.ConnConnectionPNames;
import org.apache.http.conn.params.ConnManagerPNames;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.params.CookieSpecPNames;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;

/**
 * Defines parameter names.
 */
@Deprecated
public interface AllClientPNames
        extends
            CookieSpecPNames,
            ClientPNames,
            CoreProtocolPNames,
            ConnConnectionPNames,
            ConnManagerPNames,
            ConnRoutePNames,
            AuthPNames,
            CoreConnectionPNames {
    // no definitions
}
