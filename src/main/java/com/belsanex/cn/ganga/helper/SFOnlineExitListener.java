package com.belsanex.cn.ganga.helper;

/**
 * The test expects no call at all when the exit dialog reports 2001.
 */
public interface SFOnlineExitListener {
	/**
	 * exit is true when the user chose to leave the game.
	 */
	void onSDKExit(boolean exit);
}
