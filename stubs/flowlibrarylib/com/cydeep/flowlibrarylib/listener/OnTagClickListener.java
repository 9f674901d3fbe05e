// Stand-in for the FlowLayout library's OnTagClickListener: a tapped tag, and a tag about to be deleted
// (return true to let it go).
package com.cydeep.flowlibrarylib.listener;

import com.cydeep.flowlibrarylib.TagInfo;

public interface OnTagClickListener {
    void onTagClick(TagInfo tagInfo);

    boolean onTagDelete(TagInfo tagInfo);
}
