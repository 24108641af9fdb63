/*
 * Request body for one recommendations page, sent with request code 1003; Gson writes phone_num
 * and page, and the transient loader stays out of the JSON.
 */
package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

class AppRecommendRequest extends BaseRequest {

    final transient AppRecommendLoader loader;

    @SerializedName("phone_num") public String phoneNumber;
    @SerializedName("page") public int page;

    public AppRecommendRequest(AppRecommendLoader loader,String taskFlag, int page) {
        super("http://apps.appstore.example/apps_client_pack.php", 1003);
        this.loader = loader;
        this.page = page;
        // Read from the logged-in session when the request is built.
        phoneNumber = LoginSession.getInstance().getMasterInfo().getPhoneNumber();
    }

}
