/*
 * Keeps values on disk, one file per key in a cache directory, with an optional lifetime in
 * seconds. Strings and JSON pass through put(String, String); byte arrays, serialized objects,
 * bitmaps and drawables pass through put(String, byte[]). Both write the File that
 * CacheManager.access$2300 gives for the key, then hand it to access$2700. Timed puts first pass
 * value and lifetime through CacheUtils, and the typed getters read back via getAsString or
 * getBytes, which delete entries CacheUtils reports as expired. Instances are shared per directory
 * and process, and I/O errors are printed while getters return null.
 */
package org.eldelio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataCache {

	/**
	 * Lifetimes in seconds, the unit of the saveTime arguments: 3600, 86,400, and 2,592,000 for
	 * thirty days.
	 */
	public static final int HOUR_SECONDS = 3600;
	public static final int DAY_SECONDS = 3600 * 24;
	public static final int MONTH_SECONDS = 3600 * 24 * 30;

	/**
	 * 50,000,000 bytes, the size limit handed to CacheManager when a caller gives none.
	 */
	private static final int MAX_SIZE = 1000 * 1000 * 50; // 50 mb
	private static final int MAX_COUNT = Integer.MAX_VALUE; // 不限制存放数据的数量

	/**
	 * Keys are the absolute directory path plus "_" and the process id, so one DataCache exists
	 * per directory per process; a later request for the same directory returns the stored
	 * instance and ignores its size and count arguments.
	 */
	private static Map<String, DataCache> instances = new HashMap<String, DataCache>();
	private CacheManager diskCache;

	public static DataCache getInstance(Context context) {
		return getInstance(context, "ACache");
	}

	/**
	 * Always the ACache directory, as in getInstance(Context), but with the caller's limits, which
	 * apply only if no instance for that directory exists yet.
	 */
	public static DataCache getInstance(Context context, long max_zise, int max_count) {
		return getInstance(new File(context.getCacheDir(), "ACache"), max_zise, max_count);
	}

	public static DataCache getInstance(Context ctx, String cacheName) {
		File f = new File(ctx.getCacheDir(), cacheName);
		return getInstance(f, MAX_SIZE, MAX_COUNT);
	}

	public static DataCache getInstance(File cacheDir) {
		return getInstance(cacheDir, MAX_SIZE, MAX_COUNT);
	}

	public static DataCache getInstance(File cacheDir, long max_zise, int max_count) {
		DataCache manager = instances.get(cacheDir.getAbsoluteFile() + processKey());
		if (manager == null) {
			manager = new DataCache(cacheDir, max_zise, max_count);
			instances.put(cacheDir.getAbsolutePath() + processKey(), manager);
		}
		return manager;
	}

	private static String processKey() {
		return "_" + android.os.Process.myPid();
	}

	private DataCache(File cacheDir, long max_zise, int max_count) {
		// An absent directory that mkdirs cannot create makes construction throw RuntimeException,
		// which propagates out of getInstance.
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
		}
		diskCache = new CacheManager(this, cacheDir, max_zise, max_count);
	}

	public void put(String key, String value) {
		// FileWriter replaces any earlier text for the key, and access$2700 runs in the finally
		// block with this file even when opening or writing failed.
		File file = CacheManager.access$2300(diskCache, key);
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new FileWriter(file), 1024);
			out.write(value);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			CacheManager.access$2700(diskCache, file);
		}
	}

	public void put(String key, String value, int saveTime) {
		// The stored text is CacheUtils.access$2300(saveTime, value); getAsString later tests it
		// with access$2400 and returns it through access$2900.
		put(key, CacheUtils.access$2300(saveTime, value));
	}

	/**
	 * Returns null for a missing file, a read error or an expired entry. The file is read as it was
	 * written, line breaks included.
	 */
	public String getAsString(String key) {
		File file = CacheManager.access$2500(diskCache, key);
		if (!file.exists())
			return null;
		boolean removeFile = false;
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(file));
			String readString = "";
			char[] buffer = new char[1024];
			// Chunks of up to 1024 chars are appended in order until read returns -1.
			int length;
			while ((length = in.read(buffer)) != -1) {
				readString += new String(buffer, 0, length);
			}
			// expired entries are removed and reported as missing
			if (!CacheUtils.access$2400(readString)) {
				return CacheUtils.access$2900(readString);
			} else {
				removeFile = true;
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Deletion waits until the reader is closed and goes through remove, so CacheManager
			// handles it.
			if (removeFile)
				remove(key);
		}
	}

	public void put(String key, JSONObject value) {
		put(key, value.toString());
	}

	public void put(String key, JSONObject value, int saveTime) {
		put(key, value.toString(), saveTime);
	}

	public JSONObject getJSONObject(String key) {
		String JSONString = getAsString(key);
		try {
			// A missing or expired entry makes this new JSONObject(null), whose exception is
			// caught like malformed text, so every failure returns null; getJSONArray behaves the
			// same way.
			JSONObject obj = new JSONObject(JSONString);
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public void put(String key, JSONArray value) {
		put(key, value.toString());
	}

	public void put(String key, JSONArray value, int saveTime) {
		put(key, value.toString(), saveTime);
	}

	public JSONArray getJSONArray(String key) {
		String JSONString = getAsString(key);
		try {
			JSONArray obj = new JSONArray(JSONString);
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public void put(String key, byte[] value) {
		// Mirrors put(String, String): FileOutputStream truncates any earlier bytes, and
		// access$2700 runs in finally even after a failure.
		File file = CacheManager.access$2300(diskCache, key);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			CacheManager.access$2700(diskCache, file);
		}
	}

	public void put(String key, byte[] value, int saveTime) {
		// Stores CacheUtils.access$2600(saveTime, value); getBytes tests that with access$2500 and
		// returns stripDateInfo of it.
		put(key, CacheUtils.access$2600(saveTime, value));
	}

	public byte[] getBytes(String key) {
		RandomAccessFile RAFile = null;
		boolean removeFile = false;
		try {
			File file = CacheManager.access$2500(diskCache, key);
			if (!file.exists())
				return null;
			RAFile = new RandomAccessFile(file, "r");
			// One array sized from the file length, cast to int, filled by a single read.
			byte[] byteArray = new byte[(int) RAFile.length()];
			RAFile.read(byteArray);
			// expired entries are removed and reported as missing
			if (!CacheUtils.access$2500(byteArray)) {
				return CacheUtils.stripDateInfo(byteArray);
			} else {
				removeFile = true;
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (RAFile != null) {
				try {
					RAFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (removeFile)
				remove(key);
		}
	}

	/**
	 * 保存 Serializable数据 到 缓存中
	 *
	 * @param key
	 *            保存的key
	 * @param value
	 *            保存的Serializable数据
	 */
	public void put(String key, Serializable value) {
		// -1, also when passed explicitly to the timed overload, means no lifetime: the serialized
		// bytes then go through the untimed put(String, byte[]).
		put(key, value, -1);
	}

	/**
	 * 保存 Serializable数据到 缓存中
	 *
	 * @param key
	 *            保存的key
	 * @param value
	 *            保存的数据
	 * @param saveTime
	 *            保存的时间，单位：秒
	 */
	public void put(String key, Serializable value, int saveTime) {
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		try {
			baos = new ByteArrayOutputStream();
			// The object graph is serialized in memory first; if that throws, for example with
			// NotSerializableException, the error is printed and nothing is written.
			oos = new ObjectOutputStream(baos);
			oos.writeObject(value);
			byte[] data = baos.toByteArray();
			if (saveTime != -1) {
				put(key, data, saveTime);
			} else {
				put(key, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				oos.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Deserializes whatever getBytes returns; a missing entry, an expired one, an unknown class or
	 * corrupt data all give null.
	 */
	public Object getObject(String key) {
		byte[] data = getBytes(key);
		if (data != null) {
			ByteArrayInputStream bais = null;
			ObjectInputStream ois = null;
			try {
				bais = new ByteArrayInputStream(data);
				ois = new ObjectInputStream(bais);
				Object reObject = ois.readObject();
				return reObject;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					if (bais != null)
						bais.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (ois != null)
						ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public Bitmap getBitmap(String key) {
		if (getBytes(key) == null) {
			return null;
		} else {
			return CacheUtils.bytesToBitmap(getBytes(key));
		}
	}

	public void put(String key, Bitmap value) {
		// CacheUtils.access$2700 turns the bitmap into bytes stored like any array; getBitmap
		// rebuilds it with bytesToBitmap.
		put(key, CacheUtils.access$2700(value));
	}

	public void put(String key, Bitmap value, int saveTime) {
		put(key, CacheUtils.access$2700(value), saveTime);
	}

	public Drawable getDrawable(String key) {
		if (getBytes(key) == null) {
			return null;
		} else {
			return CacheUtils.access$2800(CacheUtils.bytesToBitmap(getBytes(key)));
		}
	}

	public void put(String key, Drawable value) {
		put(key, CacheUtils.drawableToBytes(value));
	}

	public void put(String key, Drawable value, int saveTime) {
		put(key, CacheUtils.drawableToBytes(value), saveTime);
	}

	public File getFile(String key) {
		// Uses the same accessor as put and, unlike the getters, makes no lifetime check, so the
		// File is returned whenever it exists.
		File file = CacheManager.access$2300(diskCache, key);
		if (file.exists())
			return file;
		return null;
	}

	public boolean remove(String key) {
		return diskCache.remove(key);
	}

	public void clear() {
		diskCache.clear();
	}

}
