/*
 * Thread that drains a process's output stream line by line and adds to a list supplied by the
 * caller each line that contains the app's package name.
 */
package org.eldelio.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

class LogStreamReader extends Thread {
	private java.io.InputStream stream;
	List<String> lines;
	final LogService service;
	/**
	 * With this constructor lines stays null, so run only consumes the stream and keeps nothing.
	 */
	LogStreamReader(final LogService service, InputStream paramInputStream) {
		this.service = service;
		this.stream = paramInputStream;
	}

	LogStreamReader(final LogService service, InputStream paramInputStream,
			List<String> list) {
		this.service = service;
		this.stream = paramInputStream;
		this.lines = list;
	}

	@Override
	public void run() {
		try {
			InputStreamReader localInputStreamReader = new InputStreamReader(
					this.stream);
			BufferedReader localBufferedReader = new BufferedReader(
					localInputStreamReader);
			// reading stops at the end of the stream; only lines naming this app are kept
			while (true) {
				String str = localBufferedReader.readLine();
				if (str == null)
					break;
				if (this.lines != null && str.contains(service.getPackageName()))
					lines.add(str);
			}
		} catch (IOException localIOException) {
			// An IOException ends reading early; lines already added remain in the list.
			localIOException.printStackTrace();
		}
	}
}
