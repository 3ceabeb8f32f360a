/*
 * Retrofit interface with a single POST, sent without a body, that fetches the app configuration
 * as a Flowable of BaseResponse; the header interceptor fills in a form body of common fields.
 */
package app.data.api;

import com.solveren.recorder.data.bean.AppConfigBean;
import com.solveren.recorder.data.bean.BaseResponse;

import io.reactivex.Flowable;

import retrofit2.http.POST;

public interface AppConfigApi {

    @POST("/api/v1/luyin/config")
    Flowable<BaseResponse<AppConfigBean>> fetchConfig();

}
