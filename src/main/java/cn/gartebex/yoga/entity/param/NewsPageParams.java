package cn.gartebex.yoga.entity.param;

public class NewsPageParams extends PageParams {

    private int plateType;

    /**
     * The pageIndex argument goes to the PageParams constructor. The plateType value is stored as given.
     */
    public NewsPageParams(int pageIndex, int plateType) {
        super(pageIndex);
        this.plateType = plateType;
    }

    public int getPlateType() {
        return plateType;
    }

    public void setPlateType(int plateType) {
        this.plateType = plateType;
    }
}
