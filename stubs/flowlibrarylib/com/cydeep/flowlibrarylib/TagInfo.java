// Stand-in for the FlowLayout library's TagInfo: one tag's name, id and type.
package com.cydeep.flowlibrarylib;

public class TagInfo {
    public int type;
    public String tagName;
    public String tagId;
}
