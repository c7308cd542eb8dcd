/*
 * Collects the app's shared constants as static fields of one class: relative endpoint paths and
 * two base URLs, HTTP header and request-parameter key names, JSON field names, key strings for
 * passing values, status and type codes, and the integer request-action ids. No method runs. The
 * only computation is the addition in some id initializers, and the compiler folds it. Static
 * final primitives and Strings with constant initializers are compile-time constants, so every
 * class that reads them embeds the value and must be recompiled when one changes. FING_TAG and
 * MSG_NUM are not final and act as process-wide mutable state.
 */
package com.tellevel.live.util;

/**
 * Every member is static, so callers reach them through the class name and no instance holds any
 * state.
 */
public class Constant {
    /**
     * Mutable: it starts at 0 when the class is initialized and afterwards holds whatever value
     * was last assigned anywhere in the process. Because it is not final, it is read at run time
     * rather than copied into the classes that use it.
     */
    public static int FING_TAG = 0;
    /**
     * Key strings rather than values: each one is its field name in lower case. A value stored
     * under one of these keys is only found again when the reader passes the identical string.
     */
    public static final String HOST_PLAY_URL="host_play_url";
    public static final String HOST_USER_ID="host_user_id";
    public static final String FORCE_LOGOUT = "force_logout";
    public static final String FORCE_LOGOUT_TIP = "force_logout_tip";
    /** 0登陆 1注册 2忘记密码 */
    public static final String JUMP_FLAG="jump_flag";
    /**
     * These codes continue the numbering that the flag's comment starts at 0. The values 1 and 2
     * below match its register and find-password cases, and 3 to 5 extend the range; no constant
     * in this class is named for 0.
     */
    public static final int JUMP_EDIT_NICK=3;
    public static final int JUMP_EDIT_SIGN=4;
    public static final int JUMP_EDIT_WXID=5;
    public static final int JUMP_REGISTER=1;
    public static final int JUMP_FIND_PASSWORD=2;
    /**
     * Plain int codes compared by value. All ten in this group are distinct from each other, but
     * some also appear in other groups here: 10010 is also REQUEST_ACTION_FIND_PASSWORD and 10041
     * is also REQUEST_ACTION_INIT_STATE. A value therefore only identifies a case inside the
     * handler that expects this group.
     */
    public static final int TYPE_HX_SUCCESS=10010;
    public static final int TYPE_HX_FAILD=10086;
    public static final int TYPE_HX_RECEIVE_MSG=10011;
    public static final int TYPE_HX_ENDCALL=10012;
    public static final int TYPE_HX_USERINFO=10041;
    public static final int TYPE_HX_NOTICE1=10030;
    public static final int TYPE_HX_NOTICE2=10033;
    public static final int TYPE_HX_ACCEPT=10042;
    public static final int TYPE_HX_CLICKMORE=10031;
    public static final int TYPE_HX_DONOTDELETE=10043;
    /**
     * As a compile-time constant true, any if on this flag is resolved by the compiler and the
     * other branch is left out of the bytecode, so changing it takes effect only after the readers
     * are recompiled.
     */
    public static final boolean DELETE_CHATINFO=true;
    /**
     * Base URL with scheme and port and no trailing slash. Each relative path in this class starts
     * with a slash, so plain concatenation yields a full address.
     */
    public static final String SERVER_URL = "https://server.example:8182"; //正式机
    /**
     * Backup base of the same shape as SERVER_URL, so any of the relative paths below forms a
     * complete address with either base.
     */
    public static final String SERVER_URL_BACK = "https://server-backup.example:8182"; //备份

