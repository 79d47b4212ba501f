package com.quavalia.moviefoldergallery.movieactivity;

import com.quavalia.moviefoldergallery.movieactivity.Data.MoreAppList;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreAppsCallback implements Callback<MoreAppList>{

    public final Splash_Activity activity;

    public MoreAppsCallback(Splash_Activity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onResponse(Call<MoreAppList> call, Response<MoreAppList> response) {
        if (response.code() == 200) {
            MoreAppList catList = (MoreAppList) response.body();
            if (catList != null) {
                List<MoreAppList.DATum> model_list = catList.data;
                if (!model_list.isEmpty()) {
                    // Only apps that are not installed yet are offered
                    for (int i = 0; i < model_list.size(); i++) {
                        Splash_Activity splashActivity = this.activity;
                        if (!Splash_Activity.isPackageInstalled(splashActivity, ((MoreAppList.DATum) model_list.get(i)).packageName)) {
                            Splash_Activity.appList.add(model_list.get(i));
                        }
                    }
                    for (int i2 = 0; i2 < Splash_Activity.appList.size(); i2++) {
                        String name = ((MoreAppList.DATum) Splash_Activity.appList.get(i2)).name;
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<MoreAppList> call, Throwable th) {
        call.cancel();
    }
}
