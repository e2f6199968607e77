/*
 * Shows a fixed six-entry menu of listening categories and opens the matching screen when an entry
 * is tapped. The entries are built from the parallel fname and cname arrays. Positions 0–4 open
 * EcouteMenuDetailActivity with the Chinese name and a 1-based position. Position 5 opens the
 * play-history screen with the stored user id, or "0" when not logged in. A broadcast receiver for
 * the login update action is registered when the view is created and unregistered in
 * onDestroyView.
 */
package org.eldelio.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import org.eldelio.R;
import org.eldelio.activity.EcouteListHistoryActivity;
import org.eldelio.activity.EcouteMenuDetailActivity;
import org.eldelio.adapter.EcouteAdapter;
import org.eldelio.entities.Ecoute;

/**
 * 听力界面
 */
public class TingLiFragment extends Fragment {
    private ListView listview;
    private EcouteAdapter adapter;
    ArrayList<Ecoute> list = new ArrayList<Ecoute>();
    /**
     * Parallel with cname: index i of both arrays forms one entry, and both must keep six items to
     * match the loop in initAdapter and the position 5 check.
     */
    private String[] fname = {"Texte", "Actualité", "Littérature", "Pratiques", "Romantique", "Records"};
    private String[] cname = {"法语教材", "新闻时事", "法语文学", "实用法语", "浪漫法语", "播放记录"};
    private MyBR myBr;
    /**
     * Broadcast action the receiver is registered for in init.
     */
    private String UPDATE_ACTION2 = "org.eldelio.action.login.UPDATE_ACTION";
    SharedPreferences spf;
    private Context context;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field so init can look up the list from onViewCreated.
        view = inflater.inflate(R.layout.activity_ecoutemenu, null);

        /** Android 4.4 及以上清空标题 */
        if (Build.VERSION.SDK_INT >= 19) {
            getActivity().setTitle("");
        }
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // init must run first because it sets context and listview, which initAdapter uses.
        init();
        initAdapter();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Index 5 is the last entry (Records / 播放记录), which opens the history screen
                // instead of a category.
                if (position == 5) {
                    if (spf.getBoolean("isLogin", false)) {
                        Intent intent = new Intent(context, EcouteListHistoryActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", spf.getString("id", ""));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, EcouteListHistoryActivity.class);
                        Bundle bundle = new Bundle();
                        // "0" is sent in place of a user id when the isLogin flag is false or
                        // absent.
                        bundle.putString("id", "0");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, EcouteMenuDetailActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("cname", list.get(position).getCname());
                    // Positions are sent 1-based, e.g. 新闻时事 at index 1 goes out as 2.
                    bundle.putInt("position", position + 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // The same transition is applied after either kind of launch.
                getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
            }
        });

    }

    private void init() {
        context = getActivity();
        spf = getActivity().getSharedPreferences("lcf_User", getActivity().MODE_PRIVATE);
        listview = (ListView) view.findViewById(R.id.ecoutelist);
        myBr = new MyBR();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_ACTION2);
        // Registered on the activity, so it must be paired with the unregister in onDestroyView.
        getActivity().registerReceiver(myBr, filter);
    }

    private void initAdapter() {
        // The list field outlives the view, so clearing it keeps a recreated view from showing
        // twelve entries.
        list.clear();
        for (int i = 0; i < 6; i++) {
            Ecoute e = new Ecoute();
            e.setCname(cname[i]);
            e.setFname(fname[i]);
            list.add(e);
        }
        adapter = new EcouteAdapter(context, list);
        listview.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(myBr);
    }

    /**
     * Receiver registered in init for UPDATE_ACTION2 broadcasts.
     */
    public class MyBR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
        }
    }
}
