/*
 * Feeds a list with one row per lyric line taken from an integer-keyed map, and draws the row at
 * EcouteActivity.lrcIndex larger and selected. When EcouteActivity.isopen is set, each row's text
 * is split on spaces and every word gets a click span. Tapping a word strips its punctuation,
 * opens a popup and posts the word to a dictionary service, and the HTML answer is shown in the
 * popup's WebView. The tapped word, progress bar and WebView are adapter fields, so the newest
 * popup owns them and its refresh button looks up whichever word was tapped last.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.activity.EcouteActivity;
import org.eldelio.entities.LyricObject;
import org.eldelio.views.EcouteSpecialTextView;

public class XinwenLyricAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Rows are looked up with the position as the key, so the keys must run from 0 to size-1; a
	 * gap gives a null row that getView then dereferences.
	 */
	private TreeMap<Integer, LyricObject> lrc_map;
	private Typeface typeface;

	public XinwenLyricAdapter(Context context,
			TreeMap<Integer, LyricObject> lrc_map) {
		this.context = context;
		this.lrc_map = lrc_map;
		// Loaded once here from the assets and shared by every row this adapter builds.
		this.typeface = Typeface.createFromAsset(context.getAssets(),
				"font/Arial.ttf");
	}

	@Override
	public int getCount() {
		return lrc_map.size();
	}

	@Override
	public Object getItem(int position) {
		return lrc_map.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		viewHold view = null;
		LyricObject temp = lrc_map.get(position);

		if (convertView == null) {
			view = new viewHold();
			convertView = View.inflate(context, R.layout.itemaudio, null);
			view.lyric_tv = (EcouteSpecialTextView) convertView
					.findViewById(R.id.tv_audio);
			view.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			convertView.setTag(view);
		} else {
			view = (viewHold) convertView.getTag();
		}

		// The SPANNABLE buffer type must be set before getEachWord runs, because that method casts
		// the text to Spannable and attaches spans to it in place.
		view.lyric_tv.setText(temp.lrc, TextView.BufferType.SPANNABLE);

		// In word mode the row lets its focusable text view take focus, and a movement method
		// passes taps on to the word spans; otherwise the row keeps focus and the text is not
		// focusable.
		if (EcouteActivity.isopen) {
			view.ll.setDescendantFocusability(LinearLayout.FOCUS_AFTER_DESCENDANTS); 
			view.lyric_tv.setFocusable(true);
			getEachWord(view.lyric_tv, parent);
			view.lyric_tv.setMovementMethod(EcouteSpecialTextView.LocalLinkMovementMethod.getInstance());
		} else {
			view.ll.setDescendantFocusability(LinearLayout.FOCUS_BEFORE_DESCENDANTS); 
			view.lyric_tv.setFocusable(false);
		}
		view.lyric_tv.setTypeface(typeface);
		// Both branches set the size and the selection, so a recycled view drops the previous
		// row's highlight; only the current lyric line gets 17 and selected.
		if (position == EcouteActivity.lrcIndex) {
			view.lyric_tv.setTextSize(17);
			view.lyric_tv.setSelected(true);
		} else {
			view.lyric_tv.setTextSize(16);
			view.lyric_tv.setSelected(false);
		}
		return convertView;
	}
	
	// Makes each space-separated word of the text clickable
	public void getEachWord(TextView textView, ViewGroup parent) {
	    Spannable spans = (Spannable) textView.getText();
	    // A trailing space is appended so the last word also ends at a space index; for example
	    // "hi you" becomes "hi you " with spaces at 2 and 6, which gives spans 0–2 and 3–6.
	    Integer[] indices = getIndices(
	            textView.getText().toString().trim() + " ", ' ');
	    int start = 0;
	    int end = 0;
	    for (int i = 0; i < indices.length; i++) {
	        ClickableSpan clickSpan = getClickableSpan(parent);
	        end = (i < indices.length ? indices[i] : spans.length());
	        spans.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	        // Moves one past the space so the next word starts after it.
	        start = end + 1;
	    }
	}
	
    /**
     * Builds a fresh span for each word, but every span writes the same adapter fields word, pb
     * and web.
     */
    private ClickableSpan getClickableSpan(final ViewGroup parent) {
        return new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                TextView tv = (TextView) widget;
                // The clicked word is read from the view's current selection range, not from the
                // span's own bounds.
                String s = tv.getText()
                        .subSequence(tv.getSelectionStart(),
                                tv.getSelectionEnd()).toString();
                // Strips commas, question marks, brackets, parentheses, dots, exclamation marks,
                // quotes, 《》, colons and hyphens, so "word," is looked up as "word".
                word = s.replaceAll("[\\,\\?\\[\\]\\(\\)\\.\\!\\...\"《》\\:\\-]+", "");
                LayoutInflater mLayoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View prView = mLayoutInflater.inflate(
                        R.layout.popover_showed_view, null);
                TextView wordtv = (TextView) prView.findViewById(R.id.textView1);
                ImageView back = (ImageView) prView.findViewById(R.id.back);
                ImageView btnrefresh = (ImageView) prView.findViewById(R.id.back2);
                pb = (ProgressBar) prView.findViewById(R.id.poppb);
                web = (WebView) prView.findViewById(R.id.wordview);
                wordtv.setText(word);
                // Spans the full width at a fixed height of 600 pixels.
                final PopupWindow mPw = new PopupWindow(prView,
                        LinearLayout.LayoutParams.MATCH_PARENT, 600);
                
                btnrefresh.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads the adapter field when the button is clicked, so after another
						// word has been tapped this refresh looks up that newer word.
						String s = word;
						getWord(s);
					}
				});
                
                back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mPw.dismiss();
					}
				});
                
                // The lookup starts before the popup is shown; the request's onStart makes the
                // progress bar visible.
                getWord(word);
                mPw.setOutsideTouchable(true);
                // A background drawable is set together with outside-touchable so that a touch
                // outside the popup can dismiss it.
                mPw.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.common_textfield_background));
                mPw.showAtLocation(widget, Gravity.CENTER, 0, 0);
                Log.d("tapped on:", word);
            }
            
            // Posts the word as the "mot" form field; the callbacks below drive the shared pb and
            // web fields.
            private void getWord(String word){
            	AbHttpUtil util = AbHttpUtil.getInstance(context);
            	AbRequestParams params = new AbRequestParams();
            	params.put("mot", word);
            	util.post("http://learn-app.example/dict/asearch", params, new AbStringHttpResponseListener() {
        			@Override
        			public void onSuccess(int statusCode, String result) {
        				web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        				// Clears the previous explanation first, so a failed parse leaves the view
        				// empty instead of showing the last word's entry.
        				web.loadDataWithBaseURL(null, "", "text/html", "UTF-8",null);
        				try {
							JSONObject jsobj = new JSONObject(result);
							// The response must be a JSON object whose "explaination" string holds
							// HTML; if the key is missing or the JSON is bad, only the stack trace
							// is printed.
							web.loadDataWithBaseURL(null, jsobj.getString("explaination"), "text/html", "UTF-8",null);
							web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); 
							web.getSettings().setSupportZoom(true);
							web.getSettings().setTextZoom(100);
						} catch (JSONException e) {
							e.printStackTrace();
						}
        				
        			}

					@Override
					public void onStart() {
						pb.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFinish() {
						pb.setVisibility(View.GONE);
					}
					
					@Override
        			public void onFailure(int statusCode, String content, Throwable error) {
						// Only a toast is shown; the WebView keeps whatever it last displayed.
						Toast.makeText(context, "加载失败...", Toast.LENGTH_SHORT).show();
        			}
        		});
            }

            // Left empty so the words keep their plain text style instead of the default link
            // colour and underline.
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
    }
    
    private String word;
    private float x,y;
    ProgressBar pb;
	WebView web;
    
	/**
	 * Returns every position of c in s in ascending order, or an empty array when c does not
	 * occur; for "a b " and ' ' it returns [1, 3].
	 */
	public static Integer[] getIndices(String s, char c) {
	    int pos = s.indexOf(c, 0);
	    List<Integer> indices = new ArrayList<Integer>();
	    while (pos != -1) {
	        indices.add(pos);
	        pos = s.indexOf(c, pos + 1);
	    }
	    return (Integer[]) indices.toArray(new Integer[0]);
	}

	/**
	 * Stored as the row's tag so that recycled rows skip the findViewById calls.
	 */
	class viewHold {
		EcouteSpecialTextView lyric_tv;
		LinearLayout ll;
	}

}
