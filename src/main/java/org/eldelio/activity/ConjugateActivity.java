/*
 * Looks up the conjugation of a word typed into an EditText or picked from a grid of twelve
 * TextViews, using two HTTP endpoints. While the user types, the text is posted to an autocomplete
 * endpoint and the suggestions fill listsearch through ConjuSearchAdapter. A search posts the word
 * to a conjugation endpoint and parses the JSON into ConjugateItem head and form rows, which list
 * shows through ConjuAdapter. At start-up isVip() asks the server for the user's status, and only
 * when that request finishes does GetIntent() run a search for a word passed in the intent.
 * Non-VIP users see only the first conjugation group, plus a footer that leads to VIPinfoActivity.
 * The activity switches between the grid (rl_table), the suggestions and the results by toggling
 * their visibility.
 */
package org.eldelio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.entities.ConjugateItem;
import org.eldelio.utils.ToastUtils;

public class ConjugateActivity extends Activity implements OnClickListener{

	/**
	 * Footer shown to non-VIP users. It is inflated and added only while it is still null, so it
	 * is attached at most once per activity instance.
	 */
	private View v;
	private EditText wordInput;
	private TextView tv11,tv12,tv13,tv14,tv21,tv22,tv23,tv24,tv31,tv32,tv33,tv34;//12个按钮
	private TextView toDictionay;//跳到释义查询
	private Button searchBtn;
	private AbHttpUtil mAbHttpUtil;
	private AbRequestParams params;
	private ProgressDialog pd;
	/**
	 * The same list object is handed to ConjuAdapter, so it is always cleared and refilled in
	 * place and then followed by notifyDataSetChanged(), never replaced.
	 */
	private List<ConjugateItem> conjuListItems = new ArrayList<ConjugateItem>();
	/**
	 * Shared by reference with ConjuSearchAdapter, in the same way as conjuListItems.
	 */
	private List<ConjugateItem> searchList = new ArrayList<ConjugateItem>();
	private SharedPreferences spf;
	private ConjugateItem item;
	ConjuAdapter adapter;
	ConjuSearchAdapter searchAdapter;
	private ImageView back;
	private int count;
	/**
	 * Stays false until the verify request succeeds with a value other than "0", so any search run
	 * before then shows the non-VIP view.
	 */
	private boolean isVip;
	private RelativeLayout rl_table;
	private ListView list,listsearch;//载入查询结果
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // requestWindowFeature must be called before setContentView, which is why this step comes
		 // ahead of the layout; on API 19 and above the title is only blanked.
		 if (Build.VERSION.SDK_INT >= 19) {
			 setTitle("");
	        } else {
	        	requestWindowFeature(Window.FEATURE_NO_TITLE);
	        }
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conjugate);
		// Must run before the adapters are attached, because list and listsearch are assigned
		// here.
		initView();
		params = new AbRequestParams();
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		pd= new ProgressDialog(this);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage(getResources().getString(R.string.loading));
		spf = getSharedPreferences("lcf_User", Context.MODE_PRIVATE);
		adapter = new ConjuAdapter(this, conjuListItems);
		list.setAdapter(adapter);
		searchAdapter = new ConjuSearchAdapter(this, searchList);
		listsearch.setAdapter(searchAdapter);
		// Starts an asynchronous request whose onFinish calls GetIntent(), so an incoming word is
		// searched only after the VIP status is known or the request has failed.
		isVip();
		ButtonListener();
	}
	
	/**
	 * Reads the "word" extra and searches only when it is non-empty. It is reached through isVip's
	 * onFinish, which runs after either success or failure.
	 */
	private void GetIntent(){
		String Dictionaryword = getIntent().getStringExtra("word");
		if(!TextUtils.isEmpty(Dictionaryword)){
			wordInput.setText(Dictionaryword);
			getConjugate();
		}
	}
	
	private void ButtonListener(){
		searchBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getConjugate();
			}
		});
		
		wordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the IME search action is consumed; returning false for any other action
				// leaves it to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					getConjugate();
					handled = true ;
				}
				return handled;
			}
		});
		
		//输入内容变化时获取联想词
		wordInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any change hides the grid and results and shows the suggestions. This includes
				// setText calls from the grid or from a suggestion tap, which also send a
				// suggestion request; the getConjugate() call that follows hides the suggestions
				// again.
				rl_table.setVisibility(View.GONE);
				listsearch.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				final String input = wordInput.getText().toString().trim();
				// Empty or whitespace-only input restores the grid and clears the suggestions
				// without sending a request.
				if (TextUtils.isEmpty(input)) {
					searchList.clear();
					searchAdapter.notifyDataSetChanged();
					rl_table.setVisibility(View.VISIBLE);
					listsearch.setVisibility(View.GONE);
					return;
				}
				// A fresh params object is built for every request, so a key left over from an
				// earlier request is never sent along.
				params = new AbRequestParams();
				params.put("spell",input );
				mAbHttpUtil.post("http://dict-service.example/dict/acomplete", params, new AbStringHttpResponseListener() {
					
					@Override
					public void onSuccess(int statusCode, String content) {
						searchList.clear();
						// A body of "9" shows the no-result toast, "0" clears the suggestions
						// silently, and anything else is parsed as JSON.
						if ("9".equals(content)){
							searchAdapter.notifyDataSetChanged();
							ToastUtils.ShowToast(ConjugateActivity.this, "无查询结果");
						}else if ("0".equals(content)){
							searchAdapter.notifyDataSetChanged();
							System.out.println("返回结果为空");
						}else {
							try {
								// Expects an array of objects that each carry "spell". If the JSON
								// fails to parse partway, the rows added before the error stay and
								// are still shown by the notify below.
								JSONArray json = new JSONArray(content); //新建json数组
								for(int i = 0; i < json.length(); i++){
									JSONObject data = (JSONObject) json.get(i);    //数组数据取出来 
									String curItem = data.getString("spell");
									item = new ConjugateItem();
									item.setHead(false);
									item.setItem(curItem);
									item.setVIP(false);
									searchList.add(item);
									
								}
							} catch (JSONException e) {
								
								e.printStackTrace();
							}
							searchAdapter.notifyDataSetChanged();
							// The listener is installed again on every response. A tap copies the
							// chosen suggestion into the input, moves the cursor to the end and
							// runs the full search.
							listsearch.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
									wordInput.setText(searchList.get(position).getItem());
									wordInput.setSelection(wordInput.getText().length());
									getConjugate();
								}
								
							});
						}
					}
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onFinish() {
						
					}
					
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						
					}

				});
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	private void initView(){
		back = (ImageView) findViewById(R.id.back);
		list = (ListView) findViewById(R.id.listconj);
		listsearch = (ListView) findViewById(R.id.listsearch);
		wordInput = (EditText) findViewById(R.id.wordInput);
		searchBtn = (Button) findViewById(R.id.searchBtn);
		rl_table = (RelativeLayout) findViewById(R.id.rl_table);
		tv11 = (TextView) findViewById(R.id.conjugate_11);
		tv12 = (TextView) findViewById(R.id.conjugate_12);
		tv13 = (TextView) findViewById(R.id.conjugate_13);
		tv14 = (TextView) findViewById(R.id.conjugate_14);
		tv21 = (TextView) findViewById(R.id.conjugate_21);
		tv22 = (TextView) findViewById(R.id.conjugate_22);
		tv23 = (TextView) findViewById(R.id.conjugate_23);
		tv24 = (TextView) findViewById(R.id.conjugate_24);
		tv31 = (TextView) findViewById(R.id.conjugate_31);
		tv32 = (TextView) findViewById(R.id.conjugate_32);
		tv33 = (TextView) findViewById(R.id.conjugate_33);
		tv34 = (TextView) findViewById(R.id.conjugate_34);
		
		// All twelve cells share the activity's onClick, which tells them apart by view id.
		tv11.setOnClickListener(this);
		tv12.setOnClickListener(this);
		tv13.setOnClickListener(this);
		tv14.setOnClickListener(this);
		tv21.setOnClickListener(this);
		tv22.setOnClickListener(this);
		tv23.setOnClickListener(this);
		tv24.setOnClickListener(this);
		tv31.setOnClickListener(this);
		tv32.setOnClickListener(this);
		tv33.setOnClickListener(this);
		tv34.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		// The grid is hidden and the results list shown before the switch, so this also happens
		// for the dictionary-footer case.
		rl_table.setVisibility(View.GONE);
		list.setVisibility(View.VISIBLE);
		String string = "";
		switch (v.getId()) {
		case R.id.conjugate_11:
			string = tv11.getText().toString();
			wordInput.setText(string);
			getConjugate();
			break;
		case R.id.conjugate_12:
			string = tv12.getText().toString();
			wordInput.setText(string);
			getConjugate();
			break;
		case R.id.conjugate_13:
			string = tv13.getText().toString();
			wordInput.setText(string);
			getConjugate();
			break;
		case R.id.conjugate_14:
			string = tv14.getText().toString();
			wordInput.setText(string);
			getConjugate();
			break;
		case R.id.conjugate_21:
			string = tv21.getText().toString();
			wordInput.setText(string);
			getConjugate();
			break;
		case R.id.conjugate_22:
			string = tv22.getText().toString();
			wordInput.setText(string);
			getConjugate();
			break;
		case R.id.conjugate_23:
			string = tv23.getText().toString();
			wordInput.setText(string);
			getConjugate();
			break;
		case R.id.conjugate_24:
			string = tv24.getText().toString();
			wordInput.setText(string);
			getConjugate();
			break;
		case R.id.conjugate_31:
			string = tv31.getText().toString();
			wordInput.setText(string);
			getConjugate();
			break;
		case R.id.conjugate_32:
			string = tv32.getText().toString();
			wordInput.setText(string);
			getConjugate();
			break;
		case R.id.conjugate_33:
			string = tv33.getText().toString();
			wordInput.setText(string);
			getConjugate();
			break;
		case R.id.conjugate_34:
			string = tv34.getText().toString();
			wordInput.setText(string);
			getConjugate();
			break;
		// The footer's TextView, set up in addBtnToList. It opens DictionaryActivity with the
		// trimmed input under "conjugateword", but only when the "isLogin" preference is true.
		case R.id.tv_conjugate_todictionay:
			if(spf.getBoolean("isLogin", false)){
				Intent intent = new Intent(ConjugateActivity.this,DictionaryActivity.class);
				intent.putExtra("conjugateword",wordInput.getText().toString().trim());
				startActivity(intent);
			}else {
				Toast.makeText(ConjugateActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// Puts the cursor at the end of the text that was just set, then toggles the soft
		// keyboard.
		wordInput.setSelection(wordInput.getText().length());
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Switches to the results list even when the input is empty; in that case no request is sent
	 * and the grid visibility is left as it is.
	 */
	private void getConjugate() {
		listsearch.setVisibility(View.GONE);
		list.setVisibility(View.VISIBLE);
		final String str = wordInput.getText().toString().trim();
		if (!TextUtils.isEmpty(str)) {
			params = new AbRequestParams();
			// The word is posted under the key "mot". The progress dialog is shown in onStart and
			// cancelled in onFinish or onFailure.
			params.put("mot", str);
			mAbHttpUtil.post("http://dict-service.example/dict/aconju", params,
					new AbStringHttpResponseListener() {
						public void onStart() {
							pd.show();
						};

						public void onFinish() {
							pd.cancel();
						};

						public void onFailure(int statusCode, String content,
								Throwable error) {
							pd.cancel();
						};

						public void onSuccess(int statusCode, String content) {
							// "9" empties the results and shows the no-result toast. Any other
							// body is parsed as an object holding a "conjugaison" array of groups,
							// each with a "c" array of {"t","cj"} entries.
							if ("9".equals(content)){
								conjuListItems.clear();
								adapter.notifyDataSetChanged();
								ToastUtils.ShowToast(ConjugateActivity.this, "无查询结果");
							}else {
							try {
								JSONObject json = new JSONObject(content);
								// The returned value is discarded, but a missing "word" key still
								// throws JSONException and jumps to the catch before the old
								// results are cleared.
								json.getString("word");
								JSONArray items = json.getJSONArray("conjugaison");
								conjuListItems.clear();
								// count is reset here and then incremented once for every row that
								// addToList appends.
								count=0;
								// VIP users get every group. Each entry adds its "t" as a head row
								// and then one body row per ';'-separated form in "cj".
								if(isVip){
									for(int i = 0; i < items.length(); i++){
										JSONObject subitem = (JSONObject) items.get(i);
										subitem.getString("n");
										JSONArray items1 = subitem.getJSONArray("c");
										for(int j = 0; j < items1.length(); j++){
											JSONObject subitem1 = (JSONObject) items1.get(j);
											String subitem1T = subitem1.getString("t");
											String subitem1Cj = subitem1.getString("cj");
											addToList(true,subitem1T,false,true);
											String[] str = splitString(subitem1Cj);
											for(int m = 0; m < str.length;m++){
												// Only the last form of an entry has its divider
												// hidden. For example, cj "a;b;c" gives rows a
												// (line), b (line) and c (no line).
												if(m==str.length-1){
													addToList(false,str[m].trim(),false,false);
												}else {
													addToList(false,str[m].trim(),false,true);
												}
											}
										}
									}
									addBtnToList(); 
								}else {
										// Non-VIP users see only group 0. An empty "conjugaison"
										// array throws here, so the list, already cleared, ends up
										// empty.
										JSONObject subitem = (JSONObject) items.get(0);
										subitem.getString("n");
										JSONArray items1 = subitem.getJSONArray("c");
										for(int j = 0; j < items1.length(); j++){
											JSONObject subitem1 = (JSONObject) items1.get(j);
											String subitem1T = subitem1.getString("t");
											String subitem1Cj = subitem1.getString("cj");
											addToList(true,subitem1T,false,true);
											String[] str = splitString(subitem1Cj);
											for(int m = 0; m < str.length;m++){
												if(m==str.length-1){
													addToList(false,str[m].trim(),false,false);
												}else {
													addToList(false,str[m].trim(),false,true);
												}
											}
										}
										if(!isVip){
											// The VIP footer is built only on the first non-VIP
											// result. Tapping it opens VIPinfoActivity if the user
											// is logged in and shows a toast otherwise.
											if (v==null){
												v = View.inflate(ConjugateActivity.this, R.layout.conjugate_listitem_notvip, null);
												v.setOnClickListener(new OnClickListener() {
													
													@Override
													public void onClick(View v) {
														if (!spf.getBoolean("isLogin", false)) {
															Toast.makeText(ConjugateActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
														} else {
														startActivity(new Intent(ConjugateActivity.this,VIPinfoActivity.class));
														}
													}
												});
												// The dictionary footer goes in first, while the
												// list has no footers, so it sits above the VIP
												// footer.
												addBtnToList();
												list.addFooterView(v);
												// Setting the adapter again after addFooterView lets
												// the ListView wrap it together with the footer,
												// which older Android versions require because they
												// only accept footers added before setAdapter.
												list.setAdapter(adapter);
											}
										}
								}
								adapter.notifyDataSetChanged();
							} catch (JSONException e) {
								
								e.printStackTrace();
								adapter.notifyDataSetChanged();
							}}
						};
					});
			// The grid is hidden only once a request has actually been sent.
			rl_table.setVisibility(View.GONE);
		}
	}
	//toDictionay
	private void addBtnToList() {
		// A new footer is inflated on every call and gets the activity as its click listener, but
		// it is attached only when the list has no footer yet. Repeated searches therefore never
		// stack dictionary footers.
		View v2 = View.inflate(ConjugateActivity.this, R.layout.conjugate_listitem_todictionary, null);
		toDictionay = (TextView) v2.findViewById(R.id.tv_conjugate_todictionay);
		toDictionay.setOnClickListener(this);
		if (list.getFooterViewsCount() == 0) {
			list.addFooterView(v2);
		}
	}
	
	
	/**
	 * Appends one row to conjuListItems: b marks a head row and show controls the divider, while
	 * the VIP flag is always false. The caller must notify the adapter afterwards.
	 */
	public void addToList(boolean b, String item2, boolean z, boolean show) {
		item = new ConjugateItem();
		item.setHead(b);
		item.setItem(item2);
		item.setVIP(false);
		item.setShowline(show);
		conjuListItems.add(item);
		count++;
		item = null;
	}
	
	
	/**
	 * String.split drops trailing empty strings, so "a;b;" gives two forms, while "" gives one
	 * empty form. Callers trim each piece.
	 */
	public String[] splitString(String s){
		String[] str;
		str = s.split(";");
		return str;
	}
	
	/**
	 * Renders the autocomplete suggestions from searchList with one row layout and one view type.
	 */
	public class ConjuSearchAdapter  extends BaseAdapter{//继承自BaseAdapter
		private List<ConjugateItem> itemList;
	    private LayoutInflater mInflater;
	    
	    public static final int ITEM_BODY = 1;
	    public ConjuSearchAdapter(Context context, List<ConjugateItem> conjuListItems) {
	        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        itemList = conjuListItems;
	        }

	    @Override
	        public int getCount() {
	            return itemList.size();
	        }
	        @Override
	        public Object getItem(int position) {
	            return itemList.get(position);
	        }
	        @Override
	        public long getItemId(int position) {
	            return position;
	        }
	        
	        @Override
			public int getViewTypeCount() {
				return 1;
			}
	        
	        @Override
	        public int getItemViewType(int position) {
	            return ITEM_BODY;
	        }
	        
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            
	            int type = getItemViewType(position);
	            
	            // A row is inflated with its holder the first time; after that the holder stored
	            // in the tag is reused and only the text is reset.
	            if (convertView == null) {
	                switch (type) {    
	                
	                case ITEM_BODY:
	                	convertView = mInflater.inflate(R.layout.conjugate_listitem_search, parent, false);
	                    HolderBody holderBody = new HolderBody(convertView);
	                    holderBody.tv_conju_cj.setText(itemList.get(position).getItem());
	                    convertView.setTag(holderBody);    
	                    break;
	                }
	            
	            } else {
	            	switch (type) {
	                case ITEM_BODY:
	                	HolderBody holderBody = (HolderBody) convertView.getTag();
	                	holderBody.tv_conju_cj.setText(itemList.get(position).getItem());
	                    break;
	                }
	            }
	            return convertView;
	        }
	        
	        class HolderBody {
	        	private TextView tv_conju_cj;  
	        	private View view_cj;
	            public HolderBody(View view) {
	                tv_conju_cj = (TextView)view.findViewById(R.id.tv_conjugate_cj);
	                view_cj = view.findViewById(R.id.view_cj);
	            }
	        }

	}
	
	/**
	 * Renders conjuListItems, choosing the head layout or the body layout for each row from the
	 * item's head flag.
	 */
	public class ConjuAdapter  extends BaseAdapter{//继承自BaseAdapter
		private List<ConjugateItem> itemList;
	    private LayoutInflater mInflater;
	    public static final int ITEM_HEAD = 0;
	    public static final int ITEM_BODY = 1;
	    public static final int ITEM_NOTVIP = 2;
	    public ConjuAdapter(Context context, List<ConjugateItem> conjuListItems) {
	        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        itemList = conjuListItems;
	        }

	    @Override
	        public int getCount() {
	            return itemList.size();
	        }
	        @Override
	        public Object getItem(int position) {
	            return itemList.get(position);
	        }
	        @Override
	        public long getItemId(int position) {
	            return position;
	        }
	        
	        @Override
			public int getViewTypeCount() {
				// The ListView keeps a separate recycling pool for each type, so a recycled
				// convertView always matches the layout and holder type the switch expects.
				return 3;
			}
	        
	        @Override
	        public int getItemViewType(int position) {
	            return itemList.get(position).isHead() ?ITEM_HEAD : ITEM_BODY;
	        }
	        
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            
	            int type = getItemViewType(position);
	            
	            if (convertView == null) {
	                switch (type) {
	                case ITEM_HEAD:    
	                	convertView = mInflater.inflate(R.layout.conjugate_listitem_head, parent, false);
	                	HolderHead holderHead = new HolderHead(convertView);
	                    holderHead.tv_conju_t.setText(itemList.get(position).getItem());
	                    convertView.setTag(holderHead);
	                    break;
	                
	                case ITEM_BODY:
	                	convertView = mInflater.inflate(R.layout.conjugate_listitem_cj, parent, false);
	                    HolderBody holderBody = new HolderBody(convertView);
	                    holderBody.tv_conju_cj.setText(itemList.get(position).getItem());
	                    // INVISIBLE hides the divider but keeps its space, so every body row has
	                    // the same height.
	                    if (itemList.get(position).isShowline()) {
	                    	holderBody.view_cj.setVisibility(View.VISIBLE);
							} else {
								holderBody.view_cj.setVisibility(View.INVISIBLE);
							}
	                    convertView.setTag(holderBody);    
	                    break;
	                }
	            
	            } else {
	            	switch (type) {
		                case ITEM_HEAD:    
		                	HolderHead holderHead = (HolderHead) convertView.getTag();
		                	holderHead.tv_conju_t.setText(itemList.get(position).getItem());
		                    break;
		                
		                case ITEM_BODY:
		                	HolderBody holderBody = (HolderBody) convertView.getTag();
		                	holderBody.tv_conju_cj.setText(itemList.get(position).getItem());
		                	// The divider state has to be set again on recycled rows, because the
		                	// view may have come from a row with the opposite setting.
		                	if (itemList.get(position).isShowline()) {
		                		holderBody.view_cj.setVisibility(View.VISIBLE);
							} else {
								holderBody.view_cj.setVisibility(View.INVISIBLE);
							}
		                    break;
	                }
	            }
	            return convertView;
	        }
	        
	        class HolderBody {
	        	private TextView tv_conju_cj;  
	        	private View view_cj;
	            public HolderBody(View view) {
	                tv_conju_cj = (TextView)view.findViewById(R.id.tv_conjugate_cj);
	                view_cj = view.findViewById(R.id.view_cj);
	            }
	        }
	        class HolderHead {
	        	private TextView tv_conju_t;   
	            public HolderHead(View view) {
	                tv_conju_t = (TextView)view.findViewById(R.id.tv_conju_t);  
	            }
	        }

	}
	
	//判断是否是vip权限
	public void isVip(){
		// Posts the stored "id" preference (empty if missing) to the verify endpoint. A body of
		// "0" means not VIP, and any other body means VIP.
		AbHttpUtil httputil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("user_id", spf.getString("id", ""));
		httputil.post("http://dict-service.example/vip/verify", params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				if(content.equals("0")){
					isVip = false;
				}else {
					isVip = true;
				}
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				// Runs after both success and failure, so an incoming word is always searched.
				// After a failure isVip keeps its previous value.
				GetIntent();
			}
			
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Toast.makeText(ConjugateActivity.this, R.string.nointernet, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	
	//按下物理按键back时，返回到上一Activity
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back closes the activity with the right_back exit animation; the key event is still
		// passed on to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.right_back);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
