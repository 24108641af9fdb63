package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.RemarkHolder;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.utils.text.NameValues;

/**
 * Reads the remark of one user from the local data into the holder and the remark cache. A user
 * without a remark is cached as "UNKOWN", so the next lookup is a cache hit.
 */
final class FetchRemarkTask implements Runnable {
    final int uid;
    final RemarkHolder holder;

    FetchRemarkTask(int uid, RemarkHolder holder) {
        this.uid = uid;
        this.holder = holder;
    }

    @Override
    public void run() {
        NameValues names = NameResolver.loadName(uid);
        String remark = names == null ? null : names.getRemarkName();
        if (StringUtils.isEmpty(remark)) {
            remark = "UNKOWN";
        }
        holder.remark = remark;
        CacheManager.getInstance().getRemarkCache().put(uid, remark);
    }
}
