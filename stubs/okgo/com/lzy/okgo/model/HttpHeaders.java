// Stand-in for OkGo 3's HttpHeaders: an ordered map of header names to values.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public synchronized void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public synchronized void clear() {
        headersMap.clear();
    }

    /** A copy, so a request can read it while another thread changes the headers. */
    public synchronized Map<String, String> toMap() {
        return new LinkedHashMap<>(headersMap);
    }
}
