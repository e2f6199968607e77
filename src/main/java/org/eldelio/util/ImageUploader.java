/*
 * Sends local image files to the server in one multipart/form-data POST, appending the method name
 * to a fixed base URL. upload sends one file and uploadAll a list. Both open the connection, call
 * writeFilePart once for each file, close the body with the end delimiter and then read the reply
 * into the static uploadResult. Exceptions are caught and printed, so callers learn the outcome
 * only from uploadResult.
 */
package org.eldelio.util;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ImageUploader {
	static ImageUploader instance = new ImageUploader();
	private final static String TAG = "MyUpload";

	/**
	 * Static and, apart from uploadAll's reset, only appended to, so response text builds up
	 * across uploads. writeFilePart sets it to "2" when a file is missing.
	 */
	public static String uploadResult = "";

	private ImageUploader() {

	}
	
	public static ImageUploader getInstance() {
		return instance;
	}

	public void upload(File file, String method) {
		URL url = null;
		try {
			String boundary = "------------------------7dc2fd5c0894";
			// Closing delimiter: CRLF, two dashes, the boundary, two dashes, CRLF; each part
			// starts with two dashes and the boundary instead.
			String ret = "\r\n" + "--" + boundary + "--" + "\r\n";
			byte[] endData = ret.getBytes();// 最后公用的结束分割符。
			url = new URL("http://app-server.example/" + method);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty(
					"user-agent",
					"Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Win64; x64; Trident/5.0)");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = new DataOutputStream(conn.getOutputStream());
			// With a file a.jpg and boundary B, the body is the part header for a.jpg, a blank
			// line, the file bytes and a CRLF, followed by the end delimiter written next.
			writeFilePart(file, boundary, out);
			out.write(endData);
			out.flush();
			out.close();
			// 读取返回数据
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			String line = null;
			// Reply lines are joined without line breaks and appended to whatever uploadResult
			// already holds.
			while ((line = reader.readLine()) != null) {
				uploadResult += line;
			}
			System.out.println("是否上传图片成功：" + uploadResult);
		} catch (Exception e) {
			System.out.println("网络出现异常");
			e.printStackTrace();
		}
	}

	/**
	 * Writes the part header with field name img[] and the file's name, copies the file in
	 * 1024-byte chunks, then ends the part with a CRLF; no exception leaves this method.
	 */
	public void writeFilePart(File file, String boundary, OutputStream out) {
		try {
			String strBuf = "Content-Disposition: form-data;name=\"img[]\";filename=\""
					+ file.getName() + "\"\r\n";
			out.write(("--" + boundary + "\r\n" + strBuf + "Content-Type:image/pjpeg"
							+ "\r\n" + "\r\n").getBytes());
			
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			int bytes = 0;
			byte[] bufferOut = new byte[1024];
			while ((bytes = in.read(bufferOut)) != -1) {
				out.write(bufferOut, 0, bytes);
			}
			out.write(("\r\n").getBytes());
			in.close();
		} catch (FileNotFoundException e) {
			System.out.println("=================FileNotFoundException");
			uploadResult = "2";
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void uploadAll(List<String> file, String method) {
		URL url = null;
		// Cleared first so that a "2" set by writeFilePart during this call is the only value
		// present after the parts are written.
		uploadResult = "";
		try {
			String boundary = "------------------------7dc2fd5c0894";
			String ret = "\r\n" + "--" + boundary + "--" + "\r\n";
			byte[] endData = ret.getBytes();// 最后公用的结束分割符。
			url = new URL("http://app-server.example/" + method);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty(
					"user-agent",
					"Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Win64; x64; Trident/5.0)");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = new DataOutputStream(conn.getOutputStream());
			int size = file.size();
			
			// All files go into this one request, each as its own img[] part, in list order; an
			// empty list sends only the end delimiter.
			for(int i = 0; i < size; i++) {
				String string = file.get(i);
				writeFilePart(new File(string), boundary, out);
			}
			
			out.write(endData);
			out.flush();
			out.close();
			// 读取返回数据
			if(uploadResult.equals("")){
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				String line = null;
				while ((line = reader.readLine()) != null) {
				uploadResult += line;
				System.out.println(line + "--------------->" + TAG);
				System.out.println("是否上传图片成功：" + uploadResult);
			}
			}
			
		} catch (Exception e) {
			System.out.println("网络出现异常");
			e.printStackTrace();
		}
	}

}
