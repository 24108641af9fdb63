package cn.Velmeria.PhonePlus.service.http;

/**
 * 用途：Http会话状态
 *
 */
public enum EHttpTaskState {
	/**
	 * Reordering these constants changes their ordinal() and compareTo results.
	 */
	RUNNING,		// 运行
	WAIT,			// 待执行
	CANCEL,			// 取消
	COMPLETE,		// 完成
}
