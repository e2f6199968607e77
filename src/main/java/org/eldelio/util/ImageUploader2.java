/*
 * Uploads image files as multipart/form-data POSTs, either one per call with postImage or a batch
 * in one request with postImages. Both open an HttpURLConnection to the fixed base address plus
 * RequestURL. They write each file through writeImagePart under the field name "img", close the
 * body with the end boundary, then append the reply lines to the static response field. That field
 * is shared across the class and is also where a missing file is flagged with "2".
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

public class ImageUploader2 {
	/**
	 * Eager shared instance handed out by getInstance; the private constructor blocks construction
	 * from outside.
	 */
	static ImageUploader2 instance = new ImageUploader2();
	private ImageUploader2() {

	}

	public static ImageUploader2 getInstance() {
		return instance;
	}

	/**
	 * Each part is the "--boundary" line, the headers, a blank line, the file bytes in 1024-byte
	 * reads, then CRLF. The headers go out before the file opens, so on FileNotFoundException the
	 * part has no body and response becomes "2".
	 */
	public void writeImagePart(File file, String boundary, OutputStream out) {

		try {
			StringBuilder contentBody = new StringBuilder();
			String endline = "\r\n";
			String preFix = "--" + boundary + "\r\n";
			contentBody
					.append("Content-Disposition: form-data;name=\"" + "img"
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
	 /**
	  * postImage does not clear response, so its reply is appended to text left by earlier calls,
	  * and each printed line shows the whole accumulated value.
	  */
	 public void postImage(File file, String RequestURL){
		  try
			{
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
				conn.setRequestProperty("user-agent","Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Win64; x64; Trident/5.0)");
				conn.setRequestProperty("Charsert", "UTF-8");
				conn.setRequestProperty("Content-Type","multipart/form-data; boundary=" + boundary);
				DataOutputStream out = new DataOutputStream(conn.getOutputStream());
				writeImagePart(file, boundary, out);
				out.write(endData);
				out.flush();
				out.close();
				// 读取返回数据
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String line = null;
				while ((line = reader.readLine()) != null) {
					response += line;
					System.out.println("是否上传图片成功："+response);

				}
			}
			catch (Exception e)
			{
				System.out.println("网络出现异常");
				e.printStackTrace();
			}
	 }
	/**
	 * Writes one part per path, in list order, into a single request body; an empty list posts
	 * only the closing delimiter. response is cleared first so that the empty check after the
	 * upload reflects only this batch.
	 */
	public void postImages(List<String> Imags_array, String RequestURL) {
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
			int total = Imags_array.size();
			for (i = 0; i < total; i++) {
				String ImgPath = Imags_array.get(i);
				writeImagePart(new File(ImgPath), boundary, out);
			}
			// Closing delimiter after the last part; without it the server receives a multipart
			// body with no terminating boundary.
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
					System.out.println(line + "--------------->"
							+ TAG);
					System.out.println("是否上传图片成功："+response);
				}
			}
		} catch (Exception e) {
			System.out.println("网络出现异常");
			e.printStackTrace();
		}
	}

	private static final String TAG = "MyUpload";
	  /**
	   * Reply text accumulates without separators; postImages resets it at its start.
	   */
	  public static String response="";
}
