/*
 * Declares a Retrofit endpoint that posts an account name as a form field and parses the reply
 * into MoreAppList.
 */
package com.quavalia.moviefoldergallery.movieactivity.Data;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIInterface {

    @FormUrlEncoded
    @POST("console/api/api.php")
    Call<MoreAppList> fetchMoreApps(@Field("account_name") String accountname);
}
