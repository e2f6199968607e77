/*
 * Shows a confirmation screen for a single course and submits it as an order. onCreate reads the
 * "price" extra, and initView wires the views, the adapter and the progress dialog, then calls
 * saveData. saveData builds the list rows from the static Constant course fields and posts TAG to
 * mHandle, which fills in the summary line. Tapping the submit view runs formOrder, which posts
 * the session and cart to the server. A reply with code 100 stores the fee and trade number and
 * posts FORMORDER, and mHandle then opens OrderVerify with them.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.entities.ConfirmOrderbean;
import org.eldelio.entities.Constant;

public class ConfirmCourseActivity extends RedBaseActivity implements View.OnClickListener {
    private ListView lv_order;
    private TextView tv_order_info;
    private TextView tv_order_price;
    private TextView tv_sumit_order;
    private List<ConfirmOrderbean> mlistinfo;
    private String price;
    private SharedPreferences spf;
    private AbHttpUtil util;
    private ProgressDialog mProgress;
    /**
     * What codes for mHandle: TAG refreshes the summary text, and FORMORDER launches the payment
     * screen.
     */
    private static final int TAG = 1001;
    private static final int FORMORDER = 1002;
    private MyAdapter myAdapter;
    //订单价格，从服务器获得
    String order_price = "";
    String trade_no = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_course);
        getTv_tile().setText("确认课程");
        ViewGroup parent = (ViewGroup) getLogin_icon().getParent();
        // Kept as the raw string and parsed with Double.valueOf each time it is formatted, in both
        // saveData and the TAG branch.
        price = getIntent().getStringExtra("price");
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sumit_order:
                formOrder();
                break;
            default:
                break;
        }
    }

    private void initView() {
        lv_order = (ListView) findViewById(R.id.lv_order);
        tv_order_info = (TextView) findViewById(R.id.tv_order_info);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_sumit_order = (TextView) findViewById(R.id.tv_sumit_order);
        tv_sumit_order.setOnClickListener(this);
        mlistinfo = new ArrayList<>();
        util = AbHttpUtil.getInstance(this);
        // The adapter keeps this same list object, so rows that saveData adds to mlistinfo are the
        // rows the ListView shows.
        myAdapter = new MyAdapter(mlistinfo, this);
        lv_order.setAdapter(myAdapter);
        // Mode 0 is Context.MODE_PRIVATE.
        spf = this.getSharedPreferences("lcf_User", 0);
        mProgress = new ProgressDialog(this);
        mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgress.setMessage("正在生成订单");
        // A count of 1 yields exactly one row, so the summary later reads a course count of 1.
        saveData(price, 1);
    }

    //生成订单
    private void formOrder() {
        AbRequestParams params = new AbRequestParams();
        util.setTimeout(20 * 1000);
        params.put("session", Constant.SSON);
        // The cart is the course number followed by ":1"; for course number 57 it is "57:1".
        params.put("carts", Constant.COURSE_NUMBER + ":1");
        params.put("source", "A");
        Log.e("taginfo", "参数：" + Constant.COURSE_NUMBER + ":1");
        String url = "https://courses.example/course/anew";
        util.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // A non-200 status or a code other than 100 only logs or does nothing, so the
                    // user stays on this screen and no order data is stored.
                    if (statusCode != 200) {
                        Log.e("生成订单", statusCode + "");
                    } else {
                        // 100　成功
                        JSONObject rootobject = new JSONObject(content);
                        if (rootobject.getInt("code") == 100) {
                            Log.i("taginfo", content);
                            JSONObject itemobject = rootobject.getJSONObject("result");
                            order_price = itemobject.getString("fee");
                            trade_no = itemobject.getString("trade_no");
                            // The fields are assigned before the message is sent, so the handler
                            // reads the new fee and trade number.
                            mHandle.sendEmptyMessage(FORMORDER);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                Log.i("taginfo", "//");
                // The dialog is shown when the request starts and cancelled in onFinish, so it
                // covers the whole request.
                mProgress.show();
            }

            @Override
            public void onFinish() {
                Log.i("taginfo", "//1");
                mProgress.cancel();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Failure only logs; the fee and trade number keep their previous values and no
                // navigation happens.
                Log.i("taginfo", "//2" + statusCode + "//" + content + "//" + error.toString());
            }
        });
    }

    //填充订单列表
    private void saveData(String price, int num) {
        // Every row gets the same course image, name and price; only the count text depends on
        // num.
        for (int i = 0; i < num; i++) {
            ConfirmOrderbean mConfirm = new ConfirmOrderbean();
            mConfirm.setImg(Constant.COURSE_PIC);
            mConfirm.setName(Constant.COURSE_NAME);
            // 格式化小数
            mConfirm.setPrice("¥ " + String.format("%.2f", Double.valueOf(price)));
            mConfirm.setCouresinfo0("共计" + num + "个课程，课程总价: ");
            mConfirm.setTatal("费用总计: ");
            mlistinfo.add(mConfirm);
        }
        // Posting, rather than updating the views here, means the summary text is set when the
        // handler next runs on its looper.
        mHandle.sendEmptyMessage(TAG);
    }

    /**
     * Created with the no-argument constructor, it is bound to the looper of the thread that
     * builds the activity, so both branches touch views and start activities on that thread.
     */
    private final Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAG:
                    tv_order_info.setText("共" + mlistinfo.size() + "个课程，应付金额：");
                    // The amount comes from the "price" extra, not from the server fee, and uses
                    // the same two-decimal format as the rows.
                    tv_order_price.setText("¥ " + String.format("%.2f", Double.valueOf(price)));
                    break;
                case FORMORDER:
                    // 跳转到核实课程支付页面OrderVerify
                    Intent mIntent = new Intent(ConfirmCourseActivity.this, OrderVerify.class);
                    // The fee goes under k3, the trade number under k4 and k1 (OrderVerify pays k1).
                    mIntent.putExtra("k3", order_price);
                    mIntent.putExtra("k4", trade_no);
                    mIntent.putExtra("k1", trade_no);
                    // The static flag is raised before startActivity, so it is already set when
                    // the next screen starts.
                    Constant.isfromCourse = true;
                    startActivity(mIntent);
                    break;
                default:
                    break;
            }
        }
    };

    public class MyAdapter extends BaseAdapter {
        private List<ConfirmOrderbean> mlist;
        private Context mContext;

        /**
         * The list is kept as given, not copied, so later additions by the activity change what
         * getCount and getView report.
         */
        public MyAdapter(List<ConfirmOrderbean> list, Context context) {
            mlist = list;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int i) {
            return mlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View itemView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are inflated only when no recycled view is passed in; otherwise the ViewHolder
            // stored in the tag saves the findViewById lookups.
            if (itemView == null) {
                holder = new ViewHolder();
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_confirmorderlist, null);

                holder.iv_picinfo = (ImageView) itemView.findViewById(R.id.iv_picinfo);
                holder.tv_course_info = (TextView) itemView.findViewById(R.id.tv_course_info);
                holder.tv_price0 = (TextView) itemView.findViewById(R.id.tv_price0);
                holder.tv_course_total = (TextView) itemView.findViewById(R.id.tv_course_total);
                holder.tv_price1 = (TextView) itemView.findViewById(R.id.tv_price1);
                holder.tv_feetatal = (TextView) itemView.findViewById(R.id.tv_feetatal);
                holder.tv_priice3 = (TextView) itemView.findViewById(R.id.tv_priice3);

                itemView.setTag(holder);
            } else {
                holder = (ViewHolder) itemView.getTag();
            }
            // Every bound field is set on each call, recycled or not, so no text or image from an
            // earlier position stays on a reused row.
            Glide.with(mContext)
                    .load(mlist.get(position).getImg())
                    .into(holder.iv_picinfo);
            holder.tv_course_info.setText(mlist.get(position).getName());
            // The same formatted price string is written to three views: tv_price0, tv_price1 and
            // tv_priice3.
            holder.tv_price0.setText(mlist.get(position).getPrice());
            holder.tv_course_total.setText(mlist.get(position).getCouresinfo0());
            holder.tv_price1.setText(mlist.get(position).getPrice());
            holder.tv_feetatal.setText(mlist.get(position).getTatal());
            holder.tv_priice3.setText(mlist.get(position).getPrice());
            return itemView;
        }

        class ViewHolder {
            private ImageView iv_picinfo;
            private TextView tv_course_info;
            private TextView tv_price0;
            private TextView tv_course_total;
            private TextView tv_price1;
            private TextView tv_feetatal;
            private TextView tv_priice3;
        }
    }
}
