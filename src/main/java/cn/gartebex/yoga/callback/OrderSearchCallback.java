package cn.gartebex.yoga.callback;

/**
 * Implemented by each order list fragment: show the orders matching the search text.
 */
public interface OrderSearchCallback {

    void search(String searchText);
}
