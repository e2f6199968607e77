/*
 * Parses the date-grouped word reply into the list screen's shared collections and refreshes its
 * section adapter. Each group in the "content" array adds a header entry (date, start position,
 * total), one null slot in dateWordCache, and one ChatSession per word in both dateWordList and
 * dateWordCache; the entries then become SectionItems for dateSectionAdapter. A parse error
 * empties the lists and sections, and the progress dialog is shown on start and cancelled on
 * finish or failure.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.library.SectionItem;
import org.eldelio.model.ChatSession;

class ShengciDateListener extends AbStringHttpResponseListener {

	final ShengciActivity activity;

	ShengciDateListener(ShengciActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		Toast.makeText(this.activity.context, R.string.nointernet,
				Toast.LENGTH_LONG).show();
		this.activity.progressDialog.cancel();

	}

	@Override
	public void onFinish() {
		this.activity.progressDialog.cancel();

	}

	@Override
	public void onStart() {
		this.activity.progressDialog.show();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
			// A trimmed body of "0" skips the whole update, so the previous rows and sections stay
			// on screen.
			if (!content.trim().equals("0")) {
				// These three are emptied before parsing, but dateWordCache is not, so each
				// successful reply appends to it.
				this.activity.dateEntries.clear();
				this.activity.dateWordList.clear();
				this.activity.dateItems.clear();
				try {
					JSONObject mainJson = new JSONObject(content);
					// The "content" value is taken as a string and parsed again into the array of
					// date groups.
					String con = mainJson.getString("content");
					JSONArray conArray = new JSONArray(con);
					for (int i = 0; i < conArray.length(); i++) {
						// In the cache each group's words follow one null slot, so cache indexes
						// run one ahead per group compared with dateWordList.
						this.activity.dateWordCache.add(null);
						Map<String, Object> alphaEntry;// 该日期对应的实体类，包含日期、数量、index
						alphaEntry = new HashMap<String, Object>();
						JSONObject eachAlpha = conArray.getJSONObject(i);
						alphaEntry.put("head", eachAlpha.getString("date"));
						if (i == 0) {
							alphaEntry.put("position", 0);
						} else {
							JSONObject lastalphaEntry = conArray
									.getJSONObject(i - 1);
							// A group's start is the previous group's start plus the previous
							// group's "num"; groups with num 3 and 5 start at 0, 3 and 8.
							int pos = (Integer) this.activity.dateEntries.get(i - 1).get("position")
									+ lastalphaEntry.getInt("num");
							System.out.println("=======pos====" + pos);
							alphaEntry.put("position", pos);
						}
						// The section total comes from "tnum", a separate field from the "num"
						// used for positions.
						alphaEntry.put("total", eachAlpha.getInt("tnum"));
						this.activity.dateEntries.add(alphaEntry);

						JSONArray innerConArray = eachAlpha
								.getJSONArray("cont");

						for (int j = 0; j < innerConArray.length(); j++) {
							JSONObject word = innerConArray.getJSONObject(j);

							// The field is replaced for every word, so after parsing it refers to
							// the last word of the last group.
							this.activity.selectedWord = new ChatSession();
							this.activity.selectedWord.setName(word
									.getString("spell"));
							this.activity.selectedWord.setUserId(word
									.getString("id"));
							this.activity.selectedWord.setAvatar("已有" + word.getString("sum") + "人记录该单词");
							this.activity.dateWordList
									.add(this.activity.selectedWord);
							this.activity.dateWordCache
									.add(this.activity.selectedWord);

						}
					}
					// Sections are built only after every group parsed, in the same order as
					// dateEntries.
					for (int i = 0; i < this.activity.dateEntries.size(); i++) {
						this.activity.dateItems.add(new SectionItem(
								(int) this.activity.dateEntries.get(i).get("position"),
								this.activity.dateEntries.get(i).get("head").toString(),
								(int) this.activity.dateEntries.get(i).get("total")));
					}
					// The adapter gets its new sections and is notified only when the whole reply
					// parsed without error.
					this.activity.dateSectionAdapter
							.setSections(this.activity.dateItems.toArray(new SectionItem[0])); // 为了解决Collection<T>
																// to T[] 必须显示创建T[]
					this.activity.dateSectionAdapter.notifyDataSetChanged();

				} catch (Exception e) {
					// A parse failure is printed, and the lists and sections are emptied.
					e.printStackTrace();
					this.activity.dateEntries.clear();
					this.activity.dateWordList.clear();
					this.activity.dateItems.clear();
					this.activity.dateSectionAdapter.setSections(new SectionItem[0]);
					this.activity.dateSectionAdapter.notifyDataSetChanged();
				}
			}
	}
}
