/*
 * Holds one course entry as plain fields, each with a getter and setter. Nothing is validated or
 * derived here. Unset ints read as 0 and unset strings as null.
 */
package cn.gartebex.yoga.entity;

/**
 * One course in a list.
 */
public class CourseData {

    private int id;
    private String title;
    private String summary;
    private String image;
    private String background;
    /**
     * Raw int with no values defined in this class; compare it only against values the caller
     * knows.
     */
    private int status;
    /**
     * 1 for audio courses.
     */
    private int mediaType;
    /**
     * Plain ints that default to 0; no unit is fixed here for courseLength.
     */
    private int level;
    private int courseLength;
    private int studyNum;
    /**
     * Both prices are doubles, so decimal amounts are stored inexactly; for example, 0.1 + 0.2
     * gives 0.30000000000000004. Round before display. No order between nowPrice and oldPrice is
     * enforced, so nowPrice may exceed oldPrice.
     */
    private double nowPrice;
    private double oldPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCourseLength() {
        return courseLength;
    }

    public void setCourseLength(int courseLength) {
        this.courseLength = courseLength;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(double nowPrice) {
        this.nowPrice = nowPrice;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(double oldPrice) {
        this.oldPrice = oldPrice;
    }
}
