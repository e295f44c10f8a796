// Stand-in for xUtils 2's RequestParams: the body of a request and its content type.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

/**
 * Unlike xUtils, keeps no headers, query or form parameters.
 */
public class RequestParams {
    private final String charset;
    private String contentType;
    private HttpEntity bodyEntity;

    public RequestParams(String charset) {
        this.charset = charset;
    }

    public String getCharset() {
        return charset;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public HttpEntity getBodyEntity() {
        return bodyEntity;
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }
}
