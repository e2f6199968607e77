/*
 * Loads a page of tutors into TutorActivity. onStart clears firstLoad and shows the progress
 * dialog, which onFinish and onFailure cancel. onSuccess reads the next page key from "tp" and a
 * JSON array string from "c". It then appends one Tutor per entry to the shared tutors list,
 * builds a new TutorAdapter over that list and binds it to the list view.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.TutorAdapter;
import org.eldelio.model.Tutor;
import org.eldelio.util.ToastUtil;

class TutorLoadListener extends AbStringHttpResponseListener{
	final TutorActivity activity;
	TutorLoadListener(TutorActivity activity){
		this.activity=activity;
	}
	@Override
	public void onStart() {
		activity.firstLoad=false;
		activity.progressDialog.show();
	}

	@Override
	public void onFinish() {
		if(activity.progressDialog!=null)activity.progressDialog.cancel();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject tutor_object=new JSONObject(content);
			// pageKey is stored before the entries are parsed, so it changes even if a later entry
			// fails.
			activity.pageKey=tutor_object.getString("tp");
			String tutorList=tutor_object.getString("c");
			JSONArray jsonArray=new JSONArray(tutorList);
			// A JSONException on any entry stops the loop. Entries already added stay in tutors,
			// but the adapter lines are skipped for them.
			for (int i=0;i<jsonArray.length();i++){
				// 逐条添加到导师列表中
				JSONObject jsonObj=jsonArray.getJSONObject(i);
				String id=jsonObj.getString("id");
				String name=jsonObj.getString("name");
				String avatar=jsonObj.getString("avatar");
				String status=jsonObj.getString("status");
				
				Tutor qbean=new Tutor();// 新建实例
				qbean.setAvatar(avatar);
				qbean.setId(id);
				qbean.setName(name);
				qbean.setStatus(status);
				// Entries are appended rather than replacing the list, so each successful load
				// adds to what is already there.
				activity.tutors.add(qbean);
			}
			// 实例化Adapter、加载列表
			activity.tutorAdapter=new TutorAdapter(activity.context,activity.tutors);
			activity.tutorList.setAdapter(activity.tutorAdapter);
			activity.tutorAdapter.notifyDataSetChanged();// 刷新列表
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		ToastUtil.show(activity.context, R.string.nointernet);
		if(activity.progressDialog!=null)activity.progressDialog.cancel();
	}
}