    /**
     * Worked example: joining SERVER_URL and LONGIN_URL appends /api/user/login directly after
     * port 8182, with exactly one slash between them.
     */
    public static final String LOGIN_AUTH = "/api/user/auth/login"; //审核登录
    public static final String LONGIN_URL = "/api/user/login"; //登录
    public static final String DELETE_RESOURCE = "/api/user/delPhotoVideo"; //删除图片视频
    public static final String AUTHPHONE_URL = "/api/user/authPhone"; //获取验证码
    public static final String REG_BASE = "/api/user/regBase"; //获取基础信息
    public static final String REGISTER_URL = "/api/user/reg"; //注册
    public static final String AUTOLOGIN_URL = "/api/user/autoLogin";//自动登录
    public static final String HEARTBEAT_URL = "/api/user/online/heartbeat"; //心跳接口
    public static final String FIND_URL = "/api/user/find";//验证验证码
    public static final String TAG_URL = "/api/user/showTag"; //标签列表
    public static final String SP_URL = "/api/video/list"; // 视频列表 ------动态
    public static final String LH_URL = "/api/user/blacklist"; //黑名单列表
    public static final String SEARCH_URL = "/api/user/search";//搜索
    public static final String GET_FANS = "/api/user/fans/list"; //粉丝列表
    public static final String MESSAGE_URL = "/api/sns/chatList"; //消息列表
    public static final String FIND_PASSWORD = "/api/user/updatePwd";//找回密码
    /**
     * Lives under /pay rather than /api, as does PAY further down. Its action id,
     * REQUEST_ACTION_QUREY_ORDER, works out to 10009 + 20 = 10029.
     */
    public static final String QUREY_ORDER = "/pay/payResult"; //查询订单是否成功
    public static final String TOKEN_DETAIL_URL = "/api/video/person/details";//收支明细
    /**
     * Int selectors placed among the path strings; they are never appended to a URL.
     */
    public static final int USER_EVALUATE_TAG_LIST = 1; //用户评价列表数据
    public static final int USER_TYPE_TAG_LIST = 2; //获取标签数据
    public static final String ALL_EVALUATE="/api/user/userComments";
    public static final String TIP_URL = "/api/user/complaint"; // 投诉
    public static final String FEEDBACK = "/api/user/feedback/add"; // 反馈
    public static final String GRT_GZ_URL = "/api/user/follow"; // 关注
    public static final String SETTING_PRICE_LIST = "/api/setting/price/list"; // 字典价格
    public static final String GET_PAY_LIST = "/api/pay/item/list"; // 支付金额列表
    public static final String RECOMMEND_URL = "/api/user/recommend"; // 推荐
    public static final String GET_GIFT_LIST = "/api/gift/list"; // 礼物列表
    public static final String GET_ATTANTION = "/api/user/attention/list"; //关注列表
    public static final String USER_TAG_LIST = "/api/user/tag/list"; //获取用户标签
    public static final String TOKEN_VIDEO_ID = "token_video_id";
    public static final String ZHIBO_BEAN = "zhibo_bean";
    public static final String WAITING_BEAN = "waiting_bean";
    public static final String WAITING_TYPE = "waiting_type";
    /**
     * Values 0 and 1 whose names tie them to the WAITING_TYPE key. Nothing in this class limits
     * that key to these two values.
     */
    public static final int WAITING_TYPE_0 = 0;
    public static final int WAITING_TYPE_1 = 1;
    /**
     * Boolean aliases, so comparing a result against them is the same as testing true or false
     * directly.
     */
    public static final boolean JSON_SUCESS = true;
    public static final boolean JSON_FAIL = false;
    /**
     * Payment states in order 1, 2, 3. The ID-auth states below reuse 1 to 3 and add 4, so a
     * stored int only has meaning together with the group it came from.
     */
    public static final int PAY_NOW = 1;
    public static final int PAY_SUCCESS = 2;
    public static final int PAY_FAIL = 3;
    public static final int NO_AUTH_ID = 1;
    public static final int AUTH_ID_NOW = 2;
    public static final int AUTH_ID_SUCCESS = 3;
    public static final int AUTH_ID_FAIL = 4;
    /**
     * Result codes far outside the 1 to 4 ranges of the neighbouring state groups, so they cannot
     * match those states when compared by value.
     */
    public static final int BIND_FAIL=1003;
    public static final int AUTH_FAIL=1007;
    public static final int AUTH_SUCCESS=1006;
    /**
     * Review states 1 to 3. They have the same numbers as the payment states above but belong to a
     * separate scheme.
     */
    public static final int AUTH_NOW = 1;
    public static final int AUTH_PASS = 2;
    public static final int AUTH_NO_PASS = 3;
    public static final int FIND_ZR = 0;
    public static final int FIND_ZX = 1;
    /**
     * Mutable counter starting at 0. Readers see whatever was last written, and it returns to 0
     * only when the class is initialized again in a new process.
     */
    public static int MSG_NUM = 0; //通话记录的条数以及用来显示消息显示红点
    //主播状态类型 1 空闲，2 忙碌，3 离线
    public static final int STATE_FREE = 1;
    public static final int STATE_BUSY = 2;
    public static final int STATE_OFFLINE = 3;
    //1 拍照 2 录像 3视频聊天 4 认证正面照 5 认证反面照
    public static final int QINIU_TYPE_PIC=1;
    public static final int QINIU_TYPE_VIDEO=2;
    public static final int QINIU_TYPE_FACE=3;
    public static final int QINIU_TYPE_AUTH_PIC_POSITIVE=4;
    public static final int QINIU_TYPE_AUTH_PIC_NEGATIVE=5;
    /**
     * Registration types 1 to 5. No type is assigned 0, so an unset int matches none of them.
     */
    public static final int REG_PHONE = 1;  // 手机 类型
    public static final int REG_WECHAT = 2; // 微信号
    public static final int REG_QQ = 3;     // qq
    public static final int REG_WEIBO = 4;  // 微博
    public static final int REG_ALIPAY=5;
    /** 请求接口channel 值**/
    public static final String MY_CHANNEL_NAME = "TD_CHANNEL_ID";
    public static final String RANDOM_UID="randomUid";
    /**
     * Two heartbeat kinds, 1 and 2. They sit beside HEARTBEAT_URL only by name; nothing in this
     * class links them.
     */
    public static final int HEART_PAY = 1;
    public static final int HEART_ONLINE = 2;
    public static final String INIT_URL="/api/init";
    /**
     * Equals the standard HTTP success status 200, for comparison against a numeric response code.
     */
    public static final int RESULT_CODE_200 = 200;
    public static final String MY_INCOME = "/api/user/myIncome";
    public static final String BINDING_BANK="/api/user/exchangeCash";
    public static final String PAY = "/pay/order";
    public static final String CALL_TOKEN_URL = "/api/video/playLog";
    public static final String MY_TOKEN_URL = "/api/video/person";
    public static final String TOURISR_LOGIN="/api/user/visitorLogin";
    public static final String VIDEO_PAY_URL = "/api/video/deductBalance";
    public static final String VIDEO_WE_PAY_URL = "/api/video/payState";
    public static final String GIFT_BUY = "/api/gift/buy";
    /**
     * Its action id, REQUEST_ACTION_UPLOAD_ZHIBO_STATE, is 10008 + 32 = 10040. The three state
     * values that follow run from 0 to 2.
     */
    public static final String UPLOAD_ZHIBO_STATE = "/api/liveVideo/upload";
    public static final int UPLOAD_ZHIBO_STATE_HANDUP = 0;
    public static final int UPLOAD_ZHIBO_STATE_CONNECT = 1;
    public static final int UPLOAD_ZHIBO_STATE_REQUEST = 2;
    /**
     * An action id declared apart from the others. At 10041 it fills the only gap between
     * REQUEST_ACTION_UPLOAD_ZHIBO_STATE (10040) and REQUEST_ACTION_GET_VIDEO_COMMENT (10042), and
     * it has the same value as TYPE_HX_USERINFO.
     */
    public static final int REQUEST_ACTION_INIT_STATE =10041;
    public static final String DO_VIDEO_DES="/api/video/update"; // 修改视频的地址或描述
    /**
     * Like the /pay paths, this one is not under /api, so a base URL plus this path has no /api
     * prefix.
     */
    public static final String CHECK_SENSITIVEDATABASE_URL = "/keyWord/update"; // 获取敏感信息
    public static final String VIDEO_DESCIP="video_descip";
    public static final String VIDEO_COMMENT = "/api/video/listComment"; // 获取视频评论
    public static final String DO_VIDEO_COMMENT = "/api/video/comment"; // 评论视频
    public static final String DO_VIDEO_ID_INFOR="/api/video/get"; // 根据视频id获取信息
    public static final String GRT_PIC_URL="/api/user/getPhotoVideoList"; // 获取用户视频和照片
    public static final String GET_QINIU_TOKEN="/api/sys/upload/token"; // 获取七牛上传的Token
    public static final String SENT_WARN = "/api/monitor/sentWarn";//主播发送警告
    public static final String CHECK_UPDATE="/api/sys/android/update"; // 检测更新
    public static final String CALL_LOG_URL = "/api/sns/callLog"; //通话记录
    public static final String CALL_CUSTOMER = "/api/user/askCustomer"; //呼叫客服
    public static final String IM_USERINFO_URL="/api/user/imInfo"; // 获取对方的信息
    public static final String OTHER_INFORMATION_URL = "/api/user/index"; // 获取对方的个人信息
    public static final String GET_UPDATE_USER = "/api/user/update"; // 更新用户
    public static final String INVITE_FRIEND="/api/sys/invite"; // 邀请好友
    public static final String EVALUATE = "/api/user/report/evaluate"; // 评价访友
    public static final String INTENT_ADV_URL="adv_url"; // 跳转地址
    public static final String GET_ABOUT_US = "/api/sys/aboutUs"; // 关于我们
    /**
     * Unlike every other path here, this is already a complete URL on a separate host. It must be
     * used as is rather than appended to SERVER_URL or SERVER_URL_BACK.
     */
    public static final String GET_VERIFY_BANK_URL = "https://ccdcapi.alipay.com/validateAndCacheCardInfo.json"; // 检测银行卡信息
    public static final String GET_AUTH_STATE = "/api/user/auth/state";

