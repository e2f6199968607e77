/*
 * Central table of endpoint URLs, string keys and integer codes, plus a small response holder.
 * Most URLs are built by appending a path to APP_PATH, APP_PATH2 or CHAT_FILE_PATH, so changing
 * one base moves every endpoint derived from it. Because these are static final String constant
 * expressions, the compiler copies their values into each class that reads them, and callers must
 * be recompiled after a change. A few statics are not final and act as process-wide mutable state.
 * The instance part (code with a ResultBean holding a list of CBean items) is a separate data
 * holder that shares nothing with the constants.
 */
package org.eldelio.entities;

import java.util.List;

public class Constant {
	/**
	 * Compile-time boolean constants, so the compiler can remove any branch guarded by them when
	 * they are false; flipping either one needs a rebuild of every class that reads it.
	 */
	public final static boolean DEBUG = true;
	public final static boolean BRANCH = true;
	/**
	 * Ends with a slash, so the suffixes appended to it start without one, as in "site/aregister";
	 * without that slash the host and the path would run together.
	 */
	public final static String APP_PATH = "http://site.example/";
	/**
	 * Same site as APP_PATH but without the trailing slash; every constant built on it supplies
	 * the separator in its own suffix, which starts with "//".
	 */
	public final static String APP_PATH2 = "http://site.example";
	/**
	 * CHAT_FILE_PATH and ILANGS hold the same value but are separate constants, so editing one
	 * leaves the other pointing at the old host.
	 */
	public final static String CHAT_FILE_PATH = "http://chat.example";
	public final static String ILANGS = "http://chat.example";
	/**
	 * Built on APP_PATH2, while CHATHISTORY below is built on CHAT_FILE_PATH, so the chat list and
	 * the chat history point at different hosts.
	 */
	public final static String CHAT_LIST = APP_PATH2 + "//message/alist_users";
	public final static String CHATHISTORY = CHAT_FILE_PATH + "/message/history";
	public final static String AVATAR_PATH = APP_PATH + "uploads/avatar/";
	public final static String LEFTPIC = APP_PATH + "app_back";
	public final static String APPTYPE = "LCF";
	/**
	 * Plain string keys, not endpoints. The Java name and the value differ in places (I_TOKEN
	 * holds "i_token"), so search by value when tracing where a key is read or written.
	 */
	public final static String ID = "id";
	public final static String NAME = "name";
	public final static String REGISTER = APP_PATH + "site/aregister";
	public final static String PWD = "pwd";
	public final static String HEAD = "head";
	public final static String SESSION = "session";
	/**
	 * Not final and initially null, unlike its neighbours; any class may assign it at runtime, so
	 * readers must handle null until something sets it.
	 */
	public static String SSON = null;
	public final static String I_TOKEN = "i_token";
	public final static String POST_CONTENT = "post_content";
	public final static String POST_TITLE = "post_title";
	public final static String REFRESH = "refresh";
	public final static String QM = "QM";
	public final static String HUMOURLIST = APP_PATH + "blague/alist";
	public final static String HUMOURDETAIL = APP_PATH + "blague/aview";
	public final static String CULTURELIST = APP_PATH + "faguowenhua/alist";
	public final static String CULTUREDETAIL = APP_PATH + "faguowenhua/aview";
	public final static String FOODLIST = APP_PATH + "recette/alist";
	public final static String FOODDETAIL = APP_PATH + "recette/aview";
	public final static String DICTYF = APP_PATH + "grammaire/alist";
	public final static String YUFADETAIL = APP_PATH + "grammaire/aview";
	public final static String NEWSLIST = APP_PATH + "news/alist";
	public final static String NEWSDETAIL = APP_PATH + "news/aview";
	public final static String TALKLIST = APP_PATH + "parlons/alist";
	public final static String SHOUTING = APP_PATH + "parlons/aview";
	public final static String SHAKE = APP_PATH2 + "//shake";
	public final static String FEEDBACK = APP_PATH + "feedback/new";
	public final static String TIMU = APP_PATH + "question/aview";
	public final static String TIJIAO = APP_PATH + "question/answer";
	public final static String TIJIAO2 = APP_PATH + "question/aanswer";
	public final static String NOT_ANSWER = APP_PATH + "question/alist_noanswer";
	public final static String WRONG_QUESTIONS = APP_PATH + "question/alist_wrong";
	public final static String ANSWERED = APP_PATH + "question/alist_answered";
	public final static String PAIHANG = APP_PATH + "question/arank";
	/**
	 * Integer codes rather than URLs; together with the msg_ codes further down, all of them are
	 * distinct values.
	 */
	public final static int DETAILLIST = 106;
	public final static int DETAILLISTWRONG = 107;
	public final static int PBSHOW = 102;
	public final static String TJST = APP_PATH + "parlons/acomment";
	public final static String ZIXUNPL = APP_PATH + "news/comment";
	public final static String ZIXUNNUM = APP_PATH + "news/comments";
	public final static String SSPL = APP_PATH + "parlons/acomments";
	public final static String AUDIOTJ = APP_PATH + "parlons/arecord";
	public final static String DOC_LIST = APP_PATH + "docs/alist";
	public final static String DOCS_AVIEW = APP_PATH + "docs/aview";
	public final static String DOCS_ADOWNLOAD = APP_PATH + "docs/adownload";
	public final static String WC_LOGIN = APP_PATH + "site/asocial_login";
	public final static String ISVIP = APP_PATH + "vip/verify";
	
