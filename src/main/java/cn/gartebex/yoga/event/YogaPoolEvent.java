/*
 * Event carrying a studio id and its new collect status, where 1 means collected and 0 not. The
 * only constructor needs both values, and the setters can change them later.
 */
package cn.gartebex.yoga.event;

/**
 * 瑜伽馆收藏状态变化: studio id and the new collect status (1 collected, 0 not).
 */
public class YogaPoolEvent {

    private String id;
    private int collectStatus;

    public YogaPoolEvent(String id, int collectStatus) {
        this.id = id;
        this.collectStatus = collectStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }
}
