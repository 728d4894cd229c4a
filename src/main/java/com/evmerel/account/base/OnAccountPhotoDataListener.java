package com.evmerel.account.base;

/**
 * Callback for account photo loading: a path on success, a message on error.
 */
public interface OnAccountPhotoDataListener {
	/**
	 * 加载图片数据成功，返回图片路径
	 * @param errorCode 状态码
	 * @param photoPath 图片路径
	 */
	void onPhotoLoad(int errorCode, String photoPath);
	
	/**
	 * 返回异常结果
	 * @param errorMsg 异常信息
	 */
	void onPhotoError(String errorMsg);
	
}
