/*
 * Looks up the remark a user has given another user in a shared in-memory cache and shows it in a
 * TextView, or falls back to the cached user detail name or a caller-supplied nickname. A cached
 * value of "UNKOWN" or an empty value counts as "checked, no remark", while a cache miss (null)
 * means not loaded yet. Every bindRemark overload funnels into the five-argument one, which fills
 * the view at once from the caches. When the remark or the VIP icon is still unresolved, it
 * submits a RemarkLoadTask to the thread pool and returns that task's Future; otherwise it returns
 * null.
 */
package cn.Velmeria.PhonePlus.service;

import android.view.Gravity;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ActivityDimens;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.model.RemarkHolder;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.concurrent.Future;

public final class RemarkManager {

	/**
	 * Yields the cached remark only when it is neither the "UNKOWN" marker nor empty by
	 * StringUtils.isEmpty; otherwise it yields null.
	 */
	public static String getRemark(int uid){
		String remark = CacheManager.getInstance().getRemarkCache().get(uid);
		if(!"UNKOWN".equals(remark) && !StringUtils.isEmpty(remark))
			return remark;
		return null;
	}
	
	/**
	 * On a cache miss it queues a FetchRemarkTask with the holder and returns without waiting for
	 * it. A cached "UNKOWN" is returned as the empty string, and any other cached value is
	 * returned as is.
	 */
	public static String getRemarkOrFetch(int uid){
		RemarkHolder holder = new RemarkHolder();
		holder.remark = CacheManager.getInstance().getRemarkCache().get(uid) ;
		if(holder.remark == null){
			ThreadPoolManager.getInstance().submitTask(new FetchRemarkTask(uid, holder));
		}
		return   "UNKOWN".equals(holder.remark)?"":holder.remark;
	}
	/**
	 * The cache is written before the task is queued, so getRemark sees the new value at once. A
	 * null remark is stored as the empty string.
	 */
	public static void setRemark(int uid,String remark){
		if(remark==null)
			remark="";
		CacheManager.getInstance().getRemarkCache().put(uid,remark);
        ThreadPoolManager.getInstance().submitTask(new SetRemarkTask(remark,uid));
	}
	
	 public static Future<?> bindRemark(int uid, TextView tvRemarkOrName,String userNickNameStr){
		return bindRemark(uid, tvRemarkOrName, 0, userNickNameStr,VipIcon.NONE);
	}

    public static Future<?> bindRemark(int uid, TextView tvRemarkOrName,int formatRid,String userNickNameStr){
        return bindRemark(uid, tvRemarkOrName, formatRid, userNickNameStr,VipIcon.NONE);
    }

    /**
     * NONE carries resource id 0, and bindRemark never draws it: it makes bindRemark clear the
     * right-hand drawable.
     */
    public enum VipIcon {

        NONE(0),
        NORMAL( DrawableResources.ic_vip),
        LARGE(DrawableResources.ic_vip_large)
        ;

        private final int iconResId;

        VipIcon(int iconResId) {
            this.iconResId = iconResId;
        }

        public int getIconResId() {
            return iconResId;
        }
    }
    
    public static Future<?> bindRemark(int uid, TextView tvRemarkOrName,String userNickNameStr, VipIcon vipIcon){
        return bindRemark(uid, tvRemarkOrName, 0, userNickNameStr, vipIcon);
    }