    /**
     * The action ids named for these two checks are REQUEST_ACTION_PAY_WEIXIN (10001 + 43 = 10044)
     * and REQUEST_ACTION_PAY_WEIXIN_RESULT (10045).
     */
    public static final String WEHT_WEIXIN_PAY = "/api/user/check/wx/state";
    public static final String WEHT_WEIXIN_PAY_RESULT = "/api/user/check/wx/deduct";
    /** 广播http请求无网返回值 */
    public static final int REQUEST_FAIL = -1;
    /** 广播http请求开始加载返回值 */
    public static final int REQUEST_LOADING = 1;
    /**
     * A separate 1 and 2 pair. REQUEST_LOADING also equals 1, so a single comparison cannot tell
     * these groups apart.
     */
    public static final int REQUEST_CHOOSE_OTHER_URL = 1;
    public static final int REQUEST_CHOOSE_MAIN_URL = 2;
    /**上传类型照片 视频*/
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;
    /**
     * Values 100, 101 and 103, well above the other small codes here; no constant in this class
     * uses 102.
     */
    public static final int UPLOAD_TYPE_CAMARA = 100;
    public static final int UPLOAD_TYPE_GALLERY = 101;
    public static final int UPLOAD_TYPE_CUT = 103;

    /**
     * Compared as a Java string, so only the exact lowercase ok matches; OK or Ok would not.
     */
    public static final String OK="ok";
    /** 上传结果码 */
    public static final int HANDLER_MSG_ERR = 1010;

