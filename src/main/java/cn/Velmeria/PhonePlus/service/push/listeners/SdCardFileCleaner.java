/*
 * Removes the path named by SdCardManager.CALL_SRC_DIR when it exists, using File.delete.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.service.SdCardManager;

import java.io.File;

/**
 * @ClassName: SdCardFileCleaner
 */
public class SdCardFileCleaner {
	public void deleteSdCardFile(int userId,int msg_id){
        File file = new File(SdCardManager.CALL_SRC_DIR);
        if (file.exists()) {
            file.delete();
	}
}
}
