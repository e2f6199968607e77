/*
 * Sends image files to a server as multipart/form-data POST requests over HttpURLConnection.
 * postFile sends one file, and postFiles sends several as parts of one request. Both hand each
 * part to writeFormPart, then write a closing boundary and read the reply. uploadFile and
 * writeFile fix the form field name to "img" before delegating. Reply text and a missing-file
 * marker go into the static response field, which every caller shares, so callers read it after a
 * post returns.
 */
package org.eldelio.util;

import android.util.Log;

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
 *图片上传类 传多个
 */
public class FormUploader {
	/**
	 * Eager shared instance handed out by getInstance; the private constructor blocks construction
	 * from outside.
	 */
	static FormUploader instance = new FormUploader();
	private FormUploader() {

	}

	public static FormUploader getInstance() {
		return instance;
	}

	public void uploadFile(File file, String RequestURL) {
		String fileKey = "img";
		postFile(file, RequestURL, fileKey);
	}

	public void writeFile(File file, String boundary, OutputStream out) {
		String fileKey = "img";
		writeFormPart(file, boundary, out, fileKey);
	}

	/**
	 * Reply lines are appended with no separator; set to "2" when a part's file cannot be opened.
	 * Only postFiles resets it, so text from successive postFile calls accumulates.
	 */
	public static String response = "";

	/**
	 * Writes one part: a "--boundary" line, a Content-Disposition header naming the field and
	 * file, a Content-Type header, a blank line, the raw file bytes in 1024-byte chunks, then
	 * CRLF. Header text uses the platform default charset. The headers are written before the file
	 * is opened, so a missing file leaves a headers-only part in the stream and sets response to
	 * "2". Other IO errors are only printed.
	 */
	public void writeFormPart(File file, String boundary, OutputStream out,
			String FileKey) {

		Log.e("test", "上传:" + FileKey);
		try {
			StringBuilder contentBody = new StringBuilder();
			String endline = "\r\n";
			String preFix = "--" + boundary + "\r\n";
			contentBody
					.append("Content-Disposition: form-data;name=\"" + FileKey
							+ "\";filename=\"" + file.getName() + "\"" + endline);
			contentBody.append("Content-Type:image/pjpeg" + endline + endline);
			out.write(preFix.getBytes());
			out.write(contentBody.toString().getBytes());
			DataInputStream d = new DataInputStream(new FileInputStream(file));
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

	public void postFile(File file, String RequestURL, String fileKey) {
		try {
			String endline = "\r\n";
			String boundary = "------------------------7dc2fd5c0894";
			// Closing delimiter; after the CRLF that ends the last part, the body ends with
			// "\r\n\r\n--boundary--\r\n".
			String endBoundary = endline + "--" + boundary + "--" + endline;
			byte[] endData = endBoundary.getBytes();
			URL url;
			// A RequestURL containing "http" anywhere is used whole; anything else, e.g. "upload",
			// is appended to the fixed base address.
			if(RequestURL.contains("http")){
				url = new URL(RequestURL);
			}else{
				url = new URL("http://www.app.example/"+RequestURL);
			}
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
			// getOutputStream connects, so every request property has to be set before this point.
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			writeFormPart(file, boundary, out, fileKey);
			out.write(endData);
			out.flush();
			out.close();
			// 读取返回数据
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			String line = null;
			// getInputStream throws for an HTTP status of 400 or above, so a failed request lands
			// in the catch block and leaves response as it was; postFile never clears it.
			while ((line = reader.readLine()) != null) {

				response += line;

			}
		} catch (Exception e) {
			System.out.println("网络出现异常");
			e.printStackTrace();
		}
	}

	/**
	 * Sends every path in urls as an "img" part of one request, always prefixed with the base
	 * address. An empty list still posts a body holding only the closing delimiter.
	 */
	public void postFiles(List<String> urls, String RequestURL) {
		int i = 0;
		response = "";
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
			// 输出图片path
			int total = urls.size();
			for (i = 0; i < total; i++) {
				String ImgPath = urls.get(i);
				writeFile(new File(ImgPath), boundary, out);
			}
			out.write(endData);
			out.flush();
			out.close();

			// 接收返回数据
			if (response.equals("")) {
				// Reached only while response is empty, so a "2" from a missing file skips reading
				// this reply.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(conn.getInputStream()));
				String line = null;
				while ((line = reader.readLine()) != null) {
					response += line;
					System.out.println(line + "--------------->" + TAG);
				}
			}
		} catch (Exception e) {
			System.out.println("网络出现异常");
			e.printStackTrace();
		}
	}

	private static final String TAG = "MyUpload";
}
