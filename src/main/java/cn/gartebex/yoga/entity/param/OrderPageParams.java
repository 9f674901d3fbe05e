/*
 * Paged order-list request that adds an order state filter to the inherited paging fields.
 */
package cn.gartebex.yoga.entity.param;

public class OrderPageParams extends PageParams {
    /**
     * Calls the no-argument parent constructor and then sets the page through the inherited
     * setter, so the page index is applied after the parent's own initialization.
     */
    public OrderPageParams(int pageIndex) {
        super();
        setPageIndex(pageIndex);
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Declared after its accessors. It stays 0 until setState is called, so callers that never set
     * it filter by state 0.
     */
    private int state;
}