	/**
	 * A key string, not a URL, even though it sits among endpoints; ISVIP above is the matching
	 * endpoint.
	 */
	public final static String VIP = "vip";

	public final static String APROVERB = APP_PATH + "refer/aproverb";
	public final static String APROVERBS = APP_PATH + "refer/aproverbs";
	public final static String FNAMEALL = APP_PATH2 + "//refer/aprenom";
	public final static String FNAME = APP_PATH2 + "//refer/aprenoms";

	//发现模块
	public final static String ITEM_ALIST = APP_PATH2 + "//item/alist";
	public final static String ITEM_AVIEW = APP_PATH2 + "//item/aview";
	
	// 更新版本更新
	public static final String CHECKVERSION = "apps/version";
	/**
	 * Relative paths with no host, unlike most entries here; they form a full address only once
	 * joined to a base such as APP_PATH, which UPLOAD below already includes.
	 */
	public static final String appUpdate = "uploads/apps/lcf.apk";
	public static final String UPLOAD = APP_PATH + "apps/install";

	// dict
	public static final String TUPIANLIST = APP_PATH + "dict/aphoto_json";
	public static final String CONJUGATE = APP_PATH + "dict/aconju";
	public static final String DICTSEARCH = APP_PATH + "dict/asearch";
	public static final String DICTLIST = APP_PATH + "dict/acomplete";
	public static final String DICTADD = APP_PATH + "dict/nwadd";
	public static final String DICTDELETE = APP_PATH + "dict/nwdelete";
	public static final String DICTSEARCHEXIST = APP_PATH2 + "//dict/nwexist";
	public static final String XUANXIANG = APP_PATH + "question/aexist";
	/**
	 * Resolves to the same path as DICTLIST; the two are independent constants, so changing one
	 * does not change the other.
	 */
	public static final String CONJUGATESPELL = APP_PATH + "dict/acomplete";
	public static final String ANEW_WORDS_DATE = APP_PATH + "dict/anwords_date";
	public static final String ANEW_WORDS_ALPHA = APP_PATH + "dict/anwords_alpha";
	public static final String ANEW_WORD_DETAIL = APP_PATH + "dict/anword";

	// 听力
	public static final String AEBOOK = APP_PATH + "ecoute/aebook";
	public static final String BOOKCATEGORY = APP_PATH + "ecoute/aebooks";
	/**
	 * A dotted identifier rather than a URL, like LOGIN_ACTION and BRODCAST_NEW_MESSAGE further
	 * down; none of them is built from a base path, so changing APP_PATH leaves them alone.
	 */
	public static final String RADIO_SERVICE = "org.hualin.eldelio.radio.service.MUSIC_SERVICE";

