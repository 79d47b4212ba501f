/*
 * Retrofit callback for the more-apps list. On HTTP 200 with a body, it appends each listed app
 * that the device does not have installed to Splash_Activity.appList, which the main screen's list
 * shows.
 */
package com.quavalia.moviefoldergallery.movieactivity;

import com.quavalia.moviefoldergallery.movieactivity.Data.MoreAppList;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreAppsCallback implements Callback<MoreAppList>{

    public final Splash_Activity activity;

    public MoreAppsCallback(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<MoreAppList> call, Response<MoreAppList> response) {
        if (response.code() == 200) {
            MoreAppList moreAppList = response.body();
            if (moreAppList != null) {
                List<MoreAppList.DATum> model_list = moreAppList.data;
                if (!model_list.isEmpty()) {
                    // Only apps that are not installed yet are offered
                    for (int i = 0; i < model_list.size(); i++) {
                        if (!Splash_Activity.isPackageInstalled(this.activity, model_list.get(i).packageName)) {
                            // Appends rather than replaces, so a second successful response adds
                            // its apps again.
                            Splash_Activity.appList.add(model_list.get(i));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<MoreAppList> call, Throwable th) {
        // A failure leaves appList unchanged; the call is cancelled and nothing is shown.
        call.cancel();
    }
}
