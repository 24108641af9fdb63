/*
 * Ties a recommendation page load to its activity, so every outcome is passed unchanged to
 * AppRecommendAct.onDataLoaded.
 */
package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import java.util.ArrayList;

class AppRecommendActLoader extends AppRecommendLoader {
    final AppRecommendAct activity;

    AppRecommendActLoader(AppRecommendAct activity, String taskFlag, int page) {
        super(taskFlag, page);
        this.activity = activity;
    }

    @Override
    public void onRecommendLoaded(String taskFlag, int result,
                                  boolean isFinished, ArrayList<AppRecommendAct.AppRecommendInfo> list) {
        // Error codes also arrive here, with isFinished false and a null list.
        activity.onDataLoaded(taskFlag, result, isFinished, list);
    }
}