    /**
     * The shorter overloads pass formatRid 0 and VipIcon.NONE as defaults.
     */
    public static Future<?> bindRemark(int uid, TextView tvRemarkOrName,int formatRid,String userNickNameStr, VipIcon vipIcon){
        final RemarkDisplayState displayState = new RemarkDisplayState();
        // Padding is set only when it is still zero, so a padding that is already set on the view
        // is kept.
        if (tvRemarkOrName.getCompoundDrawablePadding() == 0) {
            tvRemarkOrName.setCompoundDrawablePadding(tvRemarkOrName.getResources().getDimensionPixelOffset(ActivityDimens.vip_compound_drawable_padding));
        }
        final int gravity = tvRemarkOrName.getGravity();
        // Only the vertical bits are replaced by centering, so the horizontal gravity bits stay as they were.
        if((gravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.CENTER_VERTICAL){
            tvRemarkOrName.setGravity((gravity & ~Gravity.VERTICAL_GRAVITY_MASK) | Gravity.CENTER_VERTICAL);
        }
        // 不显示VIP图标时直接清除右侧图标
        if(vipIcon == VipIcon.NONE) {
            // Marking the icon as set means the user detail is needed only to find a name, not to
            // pick an icon.
            displayState.markIconSet();
            tvRemarkOrName.setCompoundDrawablesWithIntrinsicBounds(tvRemarkOrName.getCompoundDrawables()[0], null, null, null);
        }
        // The uid becomes the view's tag and replaces any earlier tag.
        tvRemarkOrName.setTag(uid);
        long begin = System.currentTimeMillis();
        String rmk; 
        rmk = CacheManager.getInstance().getRemarkCache().get(uid);
        // A hit means the remark was already looked up, so remarkChecked is set even for the
        // "UNKOWN" marker or an empty value. Only a real remark sets the text.
        if(rmk != null){
        	displayState.markRemarkChecked();
            if(!"UNKOWN".equals(rmk) && !StringUtils.isEmpty(rmk)){
            	displayState.markHasRemark();
                displayState.markNameShown();
                tvRemarkOrName.setText(StringUtils.formatStringRes(formatRid, rmk));
            }
        }
        // Example: a remark is cached and vipIcon is NORMAL, so hasRemark is true but the icon is
        // unset. The block runs only to choose the icon, and the remark text is not overwritten
        // because nameShown is already true.
        if (!displayState.hasRemark() || !displayState.isIconSet()) {
            final UserDetail userDetail = CacheManager.getInstance().getUserDetailCache().get(uid);
            if(userDetail != null){
                if(!displayState.isNameShown()){
                    displayState.markNameShown();
                    tvRemarkOrName.setText(StringUtils.formatStringRes(formatRid, userDetail.getName()));
                }
                displayState.markIconSet();
                // The VIP drawable is shown only for a level above zero and a non-NONE icon, and
                // the left drawable is always kept.
                if(userDetail.getLevel() > 0 && vipIcon != VipIcon.NONE){
                    tvRemarkOrName.setCompoundDrawablesWithIntrinsicBounds(tvRemarkOrName.getCompoundDrawables()[0], null, tvRemarkOrName.getResources().getDrawable(vipIcon.getIconResId()), null);
                }else{
                    tvRemarkOrName.setCompoundDrawablesWithIntrinsicBounds(tvRemarkOrName.getCompoundDrawables()[0], null, null, null);
                }
                // When both the remark cache and the detail cache hit, everything is resolved, so
                // no task is queued.
                if(displayState.isRemarkChecked()){
                    return null;
                }
            }else{
                tvRemarkOrName.setCompoundDrawablesWithIntrinsicBounds(tvRemarkOrName.getCompoundDrawables()[0], null, null, null);
            }

            // The caller's nickname is the last resort when neither a remark nor a cached detail
            // name was shown.
            if(!displayState.isNameShown()){
            	tvRemarkOrName.setText(StringUtils.formatStringRes(formatRid, userNickNameStr));
            }

            // The state and the cached value rmk (null on a miss) go to the task so it knows what
            // is already on screen.
            final RemarkLoadTask task = new RemarkLoadTask(tvRemarkOrName, uid, displayState, rmk,
                    formatRid, vipIcon, userNickNameStr);
            final Future<?> future = ThreadPoolManager.getInstance().submitTask(task);
            return future;
        }
        // Reached when the remark and the icon were both resolved from the cache, so callers must
        // handle a null Future.
        return null;
    }
	
}
