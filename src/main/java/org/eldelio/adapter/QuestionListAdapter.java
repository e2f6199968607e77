/*
 * Shows question rows: a number, a type icon chosen from the scheme, an answer count and a status
 * icon. The number comes from getHost and the status from getPath, using views cached in
 * QuestionViewHolder.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.model.Endpoint;

public class QuestionListAdapter extends BaseAdapter {
	ArrayList<Endpoint> questions;
	Endpoint currentQuestion;
	Context context;
	int answerState;

	public QuestionListAdapter(ArrayList<Endpoint> questions, Context context) {
		this.questions = questions;
		this.context = context;
	}

	@Override
	public int getCount() {

		return questions.size();
	}

	@Override
	public Object getItem(int position) {

		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionViewHolder holder;

		// currentQuestion and answerState are overwritten on every getView call.
		currentQuestion = questions.get(position);

		if (convertView == null) {
			holder = new QuestionViewHolder(this);
			convertView = View.inflate(context, R.layout.tikulistitem, null);

			holder.numberView = (TextView) convertView.findViewById(R.id.tihao);
			holder.countView = (TextView) convertView
					.findViewById(R.id.renshu);
			holder.statusView = (ImageView) convertView
					.findViewById(R.id.zhuangtai);
			holder.typeView = (ImageView) convertView
					.findViewById(R.id.type_img);

			convertView.setTag(holder);
		} else {
			holder = (QuestionViewHolder) convertView.getTag();
		}

		holder.numberView.setText("#" + currentQuestion.getHost());

		// Only schemes "2", "1" and "4" set an icon; any other value sets nothing, so a recycled
		// row keeps the icon of the item it last showed.
		if (currentQuestion.getScheme().equals("2")) {
			holder.typeView.setBackgroundResource(R.drawable.tiankong);
		} else if (currentQuestion.getScheme().equals("1")) {
			holder.typeView.setBackgroundResource(R.drawable.choose);
		} else if (currentQuestion.getScheme().equals("4")) {
			holder.typeView.setBackgroundResource(R.drawable.translate);
		}

		holder.countView.setText(currentQuestion.getPort() + " 人已回答");

		// getPath must parse as an int: 0 shows wrong_s, 1 shows right_s, and any other number
		// shows noanswer.
		answerState = Integer.parseInt(currentQuestion.getPath());

		if (answerState == 0) {
			holder.statusView.setBackgroundResource(R.drawable.wrong_s);
		} else if (answerState == 1) {
			holder.statusView.setBackgroundResource(R.drawable.right_s);
		} else {
			holder.statusView.setBackgroundResource(R.drawable.noanswer);
		}

		return convertView;
	}
}
