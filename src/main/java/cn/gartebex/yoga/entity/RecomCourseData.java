/*
 * Groups six separate lists of RecomCourse items, each with its own getter and setter and none
 * derived from another. Each list is null until its setter runs. Nothing checks for duplicates, so
 * the same course object may sit in several lists at once.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

public class RecomCourseData {

    private List<RecomCourse> newer;
    private List<RecomCourse> everyDay;
    private List<RecomCourse> tuijian;
    private List<RecomCourse> hot;
    private List<RecomCourse> newest;
    /**
     * The name does not bound its size: setTop10 stores a list of any length, including one with
     * more than ten items.
     */
    private List<RecomCourse> top10;

    public List<RecomCourse> getEveryDay() {
        return everyDay;
    }

    public void setEveryDay(List<RecomCourse> everyDay) {
        this.everyDay = everyDay;
    }

    public List<RecomCourse> getHot() {
        return hot;
    }

    public void setHot(List<RecomCourse> hot) {
        this.hot = hot;
    }

    public List<RecomCourse> getNewer() {
        return newer;
    }

    public void setNewer(List<RecomCourse> newer) {
        this.newer = newer;
    }

    public List<RecomCourse> getNewest() {
        return newest;
    }

    public void setNewest(List<RecomCourse> newest) {
        this.newest = newest;
    }

    public List<RecomCourse> getTop10() {
        return top10;
    }

    public void setTop10(List<RecomCourse> top10) {
        this.top10 = top10;
    }

    public List<RecomCourse> getTuijian() {
        return tuijian;
    }

    public void setTuijian(List<RecomCourse> tuijian) {
        this.tuijian = tuijian;
    }
}
