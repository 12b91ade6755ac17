package com.syviza.tq.common.http;

import http.HttpRequest;

/**
 * GET request builder: HttpClient.get().url(u).build().execute(callback).
 */
public class HttpClient {

    private String url;

    public static HttpClient get() {
        return new HttpClient();
    }

    public HttpClient url(String url) {
        this.url = url;
        return this;
    }

    public HttpRequest build() {
        return new HttpRequest(url);
    }
}
