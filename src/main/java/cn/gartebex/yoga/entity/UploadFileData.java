/*
 * Keeps the url of one uploaded file, which is null until set.
 */
package cn.gartebex.yoga.entity;

/**
 * An uploaded file.
 */
public class UploadFileData {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
