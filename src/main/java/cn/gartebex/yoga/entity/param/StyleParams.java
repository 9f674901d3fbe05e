/*
 * Serializable search filter: effect type, level, style type and a keyword. It is a direct
 * getter/setter bean.
 */
package cn.gartebex.yoga.entity.param;

import java.io.Serializable;

public class StyleParams implements Serializable{
    private int effectType;
    private int level;
    private int styleType;
    /**
     * Starts as an empty string, so getKeyword does not return null unless setKeyword(null) is
     * called.
     */
    private String keyword = "";

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }
}
