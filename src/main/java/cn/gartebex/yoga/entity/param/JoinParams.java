package cn.gartebex.yoga.entity.param;

/**
 * Body of joining a plan (type 0) or a course (type 2).
 */
public class JoinParams {

    private long id;
    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
