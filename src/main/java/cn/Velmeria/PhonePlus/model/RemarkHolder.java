package cn.Velmeria.PhonePlus.model;

/**
 * Holds a remark looked up from the cache, or filled in later by the fetch task.
 */
public class RemarkHolder {
	public String remark;
}
