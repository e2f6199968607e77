/*
 * Drives a sign-up screen that registers an account by email or by mobile phone against a remote
 * service. Four text watchers check each field as it changes, show a tick or cross icon beside it,
 * and set flag1 to flag4. The submit button posts the form only when all four flags are true. The
 * mode toggles relabel the same four input fields, clear them, and switch isGetCheckCode, which
 * both the watchers and the submit handler branch on. In phone mode a separate button requests a
 * verification code and starts a countdown on that button's label.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.RedBaseActivity;
import org.eldelio.utils.MyCount;
import org.eldelio.utils.ToastUtils;

public class RegisterActivity extends RedBaseActivity {

	private EditText email, pwd, pwd_again, nc;
	private TextView register, warning, tv_title_left, tv_title_right,
			tv_left_one, tv_left_two, tv_left_three, tv_left_one_bref,
			tv_left_two_takeCheckCode, tv_agree;
	private ImageView img1, img2, img3, img4, iv_left, iv_right;
	/**
	 * Validity of the four rows, from top to bottom; they are written only by the text watchers
	 * and init, and all four must be true before either registration request is sent.
	 */
	private boolean flag1, flag2, flag3, flag4;
	// 邮箱注册，手机注册的布局
	private LinearLayout ly_mailBox, ly_telphone;
	/**
	 * Shared HTTP helper obtained in init; every request in this screen posts through it and
	 * reports back via AbStringHttpResponseListener callbacks.
	 */
	private AbHttpUtil mAbHttpUtil;
	ProgressDialog proDia; // 注册：正在提交
	private MyCount myCount;
	/**
	 * Read by every text watcher and by the submit handler to decide which rules and which
	 * endpoint apply, so it must be switched before the fields are cleared.
	 */
	private Boolean isGetCheckCode = false; // 是否使用手机注册
	/**
	 * Phone number last used to request a verification code, taken trimmed from the first input
	 * field.
	 */
	private String mphone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: init binds every view and the HTTP helper, and the listener
		// setup methods that follow dereference those fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initActionBar();
		init();
		tranferRegister();

		emailListen();
		passListen();
		passagain();
		ncListen();
		warning();
		tv_left_two_takeCheckCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取验证码
				mphone = email.getText().toString().trim();
				Log.e("test", "mphone：" + mphone);
				// Only the length of the trimmed text is checked here, not the isMobileNO pattern
				// that drives flag1, so any 11 characters will start a request.
				if (mphone.length() != 11) {
					Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT)
							.show();
				} else {
					// MyCount is given a total of 60 000 ms, a 1 000 ms interval and the send-code
					// label; it is kept in a field so onDestroy can cancel it.
					myCount = new MyCount(60 * 1000, 1000,
							tv_left_two_takeCheckCode);
					myCount.start();
					getCheckCode(mphone);
				}

			}
		});

		register();
		findAgreement();
	}

	/**
	 * 跳到协议页面
	 * 
	 */
	private void findAgreement() {
		tv_agree.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this,
						AgreementActivity.class);
				startActivity(intent);
			}
		});
	}

	private void initActionBar() {
		getTv_tile().setText("注册法语角账号");
		// The login icon supplied by RedBaseActivity is detached from its parent view, so it does
		// not appear in this screen's action bar.
		ViewGroup parent = (ViewGroup) getLogin_icon().getParent();
		parent.removeView(getLogin_icon());
	}

	private void register() {
		register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 提交注册数据
				proDia = ProgressDialog.show(RegisterActivity.this, "",
						"正在注册，请稍后...");
				// The dialog is shown before validation; both registration methods dismiss it on
				// every path, either right away when a flag is false or in the response callbacks.
				proDia.setCancelable(true);
				proDia.show();
				if (!isGetCheckCode) {
					email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
					pwd.setInputType(InputType.TYPE_CLASS_TEXT);

					registerByMail();
				} else {
					email.setInputType(InputType.TYPE_CLASS_NUMBER);
					pwd.setInputType(InputType.TYPE_CLASS_NUMBER);
					registerByTelphone();
				}
			}
		});
	}

	/**
	 * Clearing each field fires its text watcher, which re-evaluates the flag against the empty
	 * text and makes the icon visible; the icons are hidden only after that, so they end up
	 * hidden.
	 */
	private void initContent() {
		// 点击切换注册时，初始化输入框内容
		email.setText("");
		pwd.setText("");
		pwd_again.setText("");
		nc.setText("");
		img1.setVisibility(View.GONE);
		img2.setVisibility(View.GONE);
		img3.setVisibility(View.GONE);
		img4.setVisibility(View.GONE);
	}

	/***
	 * 手机注册
	 */
	private void registerByTelphone() {
		// In phone mode the four flags mean a valid phone number, a six-digit code, a 6 to 16
		// character alphanumeric password and a valid nickname.
		if (flag1 && flag2 && flag3 && flag4) {
			AbRequestParams params = new AbRequestParams();
			params.put("telephone", email.getText().toString());
			params.put("username", nc.getText().toString());
			// The second field holds the SMS verification code in phone mode and the third holds
			// the password, as relabelled by the phone toggle in tranferRegister.
			params.put("code", pwd.getText().toString());
			params.put("password", pwd_again.getText().toString());
			params.put("source", "A");
			mAbHttpUtil.post("http://service.example/site/aregister_tel", params,
					new AbStringHttpResponseListener() {
						@Override
						public void onStart() {
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							Log.i("手机注册", "返回内容：" + content);
							// Stays empty if the body is not JSON or has no "code" key; then
							// neither branch below matches and only the dialog is dismissed.
							String code = "";
							try {
								JSONObject jsonObject = new JSONObject(content);
								code = jsonObject.getString("code");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							if (code.equals("200")) {
								// On code "200" the screen closes, and the username and password
								// fields held by LoginActivity are emptied before the success
								// toast is shown.
								finish();
								LoginActivity.et_username.setText("");
								LoginActivity.et_password.setText("");
								Toast.makeText(RegisterActivity.this,
										"注册成功", Toast.LENGTH_LONG).show();
							} else {
								// Code "201" means the account already exists; all four fields are
								// cleared and their icons hidden, much as initContent does.
								if (code.equals("201")) {
									Toast.makeText(RegisterActivity.this,
											"该邮箱已被注册", Toast.LENGTH_LONG).show();
									email.setText("");
									pwd.setText("");
									pwd_again.setText("");
									nc.setText("");
									img1.setVisibility(View.GONE);
									img2.setVisibility(View.GONE);
									img3.setVisibility(View.GONE);
									img4.setVisibility(View.GONE);
								} else {
									if (content.equals("0")) {
										Toast.makeText(RegisterActivity.this,
												"注册失败", Toast.LENGTH_LONG)
												.show();
									}
								}
							}
							// Reached on every outcome of a successful HTTP exchange, so the
							// progress dialog never stays up after a reply arrives.
							proDia.dismiss();
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							// Any transport-level failure is reported to the user as a network
							// problem, whatever statusCode holds.
							Toast.makeText(RegisterActivity.this, "您的网络未连接，请先设置网络！",
									Toast.LENGTH_LONG).show();
							proDia.dismiss();
						}

					});
		} else {
			proDia.dismiss();
			Toast.makeText(this, "请按要求注册", Toast.LENGTH_LONG).show();
		}
	}

	private void registerByMail() {
		// 邮箱注册
		if (flag1 && flag2 && flag3 && flag4) {
			AbRequestParams params = new AbRequestParams();
			// The first input field holds the email address in this mode; the nickname field
			// becomes "username" on the server side.
			params.put("email", email.getText().toString());
			params.put("username", nc.getText().toString());
			params.put("password", pwd_again.getText().toString());
			params.put("source", "A");

			mAbHttpUtil.post("http://service.example/site/aregister", params,
					new AbStringHttpResponseListener() {
						@Override
						public void onStart() {
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							Log.i("邮箱注册", "返回内容：" + content + "//"
									+ statusCode);
							// Defaults to empty so that a parse failure falls through every
							// comparison below without a toast.
							String code = "";
							try {
								JSONObject jsonObject = new JSONObject(content);
								code = jsonObject.getString("code");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							if (code.equals("200")) {
								finish();
								LoginActivity.et_username.setText("");
								LoginActivity.et_password.setText("");
								Toast.makeText(RegisterActivity.this,
										"注册成功", Toast.LENGTH_LONG).show();
							} else {
								if (code.equals("201")) {
									Toast.makeText(RegisterActivity.this,
											"该邮箱已被注册", Toast.LENGTH_LONG).show();
									email.setText("");
									pwd.setText("");
									pwd_again.setText("");
									nc.setText("");
									img1.setVisibility(View.GONE);
									img2.setVisibility(View.GONE);
									img3.setVisibility(View.GONE);
									img4.setVisibility(View.GONE);
								} else {
									// A "0" code gives a failure toast; any other unexpected code
									// only dismisses the dialog.
									if (code.equals("0")) {
										Toast.makeText(RegisterActivity.this,
												"注册失败", Toast.LENGTH_LONG)
												.show();
									}
								}
							}
							proDia.dismiss();
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							Toast.makeText(RegisterActivity.this, "您的网络未连接，请先设置网络！",
									Toast.LENGTH_LONG).show();
							proDia.dismiss();
						}

					});
		} else {
			proDia.dismiss();
			Toast.makeText(this, "请按要求注册", Toast.LENGTH_LONG).show();
		}
	}

	private void tranferRegister() {
		// 邮箱注册，手机注册是否转换两个布局
		ly_mailBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set first because initContent below clears the fields, and their watchers must
				// already apply the email rules to the empty text.
				isGetCheckCode = false;
				tv_title_left.setTextColor(getResources().getColor(
						R.color.phone_my_account_register_mail_style_text));
				iv_left.setImageResource(R.color.phone_my_account_register_line_left_half);
				tv_title_right.setTextColor(getResources().getColor(
						R.color.no_choice));
				iv_right.setImageResource(R.color.phone_my_account_register_line_right_half);
				tv_left_one.setText(R.string.phone_my_account_email);
				tv_left_one_bref.setVisibility(View.GONE);
				email.setHint(R.string.phone_my_account_email_rigister_hint);
				tv_left_two.setText(R.string.phone_my_account_pwd);
				pwd.setHint(R.string.phone_my_account_pwd_hint);
				tv_left_two_takeCheckCode.setVisibility(View.GONE);
				tv_left_three.setText(R.string.phone_my_account_pwdagain);
				pwd_again.setHint(R.string.phone_my_account_again_hint);
				// The first password field is masked in email mode, and the phone prefix text and
				// send-code button are hidden.
				pwd.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				initContent();
			}
		});
		ly_telphone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set before initContent so the watchers fired by clearing the fields use the
				// phone rules: the second field becomes the code and the third becomes the
				// password.
				isGetCheckCode = true;
				tv_title_right
						.setTextColor(getResources()
								.getColor(
										R.color.phone_my_account_register_mail_style_text));
				iv_right.setImageResource(R.color.phone_my_account_register_line_left_half);
				tv_title_left.setTextColor(getResources().getColor(
						R.color.no_choice));
				iv_left.setImageResource(R.color.phone_my_account_register_line_right_half);
				tv_left_one.setText(R.string.phone_my_account_phone);
				tv_left_one_bref.setVisibility(View.VISIBLE);
				email.setHint(R.string.phone_my_account_phone_hint);
				tv_left_two.setText(R.string.checkCode);
				pwd.setHint(R.string.input_check_code);

				tv_left_two_takeCheckCode.setVisibility(View.VISIBLE);
				tv_left_three.setText(R.string.phone_my_account_pwd);
				pwd_again.setHint(R.string.phone_my_account_pwd_hint);
				// Each setInputType call replaces the whole input type, so the field ends up with
				// the later value.
				pwd.setInputType(InputType.TYPE_CLASS_NUMBER);
				pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				initContent();

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown exists only after a code was requested, hence the null check before
		// cancelling it.
		if (myCount != null) {
			myCount.cancel();
		}
	}

	/**
	 * 获取验证码
	 */
	private void getCheckCode(String telephone) {
		AbRequestParams params = new AbRequestParams();
		params.put("telephone", telephone);
		Log.e("test", params.toString());
		mAbHttpUtil.post("http://service.example/site/asms", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.e("发送消息", "返回内容：" + content + "///" + statusCode);
						// Both branches show the server's "message" text to the user; a body
						// without "code" or "message" throws JSONException and only a stack trace
						// is printed.
						try {
							JSONObject jsonObject = new JSONObject(content);
							String code = jsonObject.getString("code");
							String message = jsonObject.getString("message");
							if (code.equals("200")) {
								ToastUtils.ShowToast(RegisterActivity.this,
										message);
							} else {
								ToastUtils.ShowToast(RegisterActivity.this,
										message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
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
						ToastUtils.ShowToast(RegisterActivity.this, "网络有问题，请稍后发送");

					}
				});

	}

	private void warning() {
		warning.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The four numbered rules are passed as the "hint" extra to TopRightDialog, which
				// displays them.
				String hints = "1. 使用邮箱注册并作为登录名\n" + "2. 密码为6到16位字母和数字的组合\n"
						+ "3. 重复输入密码必须一致才能注册\n"
						+ "4. 输入的昵称可以为汉字、数字和字母的组合；昵称可以使用字符“_”但不能放在最后一位";
				Intent intent = new Intent(RegisterActivity.this,
						TopRightDialog.class);
				intent.putExtra("hint", hints);
				startActivity(intent);
			}
		});

	}

	private void ncListen() {
		nc.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				img4.setVisibility(View.VISIBLE);
				// Nickname rule: 3 to 24 letters, digits, underscores or CJK ideographs, not
				// ending in an underscore.
				if (isNc(nc.getText().toString(), 3, 24)) {
					img4.setImageResource(R.drawable.ic_checked);
					flag4 = true;
				} else {
					img4.setImageResource(R.drawable.ic_closed_normal);
					flag4 = false;
				}
			}

			private boolean isNc(String snc, int min, int max) {
				// Java's \w here is ASCII letters, digits and underscore; the range adds CJK
				// ideographs, and (?<!_) rejects a trailing underscore, so "abc" and "ab_c" match
				// while "ab_" and "ab" do not.
				String regex = "[\\w\u4E00-\u9FA5]{" + min + "," + max + "}(?<!_)";
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(snc);
				return matcher.matches();
			}
		});
	}

	private void passagain() {
		pwd_again.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				img3.setVisibility(View.VISIBLE);
				// The third field is a password confirmation in email mode but the actual password
				// in phone mode, so the rule depends on the mode.
				if (!isGetCheckCode) {
					// Plain string equality with no trimming, so "abc123 " does not match
					// "abc123".
					if (pwd_again.getText().toString()
							.equals(pwd.getText().toString())) {
						img3.setImageResource(R.drawable.ic_checked);
						flag3 = true;
					} else {
						img3.setImageResource(R.drawable.ic_closed_normal);
						flag3 = false;
					}
				} else {
					// Trimmed first here, so surrounding spaces do not count against the 6 to 16
					// character limit.
					if (isPwd(pwd_again.getText().toString().trim())) {
						img3.setImageResource(R.drawable.ic_checked);
						flag3 = true;
					} else {
						img3.setImageResource(R.drawable.ic_closed_normal);
						flag3 = false;
					}
				}
			}

			private boolean isPwd(String textmin) {
				// Only ASCII letters and digits, 6 to 16 of them: "abc123" passes, "abc12" and
				// "abc 123" fail.
				String regex = "^[a-zA-Z0-9]{6,16}$";
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(textmin);
				return matcher.matches();
			}

		});
	}

	private void passListen() {
		pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!isGetCheckCode) {
					img2.setVisibility(View.VISIBLE);
					// Editing the first password rechecks the confirmation too: with "abc123" in
					// both fields, changing the first to "abc124" turns flag3 false and the third
					// icon to a cross.
					flag3 = pwd_again.getText().toString()
							.equals(pwd.getText().toString());
					img3.setImageResource(flag3 ? R.drawable.ic_checked
							: R.drawable.ic_closed_normal);
					if (isPwd(pwd.getText().toString())) {
						img2.setImageResource(R.drawable.ic_checked);
						flag2 = true;
					} else {
						img2.setImageResource(R.drawable.ic_closed_normal);
						flag2 = false;
					}
				} else {
					// The check icon for the code field is kept invisible in phone mode, yet flag2
					// is still updated from the code check below.
					img2.setVisibility(View.INVISIBLE);
					if (isCheckCode(pwd.getText().toString())) {
						img2.setImageResource(R.drawable.ic_checked);
						flag2 = true;
					} else {
						img2.setImageResource(R.drawable.ic_closed_normal);
						flag2 = false;
					}
				}
			}

			private boolean isPwd(String textmin) {
				/**
				 * 密码格式判定
				 */
				String regex = "^[a-zA-Z0-9]{6,16}$";
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(textmin);
				return matcher.matches();
			}

			/**
			 * 验证码判定
			 */
			private boolean isCheckCode(String code) {
				// With matches() the whole text must be six digits whose first is 1 to 9: "123456"
				// passes, "012345" and "1234567" fail.
				String regex = "[1-9]\\d{5}(?!\\d)";
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(code);
				return matcher.matches();

			}
		});
	}

	private void emailListen() {
		email.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The first field takes an email address or a phone number depending on the mode,
				// and flag1 follows whichever rule applies.
				if (!isGetCheckCode) {
					img1.setVisibility(View.VISIBLE);
					if (isEmail(email.getText().toString())) {
						img1.setImageResource(R.drawable.ic_checked);
						flag1 = true;
					} else {
						img1.setImageResource(R.drawable.ic_closed_normal);
						flag1 = false;
					}
				} else {
					img1.setVisibility(View.VISIBLE);
					if (isMobileNO((email.getText().toString()))) {
						img1.setImageResource(R.drawable.ic_checked);
						flag1 = true;
					} else {
						img1.setImageResource(R.drawable.ic_closed_normal);
						flag1 = false;
					}
				}
			}

			private boolean isEmail(String semail) {

				// 验证email的正则表达式
				String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(semail);
				return matcher.matches();
			}

			public boolean isMobileNO(String mobiles) {
				// Eleven digits starting with 1: "13812345678" passes, while "23812345678" and
				// "1381234567" fail.
				Pattern p = Pattern.compile("^((1[0-9][0-9]))\\d{8}$");
				Matcher m = p.matcher(mobiles);
				boolean matches = m.matches();
				return matches;
			}
		});
	}

	private void init() {
		// The view IDs tie these fields to activity_register; every listener set up in onCreate
		// relies on these being bound first.
		email = (EditText) findViewById(R.id.phoneMyAccountRegisterEmail);
		pwd = (EditText) findViewById(R.id.phoneMyAccountRegisterPwd);
		pwd_again = (EditText) findViewById(R.id.phoneMyAccountRegisterPwdAgain);
		nc = (EditText) findViewById(R.id.phoneMyAccountRegisterNC);
		img1 = (ImageView) findViewById(R.id.regist_iv_name);
		img2 = (ImageView) findViewById(R.id.regist_iv_pass);
		img3 = (ImageView) findViewById(R.id.regist_iv_pass_again);
		img4 = (ImageView) findViewById(R.id.regist_iv_nc);
		tv_agree = (TextView) findViewById(R.id.tv_agree);// 注册协议

		iv_left = (ImageView) findViewById(R.id.phoneMyAccountRegisterLineLeftHalf);
		iv_right = (ImageView) findViewById(R.id.phoneMyAccountRegisterLineLeftHalf2);

		register = (TextView) findViewById(R.id.phoneMyAccountRegister);
		warning = (TextView) findViewById(R.id.phoneMyAccountWarning);

		tv_title_left = (TextView) findViewById(R.id.phoneMyAccountRegisterMailStyleText);
		tv_title_right = (TextView) findViewById(R.id.phoneMyAccountRegisterMailStyleText2);
		ly_mailBox = (LinearLayout) findViewById(R.id.phoneMyAccountRegisterMailStyle);
		ly_telphone = (LinearLayout) findViewById(R.id.phoneMyAccountRegisterMailStyle2);
		tv_left_one = (TextView) findViewById(R.id.phoneMyAccountRegisterEmailText);
		tv_left_one_bref = (TextView) findViewById(R.id.tv_phone);
		tv_left_two = (TextView) findViewById(R.id.phoneMyAccountRegisterPwdText);
		tv_left_two_takeCheckCode = (TextView) findViewById(R.id.tv_sendCheckCode);
		tv_left_three = (TextView) findViewById(R.id.phoneMyAccountRegisterPwdAgainText);
		// Obtained with this activity as its context, so callbacks arrive for this screen's
		// requests.
		mAbHttpUtil = AbHttpUtil.getInstance(this);

		// All fields start empty, so nothing can be submitted until every watcher has accepted its
		// field.
		flag1 = false;
		flag2 = false;
		flag3 = false;
		flag4 = false;
	}
}
