/*
 * Uploads recorded audio files as multipart/form-data POSTs under the form field "voix", either
 * singly through postVoice or many in one request through postVoices. Each post opens an
 * HttpURLConnection to the fixed base address plus RequestURL and has writeVoicePart stream every
 * file as one part. It then writes the closing boundary and appends the reply lines to the static
 * response field. No method here resets response, so it grows across calls until a missing file
 * overwrites it with "2".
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

/*
 *上传录音类
 */
public class VoiceUploader {
	/**
	 * Eager shared instance handed out by getInstance; the private constructor blocks construction
	 * from outside.
	 */
	static VoiceUploader instance = new VoiceUploader();
	private VoiceUploader() {

	}

	public static VoiceUploader getInstance() {
		return instance;
	}

	/**
	 * The whole body is written before the reply is read. An HTTP error status makes
	 * getInputStream throw, which is caught and printed, leaving response as it was.
	 */
	public void postVoice(File voice, String RequestURL) {

		try {
			String endline = "\r\n";
			String boundary = "------------------------7dc2fd5c0894";
			String endBoundary = endline + "--" + boundary + "--" + endline;
			byte[] endData = endBoundary.getBytes();
			URL url = new URL("http://www.app.example/" + RequestURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent",
					"Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Win64; x64; Trident/5.0)");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);
														
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			writeVoicePart(voice, boundary, out);
			out.write(endData);
			out.flush();
			out.close();
			// 读取返回数据
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				response += line;
				System.out.println("是否上传图片成功："+response);

			}
		} catch (Exception e) {
			System.out.println("网络出现异常");
			e.printStackTrace();
		}
	}

	/**
	 * Each part is a boundary line, then headers declaring Content-Type image/pjpeg, a blank line,
	 * the bytes in 1024-byte chunks and a CRLF. The headers are written before the file opens, so
	 * a missing file leaves a headers-only part and sets response to "2".
	 */
	public void writeVoicePart(File voice, String boundary, OutputStream out) {

		try {
			StringBuilder contentBody = new StringBuilder();
			String endline = "\r\n";
			String preFix = "--" + boundary + "\r\n";
			contentBody
					.append("Content-Disposition: form-data;name=\"voix\";filename=\""
							+ voice.getName() + "\"" + endline);
			contentBody.append("Content-Type:image/pjpeg" + endline + endline);
			out.write(preFix.getBytes());
			out.write(contentBody.toString().getBytes());
			DataInputStream d = new DataInputStream(new FileInputStream(voice));
			byte[] buf = new byte[1024];
			int length = -1;
			while ((length = d.read(buf)) != -1) {
				out.write(buf, 0, length);
			}
			out.write(endline.getBytes());
			d.close();
		} catch (FileNotFoundException e) {
			System.out.println("=================FileNotFoundException");
			response = "2";
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every path becomes one part, in list order, inside a single request; an empty list posts
	 * only the closing delimiter.
	 */
	public void postVoices(List<String> voices, String RequestURL) {
		int i = 0;
		try {
			String endline = "\r\n";
			String boundary = "------------------------7dc2fd5c0894";
			String endBoundary = endline + "--" + boundary + "--" + endline;
			byte[] endData = endBoundary.getBytes();
			URL url = new URL("http://www.app.example/" + RequestURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent",
					"Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Win64; x64; Trident/5.0)");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());

			// 输出录音path
			int total = voices.size();
			for (i = 0; i < total; i++) {
				String ImgPath = voices.get(i);
				writeVoicePart(new File(ImgPath), boundary, out);
			}
			out.write(endData);
			out.flush();
			out.close();

			// 接收返回数据
			// Always runs, since opening the input stream is what sends the buffered request;
			// reply lines are appended to response.
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(conn.getInputStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				response += line;
				System.out.println(line + "--------------->"
						+ TAG);
				System.out.println("是否上传图片成功："+response);
			}
		} catch (Exception e) {
			System.out.println("网络出现异常");
			e.printStackTrace();
		}
	}

	private static final String TAG = "MyUpload";
	  /**
	   * Shared by all callers; after a missing file it reads "2", and later replies are appended
	   * after that marker.
	   */
	  public static String response="";
}