	// 课程模块部分URL
	public static final String JLIST = APP_PATH + "jours/aids"; // 获取所有日志id
	public static final String YIJULIST = APP_PATH + "jours/list";
	public static final String NEWJOURSDAYLIST = APP_PATH
			+ "jours/alist_month";
	public static final String NEWJOURSMONTHLIST = APP_PATH
			+ "jours/alist_months";
	public static final String NEWJOURSTOP = APP_PATH + "jours/alist_top";
	public static final String RENDEZVOUSLIST = APP_PATH + "rendezvous/alist";
	public static final String RENDEZVOUSLIST2 = APP_PATH + "ami/alist";
	public static final String RENDEZVOUSINFO = APP_PATH + "ami/aview";
	public static final String TUTORLIST = APP_PATH + "prof/alist";
	public static final String TUTORINFO = APP_PATH + "prof/aview";
	public static final String FRENCHCOURSELIST = APP_PATH + "course/alist";
	public static final String FRENCHCOURSEBRIEF = APP_PATH + "course/aview";
	public static final String FRENCHCOURSETIMELIST = APP_PATH + "lesson/alist";
	public static final String FRENCHCOURSETIMEDETAIL = APP_PATH
			+ "lesson/aaview";
	public static final String MYFRENCHCOURSE = APP_PATH + "course/amy";
	public static final String MAKEORDER = APP_PATH + "course/anew";

	// 个人信息模块
	public static final String USERINFODETAIL = APP_PATH
			+ "account/ainfo_view";
	public static final String USERINFODETAIL2 = APP_PATH + "user/aview";
	public static final String XIUGAI = APP_PATH + "account/ainfo";
	public static final String VIPINFO = APP_PATH + "user/vip";
	public static final String vipurl = APP_PATH + "vip/ajoin";
	public static final String FRENCHINFODETAIL = APP_PATH
			+ "account/afrench_view";
	public static final String FRENCHXIUGAI = APP_PATH
			+ "account/afrench_update";
	public static final String AMI_AVISITS = APP_PATH + "ami/avisits";
	public static final String AMI_HXNAME = APP_PATH + "ami/hxname";
	public static final String CITIES = APP_PATH + "ami/cities";// 获取城市列表接口
	public static final String PICTURE_UPLOAD = APP_PATH
			+ "ami/picture_upload";
	public static final String PICTURE_SAVE = APP_PATH + "ami/picture_save";

	// 聊天模块
	public static final String VISIT = APP_PATH + "ami/avisit";
	public static final String PRIVATE_CHATHISTORY = APP_PATH
			+ "message/ahistory";
	public static final String LOG = APP_PATH + "log/new";
	public static final String ADDRESS_ALIST = APP_PATH2 + "//address/alist";
	public static final String ADDRESS_ADD = APP_PATH2 + "//address/add";
	public static final String ADDRESS_DEL = APP_PATH2 + "//address/del";

	public static final String ORDERS_ALIST = APP_PATH2 + "//orders/alist";
	public static final String ORDERS_ANEW = APP_PATH2 + "//orders/anew";
	public static final String TRANSLATE = APP_PATH + "trans/atext"; // 翻译

	public static final String MRHEAD = APP_PATH + "account/aavatars";
	public static final String MRBG = APP_PATH + "comm/bgs";
	public static final String REGISTER_TEL = APP_PATH + "site/aregister_tel";// 电话号码注册
	public static final String REGISTER_CHECK_CODE = APP_PATH + "site/asms";// 发送验证码
	public static final String FORGET_PASSWORD = APP_PATH + "site/aemail";
	public static final String ACCOUNT_APASS = APP_PATH + "account/apass";// 修改密码
	// 点赞与评论
	public static final String GETZAN = APP_PATH + "comm/likes";
	public static final String CANCELZAN = APP_PATH + "comm/like_del";
	public static final String ADDZAN = APP_PATH + "comm/like_add";
	public static final String ISZAN = APP_PATH + "comm/liked";
	public static final String TOPICLIST = APP_PATH + "topic/alist";
	public static final String TOPICDETAIL = APP_PATH + "topic/aview";
	public static final String COMMENT_ALL = APP_PATH2 + "//comment/all";
	public static final String COMMENT_NEW = APP_PATH + "comment/new";

	// 在线问答接口
	public static final String QUESTIONS = APP_PATH
			+ "question/alista";

	public static final String TOPIC_ANEW = APP_PATH + "topic/anew";

	public static final String TOPICNUM = APP_PATH + "topic/comments";
	public static final String TOPICPL = APP_PATH + "topic/comment";
	public static final String isTSC = APP_PATH + "topic/favorid";
	public static final String PERSONALBG = APP_PATH + "comm/bg_update";
	public static final String BIND = APP_PATH + "site/asocial_bind";
	public static final String ISBIND = APP_PATH + "site/asocial_binded";
	//关于软件
	public static final String AGREEMENT = APP_PATH + "site/aextra";

