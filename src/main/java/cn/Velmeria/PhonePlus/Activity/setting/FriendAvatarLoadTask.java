/*
 * Loads one friend's avatar for the friends list by downloading its URL to the given file path.
 * The display parameters draw it as a circle and use the default avatar as the error image.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;
import cn.Velmeria.PhonePlus.service.http.HttpTask;
import cn.Velmeria.PhonePlus.service.image.DisplayParams;
import cn.Velmeria.PhonePlus.service.image.ImageLoadTask;

class FriendAvatarLoadTask extends ImageLoadTask {
    final ThirdAccountFriendsAct activity;
    private final String imageUrl;

    public FriendAvatarLoadTask(ThirdAccountFriendsAct activity, String avatarUrl, String avatarFilePath, int id) {
        super(avatarFilePath);
        this.activity = activity;
        this.imageUrl = avatarUrl;
        DisplayParams displayParams = new DisplayParams();
        // a huge corner radius draws the avatar as a circle
        displayParams.setCornerRadius(2.14748365E9f);
        displayParams.setErrorResId(DrawableResources.default_avatar_normal);
        setDisplayParams(displayParams);
        // A null URL fails here with IllegalArgumentException, after super and the display setup
        // have already run; FriendsAdapter passes the friend's avatarUrl without checking it.
        if (this.imageUrl == null) {
            throw new IllegalArgumentException("Image url can't be null.");
        }
    }

    @Override
    protected HttpTask createRequest(HttpErrorCallback httpErrorCallback) {
        return PhonePlusApi.downloadFileWithListener("", this.imageUrl, getPath(), httpErrorCallback);
    }
}
