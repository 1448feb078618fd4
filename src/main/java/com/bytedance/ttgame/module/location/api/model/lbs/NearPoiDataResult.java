package com.bytedance.ttgame.module.location.api.model.lbs;

import java.util.List;
import java.util.Map;

/**
 * The points of a near query, nearest first.
 */
public class NearPoiDataResult {
    public List<PoiData> points;

    public static class PoiData {
        /**
         * The key the point was reported under, in the form deletePoiPoint takes it.
         */
        public String primaryKey;
        public Map<String, String> data;
        public double longitude;
        public double latitude;
        /** In metres from the centre of the query. */
        public double distance;
    }
}
