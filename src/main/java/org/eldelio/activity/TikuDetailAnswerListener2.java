/*
 * Restores a question screen's answer state from the server when the user comes back to a
 * question. A reply of exactly "0" resets the view to unanswered: it clears the options and the
 * answer box, sets the no-answer icon and "得分：0", and sets answered to 0 and status to 2. Any
 * other reply is parsed as JSON with answer, result and score. The result picks the icon and
 * score, answered becomes 1, and then either the matching option A to D is checked or the answer
 * box is filled. A failed request resets the same fields and shows a no-network toast.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.util.ToastUtil;

class TikuDetailAnswerListener2 extends AbStringHttpResponseListener {
	/** 	
	 * 浏览其他题目进行回答后，再跳回该题目界面，显示已回答
	 */	
	final TikuDetailActivity activity;
	TikuDetailAnswerListener2(TikuDetailActivity activity){
		this.activity=activity;
	}
	@Override
    public void onStart() {
		
    }

	@Override
    public void onFinish() {
		
    }
	
	@Override
    public void onSuccess(int statusCode, String content) {
        // The plain "0" reply has to be handled before parsing, because new JSONObject("0") throws
        // and would leave the view unchanged.
        if(content.equals("0")){
        	activity.radioGroup.clearCheck();// 清除选项
        	activity.myAnswer.setText("");// 清空我的答案输入框
        	activity.statusIcon.setBackgroundResource(R.drawable.noanswer);
        	activity.answered=0;
        	activity.status=2;
        	activity.scoreText.setText("得分：0");
        	return;
        }
        else{
			try{
				JSONObject jobj=new JSONObject(content);
				String myanswer=jobj.getString("answer");
				String answer_result=jobj.getString("result");
				String score=jobj.getString("score");
				// This parse runs before the icon branches, so a non-numeric result throws
				// NumberFormatException and skips every later update. A result other than 1, 0 or
				// 9 still sets status but leaves the icon and score as they were.
				activity.status=Integer.parseInt(answer_result);
				if(answer_result.equals("1")){
					activity.statusIcon.setBackgroundResource(R.drawable.right_s);
					activity.scoreText.setText("得分："+score);
				}
				else if(answer_result.equals("0")){
					activity.statusIcon.setBackgroundResource(R.drawable.wrong_s);
					activity.scoreText.setText("得分："+score);
				}
				else if(answer_result.equals("9")){
					activity.statusIcon.setBackgroundResource(R.drawable.noanswer);
					activity.scoreText.setText("得分："+score);
				}
				activity.answered=1;// 标记为已经回答
				// A is checked by default first. The branches below rewrite all four options, and
				// a text answer leaves A checked while also filling the answer box.
				activity.radioA.setChecked(true);
				activity.radioB.setChecked(false);
				activity.radioC.setChecked(false);
				activity.radioD.setChecked(false);
				if(myanswer.equals("A")){
					activity.radioA.setChecked(true);
					activity.radioB.setChecked(false);
					activity.radioC.setChecked(false);
					activity.radioD.setChecked(false);
				}
				else if(myanswer.equals("B")){
					activity.radioA.setChecked(false);
					activity.radioB.setChecked(true);
					activity.radioC.setChecked(false);
					activity.radioD.setChecked(false);
				}
				else if(myanswer.equals("C")){
					activity.radioA.setChecked(false);
					activity.radioB.setChecked(false);
					activity.radioC.setChecked(true);
					activity.radioD.setChecked(false);
				}
				else if(myanswer.equals("D")){
					activity.radioA.setChecked(false);
					activity.radioB.setChecked(false);
					activity.radioC.setChecked(false);
					activity.radioD.setChecked(true);
				}
				else{
					/** 	
					 * 改变题目后重新回来，填空类判断
					 */
					activity.myAnswer.setText(myanswer);
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Unlike the "0" reply, this path leaves the score text unchanged.
	 */
	@Override
    public void onFailure(int statusCode, String content, Throwable error) {
		ToastUtil.showToast(activity.context, R.string.nointernet);
		activity.radioGroup.clearCheck();// 清除选项
		activity.myAnswer.setText("");// 清空我的答案输入框
		activity.statusIcon.setBackgroundResource(R.drawable.noanswer);
		activity.answered=0;
		activity.status=2;
    }
}
