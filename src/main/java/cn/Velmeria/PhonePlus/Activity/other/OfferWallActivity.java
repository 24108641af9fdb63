/*
 * Acts as a gate in front of the offer wall SDK and shows no layout of its own. It first checks
 * that external storage can be queried, then calls OfferWallHelper.initSdk with an
 * OfferWallLoadListener for the current user and the configured pointsClub. If the storage check
 * throws, the user id is not positive, or OfferWallHelper.isPositive rejects pointsClub, it shows
 * a toast and finishes.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.AppConfigManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.Logger;

import java.io.File;

/**
 * 积分墙
 */
public class OfferWallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /** Check that the SD card is accessible */
        try {
            // Building a StatFs on the external storage path is the probe. If it fails, the catch
            // finishes the activity and returns before the user id or config is read.
            File cacheDir = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(cacheDir.getPath());
            
            // If not accessable, throw Exception
            Logger.logFormatted("OfferWallActivity", "SDCard free blocks:%d", new Object[]{statFs.getFreeBlocks()});
        }
        catch(Exception e) {
            Logger.logError("OfferWallActivity", "", e);
            Toast.makeText(this, StringResources.gai_gong_neng_zan_shi_bky, Toast.LENGTH_SHORT).show();
            
            finish();
            
            return;
        }
        
        int userId = LoginSession.getInstance().getMasterInfo().getUserId();
        int pointsClub = AppConfigManager.getInstance().getPointsClub();
        // Both conditions must hold. Otherwise the user sees the same toast as for a storage
        // failure, and the activity closes.
        if(userId > 0 && OfferWallHelper.isPositive(pointsClub)) {
            OfferWallHelper.initSdk(pointsClub, new OfferWallLoadListener(this, pointsClub, userId));
        }
        else {
            Toast.makeText(this, StringResources.gai_gong_neng_zan_shi_bky, Toast.LENGTH_SHORT).show();
            
            finish();
        }
    }

}
