package cn.gartebex.yoga.ui.widget.spec;

import cn.gartebex.yoga.entity.SpecsChildData;

/**
 * Receives spec data for a level of the spec choice: type 0 rebuilds every row, any other type
 * is the index of the row to replace.
 */
public interface SpecPresent {
    void refreshData(int type,  SpecsChildData data);
}
