/*
 * Sends one binary request to the channel server and hands the reply back as an IPR. request posts
 * the IPW body to {server}/{code}/{subCode} on a new thread, gathers the reply into a second IPW,
 * and delivers the outcome to the listener through a main-looper Handler. Any exception, including
 * an unset server property or a non-200 status, becomes success false with the exception's text as
 * the message.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request to the channel server, whose base URL is the system property "ganga.server".
 */
public class ComReq {

	/**
	 * Posts the body to {server}/{code}/{subCode} off the main thread and answers the listener on
	 * the main thread.
	 */
	public void request(Context context, final IPW body, final int code, final int subCode,
			final IHttpListener listener) {
		// Bound to the main looper whatever thread calls request, so the listener always runs on
		// the main thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean success = false;
				IPW reply = new IPW();
				String message;
				try {
					// Read on every request, so a change to the property takes effect on the next
					// call.
					String server = System.getProperty("ganga.server");
					if (server == null) {
						throw new Exception("ganga.server is not set");
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(server + "/" + code + "/"
							+ subCode).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					OutputStream out = conn.getOutputStream();
					out.write(body.toByteArray());
					out.close();
					// Only 200 counts as success; any other status, other 2xx codes included,
					// fails with "HTTP" and the code.
					if (conn.getResponseCode() != 200) {
						throw new Exception("HTTP " + conn.getResponseCode());
					}
					InputStream in = conn.getInputStream();
					byte[] b = new byte[1024];
					// Copies the reply in 1024-byte chunks until read returns -1.
					for (int read; (read = in.read(b)) >= 0;) {
						reply.write(b, 0, read);
					}
					in.close();
					success = true;
					message = "ok";
				} catch (Exception e) {
					message = e.toString();
				}
				final boolean ok = success;
				// On failure the reader wraps an empty array, so any read from it throws.
				final IPR r = new IPR(ok ? reply.toByteArray() : new byte[0]);
				final String msg = message;
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.response(ok, r, msg);
					}
				});
			}
		}).start();
	}
}
