package cn.gartebex.yoga.ui.widget.spec;

import cn.gartebex.yoga.entity.SpecsChildData;

/**
 * Receives the price for the current spec choice together with the spec data.
 */
public interface SpecPresent {
    void refreshData(int skuPrice,  SpecsChildData data);
}
