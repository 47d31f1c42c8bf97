package app.network;

import com.telsaren.colorbook.network.requestbean.LikePicRequest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The like call on the content host; its answer is not read.
 */
public interface LikePicApi {

    @POST("like")
    Call<ResponseBody> likePicture(@Body LikePicRequest request);
}
