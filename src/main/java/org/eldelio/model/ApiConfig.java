/*
 * Holds the app's fixed endpoints, broadcast actions, preference keys and numeric codes as static
 * constants. Every field is a compile-time constant, including those built by concatenating
 * SITE_ROOT_URL or ILANGS_SITE_URL with a literal. javac therefore copies the values into each
 * class that reads them, and a change here reaches callers only after they are recompiled. Most
 * API addresses are SITE_ROOT_URL plus a relative path; a few use other hosts or the WeChat OAuth
 * endpoints.
 */
package org.eldelio.model;

/**
 * 配置
 **/
public class ApiConfig {

    /**
     * Base for the other portal host. It has no trailing slash, so paths joined to it must begin
     * with one, as ILANGS_HISTORY_URL does.
     */
    public static final String ILANGS_SITE_URL = "http://portal.example"; //总站地址
    /**
     * Same string as ILANGS_SITE_URL, kept as a separate constant.
     */
    public static final String ILANGS_BASE_URL = "http://portal.example";

    /**
     * Ends with a slash, so each endpoint built from it appends a relative path with no leading
     * slash.
     */
    public static final String SITE_ROOT_URL = "http://main-site.example/";
    /**
     * The same host without the trailing slash; appending a relative path here would run host and
     * path together.
     */
    public static final String SITE_URL = "http://main-site.example";
    /**
     * Install page built from SITE_ROOT_URL, a constant expression resolved at compile time.
     */
    public static final String APP_INSTALL_URL = SITE_ROOT_URL + "apps/install";
    /**
     * Relative path only; it needs a base ending in a slash, such as SITE_ROOT_URL, before it can
     * be requested.
     */
    public static final String APP_VERSION_PATH = "apps/version"; // apps/version
    /**
     * Relative path to the APK file, joined to a base the same way as APP_VERSION_PATH.
     */
    public static final String APP_APK_PATH = "uploads/apps/lcf.apk"; // uploads/apps/lcf.apk

    /**
     * WebSocket address with a ws scheme and an explicit port, unlike the http constants here.
     */
    public static final String SOCKET_URL = "ws://203.0.113.10:9505"; //Sockets 地址
    /**
     * A separate host from SITE_ROOT_URL; no constant below is built from it.
     */
    public static final String MESSAGE_URL = "http://msg.example"; //消息中心地址

    /**
     * Plain numeric codes whose values equal the numbers in their names, so a name must change
     * with its value.
     */
    public static final int CODE_102 = 102;

    public static final int CODE_106 = 106;

    public static final int CODE_107 = 107;

    public static final int CODE_110 = 110;

    public static final int CODE_111 = 111;

    public static final int CODE_112 = 112;

    /**
     * A compile-time true, so javac treats an if on it in a caller as constant and can leave the
     * else branch out of the bytecode.
     */
    public static final boolean FLAG_ENABLED = true;

    // Action 
    public static final String NEW_MESSAGE_ACTION = "org.example.eldelio.brodcast.newmsg";

    // MusicAction
    public static final String MUSIC_SERVICE_ACTION = "org.example.eldelio.radio.service.MUSIC_SERVICE";

    // Login Action
    public static final String LOGIN_ACTION = "org.eldelio.loginaction";
    public static final String LOGIN_FLAG = "login_flag";


    public static final String APP_PREFIX = "LCF";

    // SharedPreference Keys
    public static final String PREF_FIRST_LIST = "firstlist";
    /**
     * Preference keys are matched by exact string, so renaming one leaves any value saved under
     * the old string unread.
     */
    public static final String PREF_OPEN_ID = "openid";
    public static final String PREF_TOKEN = "i_token";
    public static final String PREF_REFRESH = "refresh";
    public static final String PREF_HEAD = "head";
    /**
     * The key text differs from the constant name; stored data is found by the string, not by
     * PREF_NICKNAME.
     */
    public static final String PREF_NICKNAME = "nicheng";
    public static final String PREF_PASSWORD = "pwd";
    public static final String PREF_NAME = "name";
    public static final String PREF_IS_UPLOAD = "isUpLoad";
    public static final String PREF_IS_FIRST = "isFirst";
    public static final String PREF_IS_LOGIN = "isLogin";
    public static final String PREF_IS_REMEMBER = "isRemember";
    public static final String PREF_AUTO_LOGIN = "autoLogin";
    public static final String PREF_ID = "id";
    public static final String PREF_QM = "QM";
    public static final String PREF_BACKGROUND = "background";
    public static final String PREF_LOCATION = "location";

