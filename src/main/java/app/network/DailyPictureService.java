/*
 * Declares the server calls as Retrofit endpoints, each resolved against the base URL of the
 * Retrofit instance its caller builds. Methods returning Observable give RxJava streams that send
 * the request when subscribed. Methods returning Call are run by the caller with execute or
 * enqueue. Bean bodies and replies need a converter on that Retrofit instance; the union call
 * passes a raw RequestBody, so its body is sent as built.
 */
package app.network;

import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.DailyCBPicture;
import com.telsaren.colorbook.network.requestbean.AdPicUpdateRequest;
import com.telsaren.colorbook.network.requestbean.DeleteAccountRequestBean;
import com.telsaren.colorbook.network.requestbean.HotUpdateRequest;
import com.telsaren.colorbook.network.requestbean.LoginVerifyRequestBean;
import com.telsaren.colorbook.network.requestbean.PlayerHistoryDownloadRequestBean;
import com.telsaren.colorbook.network.requestbean.PlayerHistoryUploadRequestBean;
import com.telsaren.colorbook.network.requestbean.RecommendSimilarRequest;
import com.telsaren.colorbook.network.responsebean.DeleteAccountResponseBean;
import com.telsaren.colorbook.network.responsebean.LambdaConfigResp;
import com.telsaren.colorbook.network.responsebean.LoginVerifyResponseBean;
import com.telsaren.colorbook.network.responsebean.PlayerHistoryDownloadResponseBean;
import com.telsaren.colorbook.network.responsebean.PlayerHistoryUploadResponseBean;
import com.telsaren.colorbook.network.responsebean.SimilarRecommendResponseBean;
import com.telsaren.colorbook.network.responsebean.UnionResponseBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The app's calls to its servers. Each caller builds Retrofit on the host it talks to: the
 * catalogue and account calls go to the api host, ad pictures to the content host, the union call
 * to the coloring or lucky host, month files and picture lists to the config and fb file URLs.
 */
public interface DailyPictureService {

    /**
     * A relative path, so it is appended to the base URL's path rather than replacing it.
     */
    @POST("hot_update")
    Observable<LambdaConfigResp> fetchHotUpdate(@Body HotUpdateRequest request);

    @POST("ad_pictures")
    Observable<LambdaConfigResp> fetchAdPictures(@Body AdPicUpdateRequest request);

    /**
     * The app segment is substituted into the path, so one method serves every app name on the
     * same host.
     */
    @POST("{app}/union")
    Call<UnionResponseBean> fetchUnion(@Path("app") String app, @Body RequestBody body);

    /**
     * The whole file path is filled in as one URL-encoded segment, so a slash in file would be
     * encoded rather than start a new segment.
     */
    @GET("{file}")
    Observable<List<CBPicture>> fetchPictureList(@Path("file") String file);

    /**
     * Same URL form as fetchPictureList; only the element type the reply is parsed into differs.
     */
    @GET("{file}")
    Observable<List<DailyCBPicture>> getDailyPictures(@Path("file") String file);

    @POST("similar")
    Observable<SimilarRecommendResponseBean> fetchSimilar(@Body RecommendSimilarRequest request);

    /**
     * The stage segment selects the deployment stage; the same convention holds for the three
     * account calls below.
     */
    @POST("{stage}/login_verify")
    Call<LoginVerifyResponseBean> verifyLogin(@Path("stage") String stage, @Body LoginVerifyRequestBean request);

    @POST("{stage}/history_download")
    Call<PlayerHistoryDownloadResponseBean> downloadPlayerHistory(@Path("stage") String stage, @Body PlayerHistoryDownloadRequestBean request);

    /**
     * Returns a Call, so nothing is sent until the caller executes or enqueues it.
     */
    @POST("{stage}/history_upload")
    Call<PlayerHistoryUploadResponseBean> uploadPlayerHistory(@Path("stage") String stage, @Body PlayerHistoryUploadRequestBean request);

    @POST("{stage}/delete_account")
    Call<DeleteAccountResponseBean> deleteAccount(@Path("stage") String stage, @Body DeleteAccountRequestBean request);
}
