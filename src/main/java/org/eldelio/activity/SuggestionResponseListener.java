/*
 * Turns the autocomplete reply, a JSON array of objects with a spell field, into ChatSession
 * entries named after each suggestion. It shows them in listView through a new SimpleLineAdapter,
 * and a failure only shows a no-network toast.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.SimpleLineAdapter;
import org.eldelio.model.ChatSession;

class SuggestionResponseListener extends AbStringHttpResponseListener {

    final SearchTextWatcher parent;

    SuggestionResponseListener(SearchTextWatcher searchtextwatcher) {
        parent = searchtextwatcher;
    }

public void onFailure(int i, String s, Throwable throwable) {
    Toast.makeText(parent.activity.context, R.string.nointernet, 0).show();
}

public void onFinish() {
}

public void onStart() {
}

public void onSuccess(int i, String s) {
    // A fresh list replaces words on every reply, so suggestions from earlier keystrokes are
    // dropped.
    parent.activity.words = new ArrayList<>();
    try {
        JSONArray jsonarray = new JSONArray(s);
        for(int j = 0; j < jsonarray.length(); j++) {
            // selectedWord is reassigned for each item and ends up pointing at the last
            // suggestion.
            parent.activity.selectedWord = new ChatSession();
            JSONObject jsonobject = jsonarray.getJSONObject(j);
            parent.activity.selectedWord.setName(jsonobject.getString("spell"));
            parent.activity.words.add(parent.activity.selectedWord);
        }

    }
    catch(JSONException jsonexception) {
        jsonexception.printStackTrace();
    }
    // Runs even after a JSON error, showing whatever entries were parsed, possibly none.
    parent.activity.adapter = new SimpleLineAdapter(parent.activity.words, parent.activity.context);
    parent.activity.listView.setAdapter(parent.activity.adapter);
    parent.activity.adapter.notifyDataSetChanged();
}
}
