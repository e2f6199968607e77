/*
 * Shows the list of courses in an XListView. onCreateView keeps one inflated view across
 * recreations and rebinds it. It then either shows the items it already has or fetches them with
 * saveFrenchCourse. A successful reply replaces mCourseitem; onFinish posts LOADFINISH, and the
 * handler closes the progress dialog and attaches the adapter. A failure swaps the list for a
 * refresh button. Tapping an item copies its picture, name and number into Constant's static
 * fields before opening the detail activity.
 */
package org.eldelio.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;
import com.cc.util.AbAppUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.activity.FrenchCouseDetailActivity;
import org.eldelio.adapter.FrenchCourseAdapter;
import org.eldelio.entities.Constant;
import org.eldelio.entities.Courseitem;
import org.eldelio.views.XListView;
import org.eldelio.views.XListViewFooter;

public class FragmentPage_FrenchCourse extends Fragment implements View.OnClickListener, XListView.IXListViewListener {
	/**
	 * Kept across onCreateView calls, so the layout is inflated only once per fragment instance.
	 */
	View view = null;// 加载页面
	private TextView btn_refresh;// 点击刷新
	private List<Courseitem> mCourseitem = new ArrayList<Courseitem>();// 课程数据集
	private FrenchCourseAdapter madapter;
	ProgressDialog mProgress;// 进度条信息
	private LinearLayout lly;
	private AbHttpUtil util;// 网络连接加载
	private boolean canreFresh;// 是否可刷新
	private boolean canload;// 是否加载更多
	private XListView xl_list;
	/**
	 * Both start at "1"; onLoadMore parses them into ipage and itotal.
	 */
	private String page = "1";// 当前页
	private String total = "1";// 总页数
	private int itotal = 1;
	private int ipage = 1;
	private static final int LOADFINISH = 100;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (view == null) {
			view = inflater.inflate(R.layout.fragment_frenchcourse, null);
		}
		// A View can have only one parent. The reused view is detached from its old container
		// before it is returned, so the framework can attach it again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// Runs on every onCreateView. It finds the views again, creates a new ProgressDialog and
		// resets both flags to true.
		initView();
		// With items already loaded, the adapter is attached at once. Otherwise an empty adapter
		// is created and the handler attaches it once the request finishes.
		if (mCourseitem.size() > 0) {
			madapter = new FrenchCourseAdapter(getActivity(), mCourseitem);
			xl_list.setAdapter(madapter);
			Log.e("加载信息", mCourseitem.size() + "");
		} else {
			madapter = new FrenchCourseAdapter(getActivity(), mCourseitem);
			saveFrenchCourse();
		}

