package com.belsanex.cn.ganga.base;

/**
 * ComReq calls this exactly once per request, from a post to the main looper.
 */
public interface IHttpListener {
	/**
	 * Called on the main thread; r reads the server's reply and is empty when success is false.
	 */
	void response(boolean success, IPR r, String message);
}
