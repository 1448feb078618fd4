package com.bytedance.ttgame.module.location.api.model.lbs;

/**
 * A near query keeps only the points whose data map holds value under key.
 */
public class PoiFilter {
    /**
     * Key and value both refer to a point's data map.
     */
    public String key;
    public String value;

    public PoiFilter(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
