package com.bytedance.ttgame.module.location.api.model.lbs;

/**
 * The ordinal is the code handed to the game, so SUCCESS stays first (0) and the order is fixed.
 */
public enum ErrorCode {
    SUCCESS,
    PARAM_INVALID_ERROR,
    PERMISSION_DENY_ERROR,
    GPS_NOT_OPEN_ERROR,
    NOT_LOGIN_ERROR,
    NET_ERROR,
    GET_LOCATION_FAILED_ERROR,
    REPORT_LOCATION_ERROR,
    GET_NEAR_POI_DATA_ERROR,
    /**
     * New codes go after this one, so no existing code changes number.
     */
    DEL_POI_DATA_ERROR
}
