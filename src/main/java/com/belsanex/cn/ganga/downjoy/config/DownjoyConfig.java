/*
 * Lazily builds one shared config object by reading a bundled resource into a byte buffer, passing
 * the bytes through IBH.decodeXorVB1 with key 7, and parsing the result with IPR. After a 32-bit
 * header check, four length-prefixed strings are read and discarded, and then a 16-bit value
 * becomes sdkVersion.
 */
package com.belsanex.cn.ganga.downjoy.config;

import com.belsanex.cn.ganga.base.IBH;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.IR;

import java.io.InputStream;

public class DownjoyConfig {
	/**
	 * The instance is assigned before the read is tried, so after any failure later calls get this
	 * object with sdkVersion at 0 and never retry the read.
	 */
	private static DownjoyConfig instance = null;

	public int sdkVersion;

	public static DownjoyConfig getInstance() {
		if (instance == null) {
			instance = new DownjoyConfig();
			try {
				IPW configBytes = readConfigBytes();
				byte[] bs = configBytes.toByteArray();
				bs = IBH.decodeXorVB1(bs, 7);
				IPR ipr = new IPR(bs);
				int header = ipr.readI32();
				// A mismatched header throws, the catch below handles it, and sdkVersion stays at
				// its default of 0.
				if (header != -1995896575) {
					throw new Exception();
				} else {
					ipr.readUTF8AsStringWithLength(2);
					ipr.readUTF8AsStringWithLength(2);
					ipr.readUTF8AsStringWithLength(2);
					ipr.readUTF8AsStringWithLength(2);
					instance.sdkVersion = ipr.readU16();
				}
			} catch (Throwable e) {
				new Exception("don't find the necessary configuration file").printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * Returns null on any read failure, for example a missing resource, and getInstance then fails
	 * on toByteArray and takes its catch path.
	 */
	private static IPW readConfigBytes() {
		InputStream configInputStream = null;
		try {
			configInputStream = DownjoyConfig.class
					.getResourceAsStream(IR.Base() + new String(ConfigFile.name));
			IPW pw = new IPW();
			byte[] b = new byte[1024];
			while (true) {
				int read = configInputStream.read(b, 0, 1024);
				if (read < 0) {
					break;
				}
				pw.write(b, 0, read);
			}
			return pw;
		} catch (Throwable e) {
			return null;
		} finally {
			if (configInputStream != null) {
				try {
					configInputStream.close();
				} catch (Throwable e) {
				}
			}
		}

	}
}