    // API_URLS
    public static final String LOGIN_URL = SITE_ROOT_URL + "site/alogin";
    /**
     * Like LOGIN_URL above, this and most endpoints below are compile-time concatenations of
     * SITE_ROOT_URL and a path, so moving the main site only needs SITE_ROOT_URL changed.
     */
    public static final String REGISTER_URL = SITE_ROOT_URL +"site/aregister";
    public static final String NEW_WORDS_BY_DATE_URL = SITE_ROOT_URL + "dict/anwords_date";
    public static final String NEW_WORDS_BY_ALPHA_URL = SITE_ROOT_URL + "dict/anwords_alpha";
    public static final String NEW_WORD_EXISTS_URL = SITE_ROOT_URL + "/dict/nwexist";
    public static final String NEW_WORD_ADD_URL = SITE_ROOT_URL + "dict/nwadd";
    public static final String NEW_WORD_DELETE_URL = SITE_ROOT_URL + "dict/nwdelete";
    public static final String NEW_WORD_URL = SITE_ROOT_URL + "dict/anword";
    public static final String CONJUGATE_URL = SITE_ROOT_URL + "dict/aconju";
    /**
     * Resolves to the same string as DICT_COMPLETE_URL further down, so both names reach one
     * endpoint.
     */
    public static final String COMPLETE_URL = SITE_ROOT_URL + "dict/acomplete";
    public static final String SHAKE_URL = SITE_ROOT_URL + "/shake";
    public static final String GRAMMAR_LIST_URL = SITE_ROOT_URL + "grammaire/alist";
    public static final String GRAMMAR_VIEW_URL = SITE_ROOT_URL + "grammaire/aview";
    public static final String NAMES_URL = SITE_ROOT_URL + "/refer/aprenoms";
    public static final String NAME_URL = SITE_ROOT_URL + "/refer/aprenom";
    public static final String PROVERBS_URL = SITE_ROOT_URL + "refer/aproverbs";
    public static final String PROVERB_URL = SITE_ROOT_URL + "refer/aproverb";
    public static final String QUESTION_LIST_URL = SITE_ROOT_URL + "question/alista";
    public static final String QUESTION_RANK_URL = SITE_ROOT_URL + "question/arank";
    public static final String QUESTION_VIEW_URL = SITE_ROOT_URL + "question/aview";
    public static final String QUESTION_ANSWER_URL = SITE_ROOT_URL + "question/answer";
    public static final String QUESTION_ANSWER_SUBMIT_URL = SITE_ROOT_URL + "question/aanswer";
    public static final String QUESTION_EXISTS_URL = SITE_ROOT_URL + "question/aexist";
    public static final String VIP_VERIFY_URL = SITE_ROOT_URL + "vip/verify";
    public static final String DAYS_IDS_URL = SITE_ROOT_URL + "jours/aids";
    public static final String DAYS_LIST_URL = SITE_ROOT_URL + "jours/list";
    public static final String FRENCH_UPDATE_URL = SITE_ROOT_URL + "account/afrench_update";
    public static final String SOCIAL_BOUND_URL = SITE_ROOT_URL + "site/asocial_binded";
    public static final String SOCIAL_BIND_URL = SITE_ROOT_URL + "site/asocial_bind";
    public static final String EBOOKS_URL = SITE_ROOT_URL + "ecoute/aebooks";
    public static final String EBOOK_URL = SITE_ROOT_URL + "ecoute/aebook";
    public static final String APP_BACK_URL = SITE_ROOT_URL + "app_back";
    public static final String USER_VIP_URL = SITE_ROOT_URL + "user/vip"; //获取用户VIP状态
    public static final String VIP_JOIN_URL = SITE_ROOT_URL + "vip/ajoin"; //VIP申请加入
    public static final String VIP_FEE_URL = SITE_ROOT_URL + "vip/fee"; //获取VIP费用
    public static final String SPEAK_LIST_URL = SITE_ROOT_URL + "parlons/alist";
    public static final String SPEAK_RECORD_URL = SITE_ROOT_URL + "parlons/arecord";
    public static final String SPEAK_VIEW_URL = SITE_ROOT_URL + "parlons/aview";
    public static final String TOPIC_FAVOR_URL = SITE_ROOT_URL + "topic/favorid";
    public static final String SPEAK_COMMENT_URL = SITE_ROOT_URL + "parlons/acomment";
    public static final String DICT_PHOTO_URL = SITE_ROOT_URL + "dict/aphoto_json";
    public static final String COMM_LIKED_URL = SITE_ROOT_URL + "comm/liked";
    public static final String COMM_LIKE_DELETE_URL = SITE_ROOT_URL +  "comm/like_del";
    public static final String COMM_LIKE_ADD_URL = SITE_ROOT_URL +  "comm/like_add";
    public static final String COMM_LIKES_URL = SITE_ROOT_URL + "comm/likes";
    public static final String SPEAK_COMMENTS_URL = SITE_ROOT_URL + "parlons/acomments";
    public static final String ADS_LIST_URL = SITE_ROOT_URL + "ads/alist";
    public static final String RECIPE_LIST_URL = SITE_ROOT_URL + "recette/alist";
    public static final String RECIPE_VIEW_URL = SITE_ROOT_URL + "recette/aview";
    public static final String FEEDBACK_NEW_URL = SITE_ROOT_URL + "feedback/new";//用户反馈

