// Stand-in for the Aliyun player SDK's UrlSource: a file path or URL to play.
package com.aliyun.player.source;

public class UrlSource {

    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