		return view;
	}

	private void initView() {
		btn_refresh = (TextView) view.findViewById(R.id.btn_refresh);
		lly = (LinearLayout) view.findViewById(R.id.ll_btn_refresh);
		btn_refresh.setOnClickListener(this);
		xl_list = (XListView) view.findViewById(R.id.xl_list);
		xl_list.setXListViewListener(this);
		xl_list.setPullLoadEnable(true);
		mProgress = new ProgressDialog(getActivity());
		mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mProgress.setMessage("正在加载数据");
		util=AbHttpUtil.getInstance(getActivity());
		canreFresh = true;
		canload = true;
	}

	/**
	 * 点击操作
	 * 
	 * @param :通过View的Id识别是哪一个事件按钮
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// btn_refresh sits in ll_btn_refresh, which is shown only after a failed request, and
		// retries the same request.
		case R.id.btn_refresh:
			saveFrenchCourse();
			break;
		default:
			Log.i("messageTip", "控件点击事件");
		}

	}

	/**
	 * Handles LOADFINISH sent from onFinish. Setting the adapter again makes the list rebuild from
	 * mCourseitem, which onSuccess has just filled.
	 */
	final Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOADFINISH:
				// 数据加载结束
				mProgress.cancel();
				Log.e("loadFinish-->", "数据加载结束");
				Log.e("加载信息", "数据加载结束");
				xl_list.setAdapter(madapter);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 
	 * 加载课程信息
	 */
	public void saveFrenchCourse() {
		// The request carries no parameters. The 20000 ms timeout is set on the util instance that
		// initView obtained.
		AbRequestParams params = new AbRequestParams();
		util.setTimeout(20000);
		util.post("http://app.example/course/alist", params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e("statusCode", content + "");
				lly.setVisibility(View.GONE);
				xl_list.setVisibility(View.VISIBLE);
				try {
					// mHintView is a static field, so this visibility applies to every
					// XListViewFooter.
					XListViewFooter.mHintView.setVisibility(View.VISIBLE);
					// A status other than 200 returns early and leaves the existing items
					// untouched.
					if (statusCode != 200) {
						Log.e("statusCode", statusCode + "状态码有误");
						return;
					} else {
						JSONObject rootjson = new JSONObject(content);
						JSONArray resultarray = rootjson.getJSONArray("result");
						// Each reply replaces the list rather than adding to it. If a
						// JSONException occurs partway through, the list keeps only the items
						// parsed before it.
						mCourseitem.clear();
						for (int i = 0; i < resultarray.length(); i++) {
							JSONObject itemObject = resultarray.getJSONObject(i);
							String number = itemObject.getString("number");
							String title = itemObject.getString("title");
							String iv_pic = itemObject.getString("picture");
							int width = itemObject.getInt("width");
							int height = itemObject.getInt("height");
							String price = itemObject.getString("price");
							String level = itemObject.getString("level");
							String num = itemObject.getString("lessons");
							String type = itemObject.getString("type");
							// The constructor takes the values in a different order from the
							// reads: number, picture, width, height, title, level, price, lessons,
							// type.
							Courseitem mCourse = new Courseitem(number, iv_pic, width, height, title, level, price, num, type);
							mCourseitem.add(mCourse);
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				xl_list.stopRefresh();
				// 更新刷新时间
				xl_list.setRefreshTime(new Date().toLocaleString());
				canreFresh = true;
			}

			// 开始执行前
			@Override
			public void onStart() {
				mProgress.show();
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
				mHandle.sendEmptyMessage(LOADFINISH);

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// On failure, the refresh layout replaces the list, the footer hint is hidden and
				// the pull-to-refresh header is stopped.
				mProgress.cancel();
				lly.setVisibility(View.VISIBLE);
				xl_list.setVisibility(View.GONE);
				XListViewFooter.mHintView.setVisibility(View.GONE);
				xl_list.stopRefresh();
				Toast.makeText(getActivity(), R.string.nointernet, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set here rather than in onCreateView because xl_list is already bound by the time this
		// runs.
		xl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The click position is one ahead of the list index: position 1 maps to
				// mCourseitem index 0. The detail activity receives the chosen course through
				// Constant's static fields, not through intent extras.
				Constant.COURSE_PIC = mCourseitem.get(position - 1).getIv_img();
				Constant.COURSE_NAME = mCourseitem.get(position - 1).getCourse_name();
				Constant.COURSE_NUMBER = mCourseitem.get(position - 1).getCourse_number();
				Log.i("课程编号", "//" + Constant.COURSE_NUMBER);
				startActivity(new Intent(getActivity(), FrenchCouseDetailActivity.class));
				Log.e("信息跳转", "------");
			}

		});
	}

	@Override
	public void onRefresh() {
		// With no network, the refresh is stopped at once and the footer hint is hidden, so no
		// request is sent.
		if (!AbAppUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT).show();
			xl_list.stopRefresh();
			XListViewFooter.mHintView.setVisibility(View.GONE);
		} else {
			XListViewFooter.mHintView.setVisibility(View.VISIBLE);
			// Refreshing is allowed only while canreFresh is true; otherwise a "too frequent"
			// toast is shown.
			if (canreFresh) {
				saveFrenchCourse();
				Log.e("加载信息", "onRefresh");
			} else {
				Toast.makeText(getActivity(), "您的操作太过频繁", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onLoadMore() {
		if (!AbAppUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT).show();
			xl_list.stopLoadMore();
			XListViewFooter.mHintView.setVisibility(View.GONE);
		} else {
			// 加载更多处理
			XListViewFooter.mHintView.setVisibility(View.VISIBLE);
			// For example, with page "1" and total "1", ipage = 1 and itotal = 1. The check 1 < 1
			// fails, so the "last page" toast shows and loading stops. With total "3", ipage
			// becomes 2, page becomes "2", and saveFrenchCourse runs again.
			itotal = Integer.parseInt(total);
			ipage = Integer.parseInt(page);
			if (ipage >= 1 && ipage < itotal) {
				if (canload) {
					ipage++;
					page = ipage + "";
					saveFrenchCourse();
					Log.e("加载信息", "onLoadMore()");
				} else {
					Toast.makeText(getActivity(), "您的操作太过频繁", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), "已经是最后一页", Toast.LENGTH_SHORT).show();
				xl_list.stopLoadMore();
			}
		}
	}
}
