package org.apache.http.cookie;

import java.util.Date;

/**
 * 此接口表示HTTP cookie。cookie的实际类型由规范确定，甚至可以是特定于实现的。
 * <p>
 *  此接口表示的是HTTP cookie。cookie的类型是由规范决定的，甚至可以特定的实现决定。
 */
public interface Cookie {

    /**
     *  返回cookie的名称。
     * 
     */
    String getName();

    /**
     * 返回cookie的值。
     * 
     */
    String getValue();

    /**
     * 返回版本 cookie。
     * 
     */
    int getVersion();

    /**
     * 返回cookie属性域。属性域定义了cookie范围中包括的服务器域，
     * 用于确定在将来的HTTP请求中是否包括cookie。
     * <p>
     *  返回cookie属性域。属性域定义了cookie范围中包括的服务区域，这些域用来决定在将来的HTTP请求中
     * 是否包含cookie。
     * 
     */
    String getDomain();

    /**
     * 返回cookie属性路径。路径缺省时可以通过来自源主机的cookie决定
     *  或者不指定。路径属性值在判断在将来的HTTP请求中是否发送cookie的时候是需要的。
     * 
     */
    String getPath();

    /**
     * 返回HTTP端口cookie列表。cookie只能发送到返回端口列表中匹配的端口中。
     * <p>
     *  返回cookie的HTTP端口列表。cookie只能发送到与包含在返回端口列表中的端口相匹配的端口。
     * 
     */
    int[] getPorts();

    /**
     * Gets the "Comment" attribute of the cookie.
     *
     * <p>
     * 获取cookie的"注释"属性。
     * 
     */
    String getComment();

    /**
     * 获取Cookie的"Comment-URL"属性。
     * <p>
     *  获取cookie的"注释-URL"属性。
     * 
     */
    String getCommentURL();

    /**
     * 返回Cookie过期的时间。如果返回日期为 null，
     * cookie不会过期。
     * <p>
     *  返回cookie过期时间。如果返回的日期是<code> null </code>，cookie不会过期。
     * 
     */
    Date getExpiryDate();

    /**
     * 返回 {@code true}, 如果 cookie 在提供的时间已过期.
     * 否则返回 {@code false}.
     *
     * <p>
     *  返回<code> true </code>，如果cookie在给出的时间已过期。
     * 否则返回<code> false </code>。
     * 
     */
    boolean isExpired(Date date);

    /**
     * 返回 {@code true}, 持续 cookie <i>persistent</i> cookie.
     * 返回 {@code false}, 会话的 cookie <i>session</i> cookie.
     *
     * <p>
     *  返回<code> true </code>，持久的cookie <i> persistent </i> cookie。
     * 返回<code> false </code> 会话的cookie <i> session </i> cookie。
     * 
     */
    boolean isPersistent();

    /**
     * 返回 {@code true}, 如果cookie只应通过安全连接发送。
     * <p>
     *  返回<code> true </code>，如果cookie只应通过安全连接发送。
     * 
     */
    boolean isSecure();

}
