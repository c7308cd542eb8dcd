/*
 * Sends form-encoded HTTP requests on a shared pool of three daemon threads and turns each
 * response into a CallBackResult through JsonUtil. Each call first reports urlRequestStart on the
 * main thread. A worker then opens the connection with device headers and reads a 2xx body, and
 * deliver parses it and posts urlRequestEnd or urlRequestException to the main thread. Most of the
 * class builds parameter maps, where getBaseMap puts the common fields and then the given
 * key/value pairs, dropping nulls. A server.url system property overrides both base addresses and
 * the upload zone.
 */
package com.tellevel.live.http;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.GiftBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.pay.Order;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.SystemInfo;
import com.tellevel.live.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络请求：请求在后台线程执行，回调都在主线程；以及各接口的请求参数
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    private static final String CHARSET = "UTF-8";
    /**
     * Three worker threads serve every request and asset read, so a fourth task waits in the
     * pool's queue. The threads are daemons and all carry the name HttpUtil.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });

    /** 系统属性 server.url 设置时替换服务器地址 */
    private static String getServerSetting() {
        String url = System.getProperty("server.url");
        // An empty property counts as unset, so the built-in addresses apply.
        return url == null || url.length() == 0 ? null : url;
    }

    public static String getUrl(int which, String path) {
        String base = getServerSetting();
        if (base == null) {
            // which == 1 picks SERVER_URL_BACK and any other value picks SERVER_URL; path is
            // appended as given, with no slash added or removed.
            base = which == 1 ? Constant.SERVER_URL_BACK : Constant.SERVER_URL;
        }
        return base + path;
    }

    /** 七牛上传区域 */
    public static Zone getZone() {
        String base = getServerSetting();
        return base == null ? AutoZone.autoZone : new FixedZone(new String[]{URI.create(base).getAuthority()});
    }

    /**
     * Always returns null, and the outcome arrives only through cb. post must be non-null, since
     * get is called on it without a check.
     */
    public static String post(Context context, String url, Map<String, String> post,
                              UrlRequestCallBack cb, CallBackResult crr) {
        // 列表类请求的 type 由回调按 tag 区分
        String type = post.get(Constant.REQUEST_TYPE);
        // tag is set only when the map holds REQUEST_TYPE. A type of "3" sets tag to 3, while a
        // non-numeric value is logged and leaves tag as it was.
        if (type != null) {
            try {
                crr.tag = Integer.parseInt(type);
            } catch (NumberFormatException e) {
                Mlog.e(TAG, "type:" + type);
            }
        }
        StringBuilder body = new StringBuilder();
        try {
            // Pairs come out in HashMap order, so the order of fields in the body is not fixed; a
            // → 1 and b → "x y" give a=1&b=x+y or b=x+y&a=1.
            for (Map.Entry<String, String> e : post.entrySet()) {
                // A null value drops the whole pair instead of sending an empty field.
                if (e.getValue() == null) continue;
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(e.getKey(), CHARSET)).append('=')
                        .append(URLEncoder.encode(e.getValue(), CHARSET));
            }
        } catch (Exception e) {
            // Any exception ends the loop, and the part built so far is still sent.
            e.printStackTrace();
        }
        request(url, body.toString(), cb, crr);
        return null;
    }

    public static void postByString(String url, String body, UrlRequestCallBack cb, CallBackResult crr) {
        // The body goes out unchanged, but request labels every non-null body as form-urlencoded.
        request(url, body, cb, crr);
    }

    public static String get(String url, UrlRequestCallBack cb, CallBackResult crr) {
        // The null body is what makes request issue a GET.
        request(url, null, cb, crr);
        return null;
    }

    /** url 为 assets 下的文件路径，内容按接口返回处理 */
    public static String readAssert(final String url, final UrlRequestCallBack cb, final CallBackResult crr) {
        // Follows the same start and deliver path as request, but the content comes from the named
        // assets file; a missing or unreadable file gives null data and so urlRequestException.
        start(cb, crr);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String data = null;
                try {
                    data = read(MyApplication.context.getAssets().open(url));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deliver(data, cb, crr);
            }
        });
        return null;
    }

    /** body 为 null 时 GET，否则 POST */
    private static void request(final String url, final String body, final UrlRequestCallBack cb,
                                final CallBackResult crr) {
        // start runs before the task is queued. Off the main thread, both start and deliver post
        // to the main looper, and start posts first, so urlRequestStart always arrives before
        // urlRequestEnd or urlRequestException.
        start(cb, crr);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String data = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // TIME_OUT, cast to int milliseconds, applies separately to connecting and to
                    // each read.
                    conn.setConnectTimeout((int) Constant.TIME_OUT);
                    conn.setReadTimeout((int) Constant.TIME_OUT);
                    conn.setUseCaches(false);
                    addHeaders(conn);
                    // Any non-null body, even an empty one, turns the request into a POST.
                    if (body != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes(CHARSET));
                        out.close();
                    }
                    // getResponseCode sends the request and waits; a timeout or connection error
                    // surfaces here and goes to the catch.
                    int status = conn.getResponseCode();
                    // Only 2xx bodies are read; any other status is logged and leaves data null,
                    // so the caller gets urlRequestException.
                    if (status >= 200 && status < 300) {
                        data = read(conn.getInputStream());
                    } else {
                        Mlog.e(TAG, url + " status:" + status);
                    }
                } catch (Exception e) {
                    Mlog.e(TAG, url + " " + e);
                } finally {
                    // Disconnects on every path, including after exceptions.
                    if (conn != null) conn.disconnect();
                }
                // Runs on the worker whether or not the request succeeded; null data leads to the
                // exception callback.
                deliver(data, cb, crr);
            }
        });
    }

    /** 每次请求的头部信息，取自设备信息（未取得时不带） */
    private static void addHeaders(HttpURLConnection conn) throws java.io.IOException {
        MyApplication app = MyApplication.getInstance();
        SystemInfo info = app == null ? null : app.getSystemInfo();
        // Without an application instance or its SystemInfo, the request goes out with none of
        // these headers.
        if (info == null) return;
        // HEADER_APPNAME and HEADER_APP_NAME both carry info.appName.
        String[][] headers = {
                {Constant.HEADER_IMEI, info.uuid}, {Constant.HEADER_NEW_IMEI, info.imei},
                {Constant.HEADER_APPVERSION, info.appVersion}, {Constant.HEADER_APPNAME, info.appName},
                {Constant.HEADER_APP_NAME, info.appName}, {Constant.HEADER_PACKAGENAME, info.appPackage},
                {Constant.HEADER_PACKAGE, info.channel}, {Constant.HEADER_UA, info.ua},
                {Constant.HEADER_OBAND, info.oband}, {Constant.HEADER_USER_AGENT, info.userAgent},
                {Constant.HEADER_MOBILE_APN, info.mobileApn}, {Constant.HEADER_MOBILE_BRAND, info.mobileBrand},
                {Constant.HEADER_MOBILE_MODEL, info.mobileModel}, {Constant.HEADER_OS_VERSION, info.osVersion},
                {Constant.HEADER_OS, info.os}, {Constant.HEADER_SCREEN, info.screen},
                {Constant.HEADER_DEVICE_TOKEN, info.deviceToken}, {Constant.HEADER_MAC, info.mac},
                {Constant.HEADER_IMSI, info.imsi}, {Constant.HEADER_ICCID, info.iccid},
                {Constant.HEADER_LAC, info.lac}, {Constant.HEADER_MIP, info.mip},
                {Constant.HEADER_NET, info.net}, {Constant.HEADER_NET_MODE, info.netMode}};
        for (String[] header : headers) {
            // Null or empty values are skipped, so that header is absent rather than blank.
            if (header[1] == null || header[1].length() == 0) continue;
            // 请求头只能是 ASCII，其余编码后发送
            String value = header[1].matches("[\\x20-\\x7e]*") ? header[1] : URLEncoder.encode(header[1], CHARSET);
            // Only printable ASCII passes unchanged: "abc 1" is sent as is, while "中" becomes
            // %E4%B8%AD, and a tab also triggers encoding.
            conn.setRequestProperty(header[0], value);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole body is collected in memory in 4096-byte chunks.
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Decoded as UTF-8 whatever charset the response declares.
        return out.toString(CHARSET);
    }

    private static void start(final UrlRequestCallBack cb, final CallBackResult crr) {
        // On the main thread the start callback runs at once, before the task is queued; on any
        // other thread it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cb.urlRequestStart(crr);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    cb.urlRequestStart(crr);
                }
            });
        }
    }

    /** 在后台线程解析，在主线程回调；无内容或解析失败走 urlRequestException */
    private static void deliver(String data, final UrlRequestCallBack cb, final CallBackResult crr) {
        CallBackResult result = null;
        // Null or empty data skips parsing and leads to urlRequestException.
        if (data != null && data.length() > 0) {
            try {
                // Parsing runs on the worker thread and is keyed by crr.request_action; any
                // exception it throws is logged and treated as a failed request.
                result = JsonUtil.getResult(crr, crr.request_action, data);
            } catch (Exception e) {
                Mlog.e(TAG, crr.request_action + " " + e);
                result = null;
            }
        }
        final CallBackResult end = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A non-null result goes to urlRequestEnd; otherwise the original crr goes to
                // urlRequestException.
                if (end != null) {
                    cb.urlRequestEnd(end);
                } else {
                    cb.urlRequestException(crr);
                }
            }
        });
    }

    /** 每个请求都带的参数，再加上 key, value 成对的参数（值为 null 的不带） */
    private static Map<String, String> getBaseMap(Object... keyValues) {
        Map<String, String> map = new HashMap<String, String>();
        // mtype is always android; the other common values are added only when they are non-null.
        map.put(Constant.REQUEST_MTYPE, "android");
        put(map, Constant.REQUEST_USERID, MyApplication.getMyUserId());
        // The token comes from F.user, so no token is sent while F.user is null.
        if (F.user != null) put(map, Constant.REQUEST_TOKEN, F.user.getToken());
        put(map, Constant.REQUEST_CHANNEL, MyApplication.getMyChannel());
        put(map, Constant.REQUEST_MVERSION, Utils.getAppVersion(MyApplication.context));
        // Pairs are read two at a time, so an odd trailing key is ignored, and each key must be a
        // String or the cast throws. A later pair overwrites an earlier one with the same key only
        // when its value is non-null. For example, getAutoLoginMap with F.user null keeps the user
        // id from getMyUserId.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            put(map, (String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static void put(Map<String, String> map, String key, Object value) {
        // Values become strings through String.valueOf, so 5 gives "5" and Boolean.TRUE gives
        // "true"; null is skipped.
        if (value != null) map.put(key, String.valueOf(value));
    }

    public static Map<String, String> getCommonMap() {
        return getBaseMap();
    }

    public static Map<String, String> getCommonMap(int type) {
        // The type entry is what lets post set crr.tag.
        return getBaseMap(Constant.REQUEST_TYPE, type);
    }

    public static Map<String, String> getInitMap() {
        return getBaseMap();
    }

    public static Map<String, String> getTagMap() {
        return getBaseMap();
    }

    public static Map<String, String> getAboutUsMap() {
        return getBaseMap();
    }

    public static Map<String, String> getCallCustomerMap() {
        return getBaseMap();
    }

    // 登录 注册
    public static Map<String, String> getTouriseLoginMap() {
        return getBaseMap();
    }

    public static Map<String, String> getAutoLoginMap() {
        // Replaces the base user id with F.user's id, or keeps the base one when F.user is null.
        return getBaseMap(Constant.REQUEST_USERID, F.user == null ? null : F.user.getUserId());
    }

    public static Map<String, String> getLoginMap(String phone, String pwd) {
        return getBaseMap(Constant.REQUEST_PHONE, phone, Constant.REQUEST_PWD, pwd);
    }

    /** userId 为第三方平台的用户id */
    public static Map<String, String> getAuthLoginMap(String nick, String userId, int type, int age, String face, String sex) {
        // type and age are ints and always sent; nick, userId, face and sex are dropped when null.
        return getBaseMap(Constant.REQUEST_LOGIN_NICK, nick, Constant.REQUEST_LOGIN_USERID, userId,
                Constant.REQUEST_LOGIN_TYPE, type, Constant.REQUEST_LOGIN_AGE, age,
                Constant.REQUEST_FACE, face, Constant.REQUEST_SEX, sex);
    }

    public static Map<String, String> getAuthPhoneMap(String phone) {
        return getBaseMap(Constant.REQUEST_PHONE, phone);
    }

    public static Map<String, String> getRegMap(String phone, String pwd, String inviteCode, int type, String sex) {
        // inviteCode and sex are dropped when null, while type always goes out.
        return getBaseMap(Constant.REQUEST_PHONE, phone, Constant.REQUEST_PWD, pwd,
                Constant.REQUEST_INVITECODE, inviteCode, Constant.REQUEST_LOGIN_TYPE, type, Constant.REQUEST_SEX, sex);
    }

    public static Map<String, String> getFindPwdMap(String phone, String pwd) {
        return getBaseMap(Constant.REQUEST_PHONE, phone, Constant.REQUEST_NEWPWD, pwd);
    }

    public static Map<String, String> getHeartbeatMap(String tuserId, String randomUid, int type) {
        return getBaseMap(Constant.REQUEST_OTHER_USERID, tuserId, Constant.RANDOM_UID, randomUid, Constant.REQUEST_TYPE, type);
    }

    public static Map<String, String> getSensitiveDatabaseMap(int version) {
        return getBaseMap(Constant.REQUEST_VERSION, version);
    }

    // 用户信息
    public static Map<String, String> getOtherInfoMap(String userId) {
        return getBaseMap(Constant.REQUEST_QUERYID_USERID, userId);
    }

    public static Map<String, String> getOtherInfoMapbyIMid(String imId) {
        return getBaseMap(Constant.REQUEST_HXUSERID, imId);
    }

    /** 只提交设置了的字段 */
    public static Map<String, String> getUpdateUserMap(UserDo user) {
        // Only fields set on user are sent. For a user with just nick and price set, the map holds
        // the common entries plus nick and price, and REQUEST_USERID keeps the base value because
        // user.getUserId() is null.
        return getBaseMap(Constant.REQUEST_USERID, user.getUserId(), Constant.REQUEST_NICK, user.getNick(),
                Constant.REQUEST_FACE, user.getFace(), Constant.REQUEST_SEX, user.getSex(),
                Constant.REQUEST_BIRTHDAY, user.getBirthday(), Constant.REQUEST_HEIGHT, user.getHeight(),
                Constant.REQUEST_SIGN, user.getSign(), Constant.REQUEST_WXID, user.getWxId(),
                Constant.REQUEST_TAG, user.getTag(), Constant.REQUEST_INVITE, user.getInvite(),
                Constant.REQUEST_PRICE, user.getPrice());
    }

    public static Map<String, String> getUpdateUserMap(String cover) {
        // Sent under REQUEST_CONVER, with only the common entries beside it.
        return getBaseMap(Constant.REQUEST_CONVER, cover);
    }

    public static Map<String, String> getTagList(Integer sex, int type) {
        return getBaseMap(Constant.REQUEST_SEX, sex, Constant.REQUEST_TYPE, type);
    }

    // 列表
    public static Map<String, String> getFindMap(int type, int page, String userId) {
        // A non-null userId replaces the base REQUEST_USERID; a null one keeps it.
        return getBaseMap(Constant.REQUEST_TYPE, type, Constant.REQUEST_PAGE, page, Constant.REQUEST_USERID, userId);
    }

    public static Map<String, String> getSpMap(int page) {
        return getBaseMap(Constant.REQUEST_PAGE, page);
    }

    public static Map<String, String> getCallLogMap(int type) {
        return getBaseMap(Constant.REQUEST_TYPE, type);
    }

    public static Map<String, String> getTokenDetail(long videoId) {
        // The long id goes out as its decimal string.
        return getBaseMap(Constant.REQUEST_VIDEO_ID, videoId);
    }

    public static Map<String, String> getPhotoVideoMap(int type, int page, String userId) {
        // The queried user goes under REQUEST_QUERYID_USERID, so the caller's own id stays in
        // REQUEST_USERID.
        return getBaseMap(Constant.REQUEST_TYPE, type, Constant.REQUEST_PAGE, page, Constant.REQUEST_QUERYID_USERID, userId);
    }

    public static Map<String, String> getAllEvaluateMap(int page, int count, String userId) {
        return getBaseMap(Constant.REQUEST_PAGE, page, Constant.REQUEST_COUNT, count, Constant.REQUEST_QUERYID_USERID, userId);
    }

    public static Map<String, String> getSearchDataMap(String text) {
        return getBaseMap(Constant.REQUEST_SEARCH_MSG, text);
    }

    public static Map<String, String> getFansMap(int page) {
        return getBaseMap(Constant.REQUEST_PAGE, page);
    }

    // 关注 拉黑 投诉 评价
    public static Map<String, String> getGZMap(String tuserId, int ctype) {
        return getBaseMap(Constant.REQUEST_OTHER_USERID, tuserId, Constant.REQUEST_GZ_TYPE, ctype);
    }

    public static Map<String, String> getLhMap(String tuserId, int type) {
        return getBaseMap(Constant.REQUEST_OTHER_USERID, tuserId, Constant.REQUEST_TYPE, type);
    }

    public static Map<String, String> getTipMap(String tuserId, String reason, String remarks) {
        return getBaseMap(Constant.REQUEST_OTHER_USERID, tuserId, Constant.REQUEST_REASON, reason, Constant.REQUEST_REMARKS, remarks);
    }

    public static Map<String, String> getEvaluateMap(String tuserId, String randomUid, int star, String content, String tags) {
        return getBaseMap(Constant.REQUEST_OTHER_USERID, tuserId, Constant.RANDOM_UID, randomUid,
                Constant.REQUEST_STAR, star, Constant.REQUEST_CONTENT, content, Constant.REQUEST_TAGS, tags);
    }

    // 设置
    public static Map<String, String> getFeedbackMap(String content) {
        // Also reports the device model and OS release from Build.
        return getBaseMap(Constant.REQUEST_CONTENT, content, Constant.REQUEST_PHONE_MODEL, Build.MODEL,
                Constant.REQUEST_PHONE_VERSION, Build.VERSION.RELEASE);
    }

    public static Map<String, String> getCheckUpdateMap(String version) {
        return getBaseMap(Constant.REQUEST_VERSION, version);
    }

    // 视频 礼物 通话
    public static Map<String, String> getVideoPayMap(String videoId, String videoUrl) {
        // Builds the same entries as getVideoWePayMap.
        return getBaseMap(Constant.REQUEST_VIDEO_ID, videoId, Constant.REQUEST_VIDEO_URL, videoUrl);
    }

    public static Map<String, String> getVideoWePayMap(String videoId, String videoUrl) {
        return getBaseMap(Constant.REQUEST_VIDEO_ID, videoId, Constant.REQUEST_VIDEO_URL, videoUrl);
    }

    public static Map<String, String> getVideoDes(String videoId, String description) {
        return getBaseMap(Constant.REQUEST_VIDEO_ID, videoId, Constant.REQUEST_VIDEO_DESCRIP, description);
    }

    public static Map<String, String> getVideoCommentMap(String videoId, String comment) {
        return getBaseMap(Constant.REQUEST_VIDEO_ID, videoId, Constant.REQUEST_COMMENT, comment);
    }

    public static Map<String, String> getVideoCommentsMap(String videoId, int page, int pageSize) {
        return getBaseMap(Constant.REQUEST_VIDEO_ID, videoId, Constant.REQUEST_PAGE, page, Constant.REQUEST_PAGESIZE, pageSize);
    }

    public static Map<String, String> getDeleteResourceMap(String id, int type) {
        return getBaseMap(Constant.REQUEST_RESOURCE_ID, id, Constant.REQUEST_RESOURCE_TYPE, type);
    }

    public static Map<String, String> getBuyGiftMap(String tuserId, GiftBean gift, int type) {
        // gift must be non-null; a gift with a null id sends no gift id.
        return getBaseMap(Constant.REQUEST_OTHER_USERID, tuserId, Constant.REQUEST_GIFTID, gift.getId(), Constant.REQUEST_TYPE, type);
    }

    public static Map<String, String> getPayWxMap(String tuserId, int price) {
        return getBaseMap(Constant.REQUEST_OTHER_USERID, tuserId, Constant.REQUEST_PRICE, price);
    }

    public static Map<String, String> uploadZhiboState(String tuserId, String randomUid, int state) {
        return getBaseMap(Constant.REQUEST_OTHER_USERID, tuserId, Constant.RANDOM_UID, randomUid, Constant.REQUEST_TYPE, state);
    }

    // 支付
    public static Map<String, String> getPayMap(Order order) {
        // A null order yields null instead of a map, and post calls get on its map, so it needs a
        // non-null one.
        if (order == null) return null;
        // The key for the order id is the literal orderId, not a Constant.
        return getBaseMap("orderId", order.getOrderId(), Constant.REQUEST_PRICE, order.getPrice(), Constant.REQUEST_TYPE, order.getType());
    }

    public static Map<String, String> getQureyOraderMap(Order order) {
        if (order == null) return null;
        return getBaseMap("orderId", order.getOrderId(), Constant.REQUEST_TYPE, order.getType());
    }

    /** 七牛上传的自定义参数，只有 x: 开头的会传给回调 */
    public static Map<String, String> getQiNiuUploadPicMap(int type) {
        // Starts empty rather than from getBaseMap, so none of the common entries are included.
        // Each key gets the x: prefix, and a null user id is left out.
        Map<String, String> map = new HashMap<String, String>();
        put(map, "x:" + Constant.REQUEST_TYPE, type);
        put(map, "x:" + Constant.REQUEST_USERID, MyApplication.getMyUserId());
        return map;
    }
}
