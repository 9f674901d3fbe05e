/*
 * Plain holder of one coach's id, name, small logo link and summary.
 */
package cn.gartebex.yoga.entity;

/**
 * One coach.
 */
public class TeacherData {

    private int id;
    private String name;
    /**
     * The field and its accessors use the lowercase name smalllogo as it stands.
     */
    private String smalllogo;
    private String summary;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSmalllogo() {
        return smalllogo;
    }

    public void setSmalllogo(String smalllogo) {
        this.smalllogo = smalllogo;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