    public static final String DICT_SEARCH_URL = SITE_ROOT_URL + "dict/asearch"; //词典查询
    /**
     * Identical value to COMPLETE_URL.
     */
    public static final String DICT_COMPLETE_URL = SITE_ROOT_URL + "dict/acomplete";
    public static final String TOPIC_LIST_URL = SITE_ROOT_URL + "topic/alist"; //话题列表
    public static final String TOPIC_IDS_URL = SITE_ROOT_URL + "topic/aids"; //话题远端IDs
    public static final String TOPIC_COMMENT_URL = SITE_ROOT_URL + "topic/comment"; //用户评论
    public static final String TOPIC_VIEW_URL = SITE_ROOT_URL + "topic/aview"; //话题查看
    public static final String TOPIC_COMMENTS_URL = SITE_ROOT_URL + "topic/comments"; //远程话题评论
    public static final String NEWS_IDS_URL = SITE_ROOT_URL+"news/aids";
    public static final String NEWS_LIST_URL = SITE_ROOT_URL + "news/alist";
    public static final String JOKE_LIST_URL = SITE_ROOT_URL+"blague/alist";
    public static final String NEWS_COMMENT_URL = SITE_ROOT_URL+"news/comment";
    public static final String NEWS_VIEW_URL = SITE_ROOT_URL+"news/aview";
    public static final String JOKE_VIEW_URL = SITE_ROOT_URL+"blague/aview";
    public static final String NEWS_COMMENTS_URL = SITE_ROOT_URL + "news/comments";


    //WEIXIN API_URL
    public static final String WEIXIN_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?"; //微信用户Code获取
    /**
     * Like the access-token address above, each WeChat address here ends with a question mark, so
     * callers append query parameters directly with no further separator.
     */
    public static final String WEIXIN_AUTH_URL = "https://api.weixin.qq.com/sns/auth?"; //微信凭证校验
    public static final String WEIXIN_USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo?"; //微信获取用户信息
    public static final String WEIXIN_REFRESH_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/refresh_token?"; //微信刷新凭证

    //API_URLS