	/**
	 * Uses the ws scheme with its own host and port instead of APP_PATH, so moving the main site
	 * does not move this socket endpoint.
	 */
	public static final String WEBSOCKETURI = "ws://203.0.113.10:9505";

	/**
	 * Consecutive integer codes that are distinct from DETAILLIST, DETAILLISTWRONG and PBSHOW
	 * above.
	 */
	public static final int msg_checkingversion = 110;
	public static final int msg_findnewversion = 111;
	public static final int msg_notfindnewversion = 112;

	public final static String CUL_FAYUWENHUALIST = APP_PATH
			+ "fayuwenhua/alist";
	public final static String CUL_FAYUWENHUVIEW = APP_PATH
			+ "fayuwenhua/aview";
	public final static String LCF_SETTINGS = "lcf_User";
	public final static String AD = APP_PATH + "ads/alist";

	/**
	 * A separate base that no other constant in this class is built from.
	 */
	public final static String HOME_URL2 = "http://notify.example";

	public final static String LOGIN = APP_PATH + "site/alogin";
	public final static String PRICE = APP_PATH + "vip/fee";
	public final static String LOGIN_ACTION = "org.eldelio.loginaction";
	public final static String ISREMEMBER = "isRemember";
	public final static String ISFIRST = "isFirst";
	public final static String ISLOGIN = "isLogin";
	public final static String ISUPLOAD = "isUpLoad";
	public final static String HX_NAME = "hx_name";
	public final static String NICHENG = "nicheng";
	public final static String OPENID = "openid";
	public final static String FIRSTLIST = "firstlist";
	public final static String BECKGROUND = "background";
	public final static String LOCATION = "location";
	public final static String AUTOLOGIN = "autoLogin";
	public final static String LOGIN_FLAG = "login_flag";
	public final static String SITE_ALOGOUT = APP_PATH + "site/alogout";

	public final static String BRODCAST_NEW_MESSAGE = "org.hualin.eldelio.brodcast.newmsg";

	/**
	 * External OAuth endpoints that end in "?", so callers append their query parameters directly
	 * without adding a separator.
	 */
	public final static String WECHAT_INFO = "https://api.weixin.qq.com/sns/userinfo?";
	public final static String ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?";
	public final static String REFRESH_TOKEN = "https://api.weixin.qq.com/sns/oauth2/refresh_token?";
	public final static String CHECK_TOKEN = "https://api.weixin.qq.com/sns/auth?";

	public final static String ABROAD_AVIEW = APP_PATH + "abroad/aview";
	public final static String ABROAD_ALIST = APP_PATH + "abroad/alist";
	public final static String ABROAD_APPLY = APP_PATH + "abroad/apply";

	/**
	 * Mutable course fields shared by the whole process. They start as empty strings, -1 and, for
	 * isfromCourse, false, and then hold whatever was assigned last, so every reader sees the
	 * latest writer's values.
	 */
	public static String COURSE_NAME = "";
	public static String COURSE_NUMBER = "";
	public static String COURSE_PIC = "";
	public static int COURSE_PAID = -1;

	public static boolean isfromCourse = false;

	/**
	 * Instance state, unrelated to the static constants; an object of this class carries only code
	 * and result, which are set through the setters below.
	 */
	private int code;
	private ResultBean result;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public ResultBean getResult() {
		return result;
	}

	public void setResult(ResultBean result) {
		this.result = result;
	}

	/**
	 * A nested static class, so it can be created without a Constant instance; it holds tp and the
	 * list c, which stays null until setC is called.
	 */
	public static class ResultBean {
		private int tp;
		private List<CBean> c;

		public int getTp() {
			return tp;
		}

		public void setTp(int tp) {
			this.tp = tp;
		}

		public List<CBean> getC() {
			return c;
		}

		public void setC(List<CBean> c) {
			this.c = c;
		}

		/**
		 * One item of ResultBean's list, with four string fields that are null until set.
		 */
		public static class CBean {

			private String number;
			private String name;
			/**
			 * Price is kept as a String, so the stored text is returned unchanged and any
			 * arithmetic needs parsing by the caller.
			 */
			private String price;
			private String picture;
			public String getPicture() {
				return picture;
			}

			public void setPicture(String picture) {
				this.picture = picture;
			}
			public String getNumber() {
				return number;
			}

			public void setNumber(String number) {
				this.number = number;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getPrice() {
				return price;
			}

			public void setPrice(String price) {
				this.price = price;
			}

		}
	}
}