    /**
     * 请求超时时间
     */
    public static final long TIME_OUT = 15 * 1000;

    /**
     * 每次请求的头部信息
     */
    /** 设备id */
    public static final String HEADER_IMEI  = "uuid";
    /**
     * 新设备id
     */
    public static final String HEADER_NEW_IMEI ="imei";
    /** 版本 */
    public static final String HEADER_APPVERSION  = "app_version";
    /**
     * 应用名
     */
    public static final String HEADER_APPNAME ="appname";
    /**
     * Differs from HEADER_APPNAME only by the underscore. The two constants therefore name
     * separate header keys, and a value sent under one is not found under the other.
     */
    public static final String HEADER_APP_NAME ="app_name";
    /** 包名 */
    public static final String HEADER_PACKAGENAME = "app_package";
    /** 渠道 */
    public static final String HEADER_PACKAGE = "package";
    /**
     * 其他透传ua
     */
    public static final String HEADER_UA = "ua";
    /**
     * oband
     */
    public static final String HEADER_OBAND  = "oband";
    /**
     * userAgent
     */
    public static final String HEADER_USER_AGENT = "User-Agent";
    /**
     * 接入点
     */
    public static final String HEADER_MOBILE_APN = "mobile_apn";
    /**
     * 手机品牌
     */
    public static final String HEADER_MOBILE_BRAND  = "mobile_brand";
    /**
     * 手机模型
     */
    public static final String HEADER_MOBILE_MODEL  = "mobile_model";
    /**
     * 客户端 SDK 版本号
     */
    public static final String HEADER_OS_VERSION = "os_version";
    /**
     * 系统
     */
    public static final String HEADER_OS   = "os";
    /**
     * 屏幕尺寸
     */
    public static final String HEADER_SCREEN = "screen";
    /**
     * 推送设备号
     */
    public static final String HEADER_DEVICE_TOKEN = "device_token";
    /**
     * 签名
     */
    public static final String HEADER_SIGNATURE = "signature";
    /**
     * 时间戳
     */
    public static final String HEADER_TIMESTAMP = "timeStamp";
    /**
     * 随机数
     */
    public static final String HEADER_RANDOM = "random";
    /** 获取标签数据 返回 字段*/
    public static final String PARESE_TOPTAG="topTag";
    /**
     * Field names read from the tag-data response, alongside PARESE_TOPTAG. PARESE_TYPE holds the
     * same string as REQUEST_TYPE and REQUEST_LOGIN_TYPE, but it names a response field, while
     * those name request parameters.
     */
    public static final String PARESE_BOTTOMTAG = "bottomTag";
    public static final String PARESE_ISVISIBLE = "isVisible";
    public static final String PARESE_TYPE = "type";
    public static final String PARESE_RESULT = "result";
    public static final String PARESE_TEXT = "text";
    public static final String PARESE_ICONURL = "iconUrl";

