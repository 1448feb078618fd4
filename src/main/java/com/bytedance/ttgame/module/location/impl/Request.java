/*
 * Retrofit endpoints; each one POSTs its body object and returns a Call of the Response envelope,
 * whose data is NearPoiDataResult for the near query and an untyped Object for report and delete.
 */
package com.bytedance.ttgame.module.location.impl;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The POI calls of the SDK server, relative to ChannelConstants.GSDK_SERVER_URL.
 */
public interface Request {

    @POST("lbs/poi/report")
    Call<Response<Object>> reportPOIData(@Body ReportDataRequest request);

    @POST("lbs/poi/near")
    Call<Response<NearPoiDataResult>> getPOIDataList(@Body GetNearRequest request);

    @POST("lbs/poi/delete")
    Call<Response<Object>> deletePOIData(@Body DelDataRequest request);
}
