/*
 * Shows the logged-in user's conversation contacts and keeps them current. On first use for an
 * account, the contacts come from the server through MessageUsersListener, which stores them in
 * the local database and sets the ListHistory flag. After that, refreshState reads the database
 * through loadMessages instead. The messages list is shared with the adapter, the receiver, the
 * delete listener and the server listener, and each notifies the adapter after changing it.
 * onCreate must run first, because initViews and refreshState use the prefs and HTTP client it
 * sets.
 */
package org.eldelio.fragments;

import android.app.NotificationManager;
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.eldelio.R;
import org.eldelio.activity.ChattingActivity;
import org.eldelio.adapter.MessageListAdapter;
import org.eldelio.custom.ListViewCompat;
import org.eldelio.custom.CoordesListView;
import org.eldelio.custom.ScrollStateListener;
import org.eldelio.custom.SlideView;
import org.eldelio.database.MessageDao2;
import org.eldelio.model.Sender;

/*
 * 消息界面，显示所有联系人
 */
public class MessageListFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, CoordesListView.RefreshListener, ScrollStateListener {
    ListViewCompat listView;

    private LinearLayout emptyLayout;

    private AbHttpUtil http;
    private AbRequestParams params;
    private SlideView openedSlideView;
    MessageDao2 dao;
    private TextView noMsgText;

    MessageListAdapter adapter = null;
    private BroadcastReceiver receiver;
    SharedPreferences prefs = null;
    /**
     * This list is mutated in place, not reassigned, so the adapter built in initViews keeps
     * seeing the current contents.
     */
    List<Sender> messages = new ArrayList<>();
    /**
     * Guard against a second server fetch: loadHistoryIfNeeded clears it before the request, and
     * MessageUsersListener.onFinish sets it back.
     */
    boolean loading = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A receiver left by an earlier call on this same fragment instance is unregistered before
        // a new one replaces it, so it is not registered twice.
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
        receiver = new MessageReceiver(this);
        dao = new MessageDao2(getActivity());
        initViews();
        refreshState();
        setListeners();
        registerReceiver2();
    }

    // 注册消息接收器
    private void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("org.eldelio.action.login.UPDATE_ACTION");
        filter.addAction("org.hualin.eldelio.brodcast.newmsg");
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * Rebuilds the shown list from the database contacts for the current user id, then sets the
     * empty view from the new size.
     */
    final void loadMessages() {
        MessageDao2 dao = new MessageDao2(getActivity());
        messages.clear();
        messages.addAll(dao.loadVisibleContacts(prefs.getString("id", "")));
        adapter.notifyDataSetChanged();
        Log.i("123", "size()------->" + messages.size());
        if (messages.size() == 0)
            showEmptyView();
        else
            hideEmptyView();
    }

    private void setListeners() {
        listView.setOnRefreshListener(this);
    }

    private void initViews() {
        listView = ((ListViewCompat) getActivity().findViewById(R.id.msgList));
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        noMsgText = (TextView) getActivity().findViewById(R.id.no_msg);
        emptyLayout = (LinearLayout) getActivity().findViewById(R.id.list_empty);
        adapter = new MessageListAdapter(getActivity(), messages, this,
                new MessageDeleteClickListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // initViews may call refreshState here, and onActivityCreated calls it again right after.
        // The loading flag is already false by then, so the second call starts no second server
        // fetch while the first is pending.
        if (messages.size() < 1) {
            refreshState();
        }
    }

    private synchronized void loadHistoryIfNeeded() {
        if (! prefs.getBoolean("ListHistory", false)) {
            if (loading) {
                synchronized (MessageListFragment.class) {
                    if (loading) {
                        loading = false;
                        fetchUsers();
                    }
                }
            }
        } else {
            loadMessages();
        }
    }

    private void fetchUsers() {
        // The list is emptied before the request so the listener's results are not appended to
        // rows from an earlier load.
        messages.clear();
        params = new AbRequestParams();
        params.put("receiver", prefs.getString("id", ""));
        http.post("http://site.example//message/alist_users", params, new MessageUsersListener(this));
    }

    final void refreshState() {
        // An empty stored id means no logged-in user. ListHistory is then reset so the next login
        // fetches from the server again, and a login prompt is shown.
        if (! (prefs.getString("id", "").equals(""))) {
            loadHistoryIfNeeded();
        } else {
            prefs.edit().putBoolean("ListHistory", false).commit();
            noMsgText.setText("请先登录！");
            showEmptyView();
        }
    }

    @Override
    public void refreshing() {
        // Pull-to-refresh hands off to StopRefreshTask after 500 ms on this thread's looper; that
        // task reloads and resets the header.
        new Handler().postDelayed(new StopRefreshTask(this), 500);
    }

    @Override
    public void onStateChanged(View v, int state) {
        // Only one row may stay slid open: a state change from any other row closes the one
        // recorded before.
        if (openedSlideView != null && openedSlideView != v) {
            openedSlideView.close();
        }

        // State 2 records the reporting row as the open one; other states leave the record
        // unchanged.
        switch (state) {
            case 2: {
                openedSlideView = (SlideView) v;
            }
        }
    }

    public void unregisterReceiver2() {
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msglist, container, false);
        return view;
    }

    public void hideEmptyView() {
        // Both toggles act only between VISIBLE and GONE, so a layout that is INVISIBLE is left as
        // it is.
        if (emptyLayout.getVisibility() == View.VISIBLE)
            emptyLayout.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        if (emptyLayout.getVisibility() == View.GONE)
            emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getActivity().getSharedPreferences("lcf_User", getActivity().MODE_PRIVATE);
        http = AbHttpUtil.getInstance(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver2();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This runs on both hide and show. It resets the text that the logged-out path may have
        // replaced, then reloads.
        noMsgText.setText(R.string.no_message);
        refreshState();
    }

    @Override
    public void onItemClick(AdapterView arg0, View view, int position, long arg3) {
        Intent toChatting = new Intent();
        toChatting.setClass(getActivity(), ChattingActivity.class);
        Sender curUser = (Sender) arg0.getItemAtPosition(position);
        if (curUser != null) {
            try {
                Integer.parseInt(curUser.getNoread());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A tap on a row that is slid open only redraws; only a closed row opens the chat.
            if (curUser.slideView.isClosed()) {
                toChatting.putExtra("tuid", curUser.getSenderId());
                toChatting.putExtra("mSender", curUser.getName());
                // The unread count is reset to "0" and written to the database before the chat
                // starts, and all of the app's shown notifications are cleared.
                curUser.setNoread("0");
                dao.updateContact(prefs.getString("id", ""), curUser);
                startActivity(toChatting);
                ((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                curUser.setNoread("0");
            }
            ;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        noMsgText.setText(R.string.no_message);
        refreshState();
    }

}