    /** 每次请求的头部信息 */
    /** mac地址 */
    public static final String HEADER_MAC  = "mac";
    /** iMsi  */
    public static final String HEADER_IMSI  = "imsi";
    /** iccid */
    public static final String HEADER_ICCID = "iccid";
    /** 位置区码 */
    public static final String HEADER_LAC = "lac";
    /** ip 地址*/
    public static final String HEADER_MIP   = "mip";
    /** 移动网络运营商 */
    public static final String HEADER_NET ="net";
    /** 网络状态 */
    public static final String HEADER_NET_MODE   = "net_mode";

    /***
     * 请求接口头参数
     **/
    public static final String REQUEST_MTYPE    = "mType";
    /**
     * Keys are matched by exact string, so the lowercase mversion and the camel-case mType must be
     * sent with exactly this casing.
     */
    public static final String REQUEST_MVERSION    = "mversion";
    /** 数量 */
    public static final String REQUEST_COUNT  = "count";
    /** 性别 */
    public static final String REQUEST_SEX   = "sex";
    /** uid */
    public static final String REQUEST_UID    = "uid";
    /** 密码 */
    public static final String REQUEST_PWD    = "pwd";
    /** 用户名称 */
    public static final String REQUEST_NICK   = "nick";
    /** 微信号 */
    public static final String REQUEST_WXID = "wxId";
    public static final String REQUEST_REMARKS="remarks";
    /** 起始 页面 */
    public static final String REQUEST_PAGE  = "page";
    /** 验证码 */
    public static final String REQUEST_TOKEN = "token";
    /**  版本号 */
    public static final String REQUEST_VERSION = "version";
    /** 每页数量 */
    public static final String REQUEST_PAGESIZE   = "pageSize";
    /** 电话号码 */
    public static final String REQUEST_PHONE   = "phone";
    /** 注册類型 */
    public static final String REQUEST_LOGIN_TYPE   = "type";
    /** 用户名称 */
    public static final String REQUEST_LOGIN_NICK   = "nick";
    /** 年龄 */
    public static final String REQUEST_LOGIN_AGE   = "age";
    /** 用户id */
    public static final String REQUEST_LOGIN_USERID   = "userId";
    /** 字典 类型 */
    public static final String REQUEST_TYPE       = "type";
    /** 标签*/
    public static final String REQUEST_TAG        = "tag";
    /** 标签*/
    public static final String REQUEST_TAGS        = "tags";
    /** 用户id */
    public static final String REQUEST_USERID     = "userId";
    /** 查询用户的id */
    public static final String REQUEST_QUERYID_USERID    ="queryId";
    /** 被关注用户id */
    public static final String REQUEST_OTHER_USERID    ="tuserId";
    /** 查询的内容*/
    public static final String REQUEST_SEARCH_MSG  = "keyword";
    /** 性别类型 */
    public static final String USER_SEX_TYPE  = "sex_type";
    /** 视频id */
    public static final String REQUEST_VIDEO_ID   = "videoId";
    /** channel */
    public static final String REQUEST_CHANNEL    = "channel";
    /** 头像 */
    public static final String REQUEST_FACE       = "face";
    /** 付款金额 */
    public static final String REQUEST_PRICE      = "price";
    /** 新密码 */
    public static final String REQUEST_NEWPWD     = "newPwd";
    /** 消息 内容 */
    public static final String REQUEST_CONTENT    = "content";
    /** 关注类型 */
    public static final String REQUEST_GZ_TYPE     = "cType";
    /** 环信用户id */
    public static final String REQUEST_HXUSERID    ="imId";
    /** 投诉 原因*/
    public static final String REQUEST_REASON     = "reason";
    /** 评论 */
    public static final String REQUEST_COMMENT  = "comment";
    /**
     * Request-parameter keys that differ from the header keys HEADER_MOBILE_MODEL and
     * HEADER_OS_VERSION, so the parameter and header forms never share a name.
     */
    public static final String REQUEST_PHONE_MODEL  = "phone_model";
    public static final String REQUEST_PHONE_VERSION  = "phone_version";
    /** 评分 */
    public static final String REQUEST_STAR     = "star";
    /** 平台 */
    public static final String REQUEST_PLATFORM    = "platform";
    /** 联系方式 */
    public static final String REQUEST_CONTACT_WAY    = "contact_way";
    public static final String REQUEST_INVITE    ="invite";
    /**
     * The leading underscore is part of the key and must be sent as is.
     */
    public static final String REQUEST_INPUT_CHARSET  = "_input_charset";
    public static final String REQUEST_CASH_MONEY= "cash_money";
    public static final String REQUEST_ACCOUNT_NAME="account_name";
    public static final String REQUEST_BANK_ACCOUNT="bank_account";
    /**
     * The key is description. It is distinct from VIDEO_DESCIP, whose string is video_descip.
     */
    public static final String REQUEST_VIDEO_DESCRIP="description";
    public static final String REQUEST_VIDEO_URL="videoUrl";
    public static final String REQUEST_CONVER="cover";
    public static final String REQUEST_INVITECODE="inviteCode";
    public static final String REQUEST_CARDNO="cardNo";
    public static final String REQUEST_CARDBINCHECK="cardBinCheck";
    public static final String REQUEST_BANK_NAME="bank_name";
    /**
     * The key is sent exactly as spelled here, warnintTime; any other spelling would reach the
     * server as a different parameter.
     */
    public static final String REQUEST_WARNINTTIME="warnintTime";
    public static final String REQUEST_BALANCE = "balance";
    /** 签名 */
    public static final String REQUEST_SIGN  = "sign";
    public static final String REQUEST_SAERCHID    = "searchId";
    public static final String REQUEST_HEIGHT    = "height";
    /**
     * The string type is also held by REQUEST_TYPE and REQUEST_LOGIN_TYPE, so all three constants
     * name the same parameter. The id that follows is the plain key id.
     */
    public static final String REQUEST_RESOURCE_TYPE    = "type";
    public static final String REQUEST_RESOURCE_ID    = "id";
    public static final String REQUEST_BIRTHDAY="birthday";
    public static final String REQUEST_GIFTID="giftId";
    public static final int REQUEST_REFRESH=0; //动态刷新



