/*
 * Declares an indexed list of request interceptors that can be appended to, inserted into at a
 * position, read by index, counted, cleared, replaced from a list, or pruned by class.
 */
package org.apache.http.protocol;

import java.util.List;

import org.apache.http.HttpRequestInterceptor;

@Deprecated
public interface HttpRequestInterceptorList {
    void addRequestInterceptor(HttpRequestInterceptor p0);
    
    void removeRequestInterceptorByClass(Class<? extends HttpRequestInterceptor> p0);
    
    HttpRequestInterceptor getRequestInterceptor(int p0);
    
    int getRequestInterceptorCount();
    
    void setInterceptors(List<?> p0);
    
    void clearRequestInterceptors();
    
    void addRequestInterceptor(HttpRequestInterceptor p0, int p1);
}
