package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

/**
 * 任务详情：任务信息、类型与说明
 */
public class HoneyTaskDetail implements Serializable {
	private HoneyTask info;
	private int taskType;
	private String taskDetail;

	public void setInfo(HoneyTask info) {
		this.info = info;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public String getTaskDetail() {
		return taskDetail;
	}

	public void setTaskDetail(String taskDetail) {
		this.taskDetail = taskDetail;
	}

	public int getHoney() {
		return info.getHoney();
	}
}