    /** 获取请求地址 */
    public static final int REQUEST_ACTION_LOGIN = 10001;
    /**
     * The sixty REQUEST_ACTION_ ids in this class, counting REQUEST_ACTION_INIT_STATE, take every
     * value from 10001 to 10060 exactly once, so each id picks out a single request. A new id
     * needs a value outside that range, such as 10061, to keep them distinct. This one is the
     * literal 10005, filling the slot between offsets +3 and +5 of REQUEST_ACTION_LOGIN.
     */
    public static final int REQUEST_ACTION_AUTOLOGIN = 10005;
    /**
     * Offsets from REQUEST_ACTION_LOGIN (10001): +3 gives 10004, +2 gives 10003 and +1 gives
     * 10002. Changing the base shifts every id derived from it, directly or through the chains
     * below.
     */
    public static final int REQUEST_ACTION_AUTHPHONE = REQUEST_ACTION_LOGIN + 3;
    public static final int REQUEST_ACTION_REGISTER = REQUEST_ACTION_LOGIN + 2;
    public static final int REQUEST_ACTION_TAG = REQUEST_ACTION_LOGIN + 1 ;
    /**
     * 10001 + 5 = 10006 and 10001 + 6 = 10007. REQUEST_ACTION_FIND then seeds the
     * REQUEST_ACTION_SP chain.
     */
    public static final int REQUEST_ACTION_HEARTBEAT = REQUEST_ACTION_LOGIN + 5;
    public static final int REQUEST_ACTION_FIND = REQUEST_ACTION_LOGIN + 6;
    /**
     * 10007 + 1 = 10008. From this, REQUEST_ACTION_LH becomes 10008 + 22 = 10030 and
     * REQUEST_ACTION_SEARCH_INFO becomes 10008 + 44 = 10052.
     */
    public static final int REQUEST_ACTION_SP = REQUEST_ACTION_FIND + 1;
    public static final int REQUEST_ACTION_LH = REQUEST_ACTION_SP +22;
    public static final int REQUEST_ACTION_TIP = 10033;
    public static final int REQUEST_ACTION_SEARCH_INFO=REQUEST_ACTION_SP +44;
    public static final int REQUEST_ACTION_FEEDBACK=10024;
    public static final int REQUEST_ACTION_GET_FANS=10053; // 获取粉丝列表
    public static final int REQUEST_ACTION_GET_ATTANTION=10054; // 获取关注列表
    /**
     * 10008 + 1 = 10009, which in turn yields REQUEST_ACTION_QUREY_ORDER = 10029 and
     * REQUEST_ACTION_MY_INCOME = 10025.
     */
    public static final int REQUEST_ACTION_MESSAGE = REQUEST_ACTION_SP + 1  ;
    public static final int REQUEST_ACTION_QUREY_ORDER = REQUEST_ACTION_MESSAGE +20;//查询是否成功
    public static final int REQUEST_ACTION_MY_INCOME = REQUEST_ACTION_MESSAGE +16; // 收益接口
    public static final int REQUEST_ACTION_BINDING_BANK=10023; // 绑定支付宝
    public static final int REQUEST_ACTION_TOKEN_LOG  = 10015;
    /**
     * 10008 + 3 = 10011, then REQUEST_ACTION_MY_TOKEN = 10016 and REQUEST_ACTION_MY_TOKEN_DETAIL =
     * 10017, three levels removed from REQUEST_ACTION_LOGIN.
     */
    public static final int REQUEST_ACTION_CALL_LOG = REQUEST_ACTION_SP + 3;
    public static final int REQUEST_ACTION_MY_TOKEN = REQUEST_ACTION_CALL_LOG + 5;
    public static final int REQUEST_ACTION_MY_TOKEN_DETAIL = REQUEST_ACTION_MY_TOKEN+1;
    public static final int REQUEST_ACTION_ALL_EVALUATE=10026; //所有的评价
    public static final int REQUEST_ACTION_OTHER_INFO = 10018;
    public static final int REQUEST_ACTION_GET_PIC = 10019;
    /**
     * 10008 + 24 = 10032. The next two work out to 10008 + 30 = 10038 and 10008 + 40 = 10048.
     */
    public static final int REQUEST_ACTION_GIFT_LIST= REQUEST_ACTION_SP+24; // 礼物列表
    public static final int REQUEST_ACTION_DELETE_RESOURCE=REQUEST_ACTION_SP+30; // 删除照片或者视频
    public static final int REQUEST_ACTION_USER_TAG_LIST=REQUEST_ACTION_SP+40; // 用户标签列表
    public static final int REQUEST_ACTION_FIND_PASSWORD= 10010;
    public static final int REQUEST_ACTION_VERIFY_BANK=10055; //验证银行卡
    public static final int REQUEST_ACTION_ABOUT_US = 10056;//关于我们
    /**
     * 10001 + 49 = 10050. The other LOGIN offsets in this block give REQUEST_ACTION_REG_BASE =
     * 10014, REQUEST_ACTION_VIDEO_DESCRIP = 10049 and REQUEST_ACTION_VIDEO_ID_INFOR = 10046.
     */
    public static final int REQUEST_ACTION_CHECK_SENSITIVEDATABASE=REQUEST_ACTION_LOGIN + 49; // 检查敏感词汇
    public static final int REQUEST_ACTION_QINIU_TOKEN=10012;// 获取七牛token
    public static final int REQUEST_ACTION_UPDATE_USER = 10013;
    public static final int REQUEST_ACTION_REG_BASE = REQUEST_ACTION_LOGIN + 13;   // 获取注册基础码
    public static final int REQUEST_ACTION_VIDEO_COMMENT=10043;// 获取视频评论
    public static final int REQUEST_ACTION_VIDEO_DESCRIP=REQUEST_ACTION_LOGIN + 48;// 修改视频描述
    public static final int REQUEST_ACTION_VIDEO_ID_INFOR=REQUEST_ACTION_LOGIN + 45; // 根据视频id获取地址和描述
    /**
     * 10001 + 43 = 10044 and 10001 + 44 = 10045. The three ids after them come to 10035, 10037 and
     * 10036, so their numeric order differs from their declaration order.
     */
    public static final int REQUEST_ACTION_PAY_WEIXIN=REQUEST_ACTION_LOGIN + 43; // 查询微信支付状态
    public static final int REQUEST_ACTION_PAY_WEIXIN_RESULT=REQUEST_ACTION_LOGIN + 44; // 确定微信付款
    public static final int REQUEST_ACTION_VIDEO_PAY=REQUEST_ACTION_LOGIN+34; //视频通话时支付
    public static final int REQUEST_ACTION_WE_VIDEO_PAY=REQUEST_ACTION_LOGIN+36; //微信界面通话
    public static final int REQUEST_ACTION_GIFT_BUY=REQUEST_ACTION_LOGIN+35; // 售卖礼物
    public static final int REQUEST_ACTION_LOGIN_AUTH = 10034; // 审核登录
    public static final int REQUEST_ACTION_GZ = 10020;//关注
    public static final int REQUEST_ACTION_SETTING_PRICE_LIST = 10021;//审查金额
    public static final int REQUEST_ACTION_PAY_LIST = 10022; // 支付金额列表
    public static final int REQUEST_ACTION_RECOMMEND = 10031;//推荐访友
    public static final int REQUEST_ACTION_PAY = 10028;//付款
    public static final int REQUEST_ACTION_EVALUATE=10047; // 评价访友
    public static final int REQUEST_ACTION_CHECK_UPDATE=10027; // 检查更新
    public static final int REQUEST_ACTION_CALLCUSTOMER=10059; //呼叫客服
    public static final int REQUEST_ACTION_GET_VIDEO_COMMENT=10042; // 获取视频评论
    /**
     * 10008 + 31 = 10039 and 10008 + 32 = 10040, which leaves 10041 to REQUEST_ACTION_INIT_STATE.
     */
    public static final int REQUEST_ACTION_IM_USERINFO=REQUEST_ACTION_SP+31;  // 获取声网号所对应的用户信息
    public static final int REQUEST_ACTION_UPLOAD_ZHIBO_STATE=REQUEST_ACTION_SP+32; //当直播打开后，上传信息到服务器。
    public static final int REQUEST_ACTION_INVITE_FRIEND=10051; // 邀请好友
    public static final int REQUEST_ACTION_SENTWARN=10058;//主播发送警告
    public static final int REQUEST_ACTION_AUTH_STATE=10057;//查询主播验证信息的审核
    /**
     * Literal 10060, the highest action id in use.
     */
    public static final int REQUEST_ACTION_TOURISRLOGIN=10060;

}
