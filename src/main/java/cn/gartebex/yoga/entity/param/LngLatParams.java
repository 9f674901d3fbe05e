/*
 * Wraps a single longitude/latitude string as a request body.
 */
package cn.gartebex.yoga.entity.param;

public class LngLatParams {
    private String lngLat;

    public String getLngLat() {
        return lngLat;
    }

    public void setLngLat(String lngLat) {
        this.lngLat = lngLat;
    }
}
