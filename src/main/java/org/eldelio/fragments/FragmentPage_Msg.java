/*
 * Shows the signed-in user's list of message senders in a pull-to-refresh list and keeps it
 * current. showContent is the entry point, run on activity creation, resume, unhide and refresh.
 * With no stored user id it shows a login prompt; otherwise getData either posts to the server or
 * reloads from MsgDao. Server results, broadcasts, item taps and the row delete button all change
 * the one messageListSenders list, which the adapter displays. The receiver is registered in
 * onActivityCreated and unregistered in onDestroy.
 */
package org.eldelio.fragments;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.activity.ChattingActivity;
import org.eldelio.adapter.MsgListAdapter;
import org.eldelio.custom.CoordesListView;
import org.eldelio.custom.ListViewCompat;
import org.eldelio.custom.SlideView;
import org.eldelio.dao.MsgDao;
import org.eldelio.entities.MessageListSender;

public class FragmentPage_Msg extends Fragment implements AdapterView.OnItemClickListener,
		View.OnClickListener, SlideView.OnSlideListener, CoordesListView.RefreshListener {
	
	private MsgListAdapter adapter = null;
	private ListViewCompat mListView;
	private SharedPreferences spf = null;
	/**
	 * Backing list handed to MsgListAdapter; it is cleared and refilled in place, never replaced,
	 * so the adapter keeps the same object, and each change is followed by notifyDataSetChanged.
	 */
	private List<MessageListSender> messageListSenders = new ArrayList<MessageListSender>();
	private MsgDao md;
	private BroadcastReceiver msgListReceiver;
	/**
	 * The row whose slide menu was last reported open, so onSlide can close it when another row
	 * slides.
	 */
	private SlideView mLastSlideViewWithStatusOn;
	private LinearLayout list_empty;
	/**
	 * Stops a second server request from starting while one is pending: getData clears it and the
	 * request's onFinish sets it back.
	 */
	private boolean isCanLoad = true;
	private AbHttpUtil abUtil;
	private AbRequestParams abParams;
	private ProgressDialog pd;
	private TextView tvNoMsg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every lookup of the user's id in this class reads this preferences file, and an empty id
		// is treated as logged out in showContent.
		spf = getActivity().getSharedPreferences("lcf_User", getActivity().MODE_PRIVATE);/* 用户信息 */
		abUtil = AbHttpUtil.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_msglist, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A receiver left from an earlier onActivityCreated call is unregistered before a new one
		// is made, so the old one does not stay registered.
		if (msgListReceiver != null) {
			unRegisterBroadcastReceiver();
		}
		msgListReceiver = new MsgSenderReciver();
		md = new MsgDao(getActivity());
		pd = new ProgressDialog(getActivity());
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage("正在加载好友列表...");
		// initView must run before showContent, because showContent and the methods it reaches use
		// tvNoMsg, list_empty and adapter.
		initView();
		showContent();
		initListener();
		registerBoradcastReceiver();
	}

	private void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// The login update action empties the list and the new-message action reloads it from
		// MsgDao; both are handled in MsgSenderReciver.
		myIntentFilter.addAction("org.eldelio.action.login.UPDATE_ACTION");
		myIntentFilter.addAction("org.example.eldelio.brodcast.newmsg");
		getActivity().registerReceiver(msgListReceiver, myIntentFilter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets the empty-state text, which showContent replaces with the login prompt when no
		// user id is stored.
		tvNoMsg.setText(R.string.no_message);
		showContent();
	}

	/**
	 * Rebuilds the list from MsgDao's senders for the current user id, then shows or hides the
	 * empty view to match the new size.
	 */
	private void initData() {
		MsgDao md = new MsgDao(getActivity());
		messageListSenders.clear();
		messageListSenders.addAll(md.getChatUsers(spf.getString("id", "")));// 获取某个用户的发件人列表
		adapter.notifyDataSetChanged();
		Log.i("123", "size()------->" + messageListSenders.size());
		if (messageListSenders.size() == 0) {
			showEmpty();
		} else {
			hideEmpty();
		}
	}

	public void unRegisterBroadcastReceiver() {
		getActivity().unregisterReceiver(msgListReceiver);
	}

	private void initListener() {
		mListView.setOnRefreshListener(this);
	}

	/**
	 * Views are looked up through the activity, not the inflated fragment view, so this needs the
	 * fragment's layout to be in the activity's hierarchy, as it is from onActivityCreated.
	 */
	private void initView() {
		mListView = (ListViewCompat) getActivity().findViewById(R.id.msgList);
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		tvNoMsg = (TextView)getActivity().findViewById(R.id.no_msg);
		list_empty = (LinearLayout) getActivity()
				.findViewById(R.id.list_empty);
		adapter = new MsgListAdapter(getActivity(), messageListSenders,
				FragmentPage_Msg.this, new MsgClickListener());
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		if (messageListSenders.size() < 1) {
			showContent();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegisterBroadcastReceiver();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		tvNoMsg.setText(R.string.no_message);
		showContent();
	}

	private synchronized void getData() {
		// ListHistory false means the sender list has not been fetched yet, so it comes from the
		// server; once the request succeeds it is set true, and later calls read the local MsgDao
		// copy instead.
		if (!spf.getBoolean("ListHistory", false)) {
			// isCanLoad is checked again inside the class lock so only one request starts; once
			// onFinish sets it back, a later showContent can start another request while
			// ListHistory is still false.
			if (isCanLoad) {
				synchronized (FragmentPage_Msg.class) {
					if (isCanLoad) {
						isCanLoad = false;
						getNetMsgList();
					}
				}
			}
		} else {
			initData();// 从数据库获取本地成员列表
		}
	}

	/** 获取消息列表
	 */
	private void getNetMsgList() {
		// The list is emptied up front, and onSuccess then appends each parsed user to it.
		messageListSenders.clear();
		abParams = new AbRequestParams();
		abParams.put("receiver", spf.getString("id", ""));
		abUtil.post("http://app.example//message/alist_users", abParams,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						pd.show();
					}

					@Override
					public void onFinish() {
						isCanLoad = true;
						pd.cancel();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						pd.cancel();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject obj = new JSONObject(content);
							JSONArray jsonArray = obj.optJSONArray("users");
							// The flag is set as soon as the body parses as JSON, even when users
							// is absent, so later getData calls read MsgDao instead of the server.
							spf.edit().putBoolean("ListHistory", true).commit();
							// A missing users array adds nothing and leads to the empty view. Each
							// user is added to the visible list but saved through MsgDao only when
							// not already stored for this receiver; for example one entry with id
							// 7 yields one MessageListSender with sender_id 7.
							for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {// 解析
								JSONObject jsonObject = (JSONObject) jsonArray
										.get(i);
								String id = jsonObject.optString("id");
								String avatar = jsonObject.optString("avatar");
								String username = jsonObject
										.optString("username");
								MessageListSender msgList = new MessageListSender();
								msgList.setAvatar(avatar);
								msgList.setSender(username);
								msgList.setSender_id(id);
								messageListSenders.add(msgList);
								if (!md.isMsgSenderExist(
										spf.getString("id", ""), id)) {
									md.saveMsgSender(spf.getString("id", ""),
											msgList);
								}
							}
						    adapter.notifyDataSetChanged();  
						   if(messageListSenders.size()<1){
							   showEmpty();
						   }else{
							   hideEmpty();
						   }
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void refreshing() {
		// The refresh work waits 500 ms on the main thread, reloads through showContent, then sets
		// the header state value 3 and redraws the header with refreshViewByRefreshingState.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				showContent();
				mListView.currentHeaderState = 3;
				mListView.refreshViewByRefreshingState();
			}
		}, 500);
	}
	
	private void showContent(){
		// Clearing ListHistory while logged out means the next logged-in showContent fetches from
		// the server again.
		if (spf.getString("id", "").equals("")) {// 没有登录的情况下
			spf.edit().putBoolean("ListHistory", false)
					.commit();
			tvNoMsg.setText("请先登录！");
			showEmpty();
		}else{
			getData();	//获取数据
		}
	}

	@Override
	public void onSlide(View view, int status) {
		// Any other open row is shrunk first; when status is 2 this view becomes the remembered
		// one.
		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}
		if (status == 2) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ChattingActivity.class);
		MessageListSender sender = (MessageListSender) parent
				.getItemAtPosition(position);
		if (sender != null) {
			try {
				Integer.parseInt(sender.getNoread());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Chat opens only when the row's SlideView reports isClick; otherwise only the adapter
			// is refreshed.
			if (sender.slideView.isClick()) {
				intent.putExtra("tuid", sender.getSender_id());// 好友ID
				intent.putExtra("mSender", sender.getSender());// 好友名称
				// The unread count is reset to 0 and saved through MsgDao before the chat starts.
				sender.setNoread("0");// 未读变成已读
				md.updateMsgSender(spf.getString("id", ""), sender);// 清除当前联系人最后一条消息已读
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.otherin,
						R.anim.hold);
				// 关闭通知
				NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
				// cancelAll clears every notification this app has posted, not only this sender's.
				nm.cancelAll();
				sender.setNoread("0");
			}
			adapter.notifyDataSetChanged();
		}
	}

	public void hideEmpty() {
		// The visibility checks make hideEmpty and showEmpty repeatable; a second call changes
		// nothing.
		if (list_empty.getVisibility() == View.VISIBLE) {
			list_empty.setVisibility(View.GONE);
		}
	}

	public void showEmpty() {
		if (list_empty.getVisibility() == View.GONE) {
			list_empty.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 新消息和登录状态广播接收者，处理界面的显示
	 *
	 */
	class MsgSenderReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("org.example.eldelio.brodcast.newmsg")) {
				List<MessageListSender> receivedSenders = (List<MessageListSender>) intent
						.getSerializableExtra("messageListSenders");
				if (messageListSenders.size() < 1) {
					showEmpty();
				} else {
					hideEmpty();
				}
				// initData reloads senders from MsgDao and sets the empty view from the reloaded
				// list.
				initData();
			}
			if (intent.getAction().equals("org.eldelio.action.login.UPDATE_ACTION")) {
				// The list is emptied first, so the empty view is always shown in this branch.
				messageListSenders.clear();
				adapter.notifyDataSetChanged();
				if (messageListSenders.size() < 1) {
					showEmpty();
				} else {
					hideEmpty();
				}
			}
		}
	}

	/**
	 * Handles the row's inner button: for the holder view it hides the sender in MsgDao and
	 * removes it from the list; other view ids do nothing.
	 */
	private final class MsgClickListener implements MsgListAdapter.OnMsgItemClickListener {

		@Override
		public void onClick(View v, int position) {
			MessageListSender sender = (MessageListSender)adapter.getItem(position);
			switch(v.getId()){
			case R.id.holder:
				MsgDao msgDao = new MsgDao(getActivity());//从本地数据库删除，隐藏记录
				msgDao.hideMsgSender( spf.getString("id", ""), sender.getSender_id());
				messageListSenders.remove(sender);
				adapter.notifyDataSetChanged();
				if(messageListSenders.size()<1){
					showEmpty();
				}
				else{
					hideEmpty();
				}
				break;
			}
		}
	}
}
