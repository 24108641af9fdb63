package cn.Velmeria.PhonePlus.service.http;

/**
 * Operations for HttpNetCenter.updateThreadCount. GET_SIZE leaves the count unchanged.
 */
enum ThreadCountAction {
	/**
	 * 线程数
	 */
	GET_SIZE,
	/**
	 * 添加线程数
	 */
	ADD,
	
	/**
	 * 减少线程数
	 * */
	SUBTRACTION;
}
