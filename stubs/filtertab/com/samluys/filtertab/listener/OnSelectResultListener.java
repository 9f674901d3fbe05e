// Stand-in for FilterTab's OnSelectResultListener: a pick in a tab's list (the list form is for multiple
// choice, which the stand-in's lists do not offer).
package com.samluys.filtertab.listener;

import com.samluys.filtertab.FilterResultBean;

import java.util.List;

public interface OnSelectResultListener {
    void onSelectResult(FilterResultBean resultBean);

    void onSelectResultList(List<FilterResultBean> resultBeans);
}