    public static final String SOCIAL_LOGIN_URL = SITE_ROOT_URL + "site/asocial_login";
    public static final String ACCOUNT_INFO_URL = SITE_ROOT_URL + "account/ainfo"; //账号Info
    public static final String ACCOUNT_INFO_VIEW_URL = SITE_ROOT_URL + "account/ainfo_view"; //账号查看
    public static final String USER_VIEW_URL = SITE_ROOT_URL + "user/aview"; //用户查看
    /**
     * Ends with a slash, so an avatar file name can be appended directly to form a full image
     * address.
     */
    public static final String AVATAR_BASE_URL = SITE_ROOT_URL + "uploads/avatar/"; //系统头像基础路径
    public static final String FRENCH_VIEW_URL = SITE_ROOT_URL + "account/afrench_view";
    public static final String AVATARS_URL = SITE_ROOT_URL + "account/aavatars"; //系统头像
    public static final String COMM_BACKGROUNDS_URL = SITE_ROOT_URL + "comm/bgs";

    /**
     * Not an address: a preferences file name placed among the URLs.
     */
    public static final String USER_PREF_NAME  = "lcf_User"; //用户偏好名
    public static final String FRIEND_VISIT_URL =  SITE_ROOT_URL + "ami/avisit";

    public static final String PICTURE_UPLOAD_URL =  SITE_ROOT_URL + "ami/picture_upload"; //上传图片
    public static final String PICTURE_SAVE_URL =  SITE_ROOT_URL + "ami/picture_save"; //保存图片

    // APIS
    public static final String COMMENT_NEW_URL = SITE_ROOT_URL + "comment/new"; //用户评论
    public static final String COMMENT_ALL_URL = SITE_ROOT_URL + "/comment/all"; //获取评论
    public static final String MESSAGE_USERS_LIST_URL = SITE_ROOT_URL + "/message/alist_users"; //获取消息用户列表
    public static final String LOG_NEW_URL = SITE_ROOT_URL + "log/new";
    public static final String BG_UPDATE_URL = SITE_ROOT_URL + "comm/bg_update"; //背景更新
    /**
     * The three jours entries differ only in the action name after the prefix, alongside
     * DAYS_IDS_URL and DAYS_LIST_URL above.
     */
    public static final String DAYS_TOP_LIST_URL = SITE_ROOT_URL + "jours/alist_top";
    public static final String DAYS_MONTHS_LIST_URL = SITE_ROOT_URL + "jours/alist_months";
    public static final String DAYS_MONTH_LIST_URL = SITE_ROOT_URL + "jours/alist_month";


    //法国文化
    public static final String FAGUOWENHUA_LIST_URL =  SITE_ROOT_URL + "faguowenhua/alist"; //列表
    /**
     * Same action as the line above under a different path prefix, and the two pairs are easy to
     * mix up when editing.
     */
    public static final String FAYUWENHUA_LIST_URL =  SITE_ROOT_URL + "fayuwenhua/alist"; //列表
    public static final String FAGUOWENHUA_VIEW_URL =  SITE_ROOT_URL + "faguowenhua/aview"; //查看
    public static final String FAYUWENHUA_VIEW_URL =  SITE_ROOT_URL + "fayuwenhua/aview"; //查看

    //用户预约
    public static final String PROF_LIST_URL = SITE_ROOT_URL + "prof/alist"; //老师列表
    public static final String PROF_VIEW_URL = SITE_ROOT_URL + "prof/aview"; //老师查看
    /**
     * The only endpoint built on ILANGS_SITE_URL; the path begins with a slash because that base
     * has none.
     */
    public static final String ILANGS_HISTORY_URL = ILANGS_SITE_URL + "/message/history"; //ILANGS历史记录
    public static final String MESSAGE_HISTORY_URL = SITE_ROOT_URL + "message/ahistory"; //法语历史记录

    //会议
    public static final String RENDEZVOUS_LIST_URL = SITE_ROOT_URL + "rendezvous/alist"; //会议列表
    /**
     * Sits among the rendezvous constants but uses the ami path, the same prefix as
     * FRIEND_VISIT_URL and the picture endpoints.
     */
    public static final String FRIEND_LIST_URL = SITE_ROOT_URL + "ami/alist"; //朋友列表
    public static final String RENDEZVOUS_VIEW_URL = SITE_ROOT_URL + "rendezvous/aview"; //会议查看
}
