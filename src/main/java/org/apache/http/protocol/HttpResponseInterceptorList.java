/*
 * Declares an indexed list of response interceptors with the same operations: positional insert
 * and read, append, count, clear, bulk replacement from a list, and removal by class.
 */
package org.apache.http.protocol;

import java.util.List;

import org.apache.http.HttpResponseInterceptor;

@Deprecated
public interface HttpResponseInterceptorList {
    HttpResponseInterceptor getResponseInterceptor(int p0);
    
    void setInterceptors(List<?> p0);
    
    int getResponseInterceptorCount();
    
    void removeResponseInterceptorByClass(Class<? extends HttpResponseInterceptor> p0);
    
    void addResponseInterceptor(HttpResponseInterceptor p0, int p1);
    
    void addResponseInterceptor(HttpResponseInterceptor p0);
    
    void clearResponseInterceptors();
}
