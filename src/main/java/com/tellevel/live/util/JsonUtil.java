/*
 * Converts server responses and app objects to and from JSON with fastjson. getResult is the entry
 * point for network replies: getCode reads the ok flag, then the request code picks how the result
 * member is turned into a bean, a list, a string or an integer, using json2JsonObject, Json2T and
 * Json2List, while failures fill the error fields instead. The other static helpers each wrap one
 * fastjson call; most catch parse or serialize errors, report them to the log or stderr and return
 * null or an empty string rather than throwing. No state is shared beyond the constant charset.
 */
package com.tellevel.live.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tellevel.live.bean.AuthDo;
import com.tellevel.live.bean.CallBean;
import com.tellevel.live.bean.ChatUserInfo;
import com.tellevel.live.bean.CommentsBean;
import com.tellevel.live.bean.EvaluateBean;
import com.tellevel.live.bean.FindDo;
import com.tellevel.live.bean.InviteDo;
import com.tellevel.live.bean.LookWechatDo;
import com.tellevel.live.bean.MyIncomeDo;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.bean.SPBean;
import com.tellevel.live.bean.SensitiveInfo;
import com.tellevel.live.bean.SettingPriceBean;
import com.tellevel.live.bean.SettingPriceDo;
import com.tellevel.live.bean.TagDo;
import com.tellevel.live.bean.UpdateDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.bean.VideoComment;
import com.tellevel.live.bean.VideoCommentAll;
import com.tellevel.live.bean.enums.RecommendBean;
import com.tellevel.live.http.CallBackResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Json序列化操作工具类
 */
public class JsonUtil {
    /**
     * Charset used to decode byte payloads in bytes2JsonObject and bytes2T before they are parsed.
     */
    final private static String CHARSET = "UTF-8";


    /**
     * Fills ret from raw response text and returns the same instance, or null when ret is null or
     * data is null or empty. Malformed data is not caught on this path, because getCode parses
     * with JSON.parseObject directly and lets its exception propagate.
     */
    public static CallBackResult getResult(CallBackResult ret, int what, String data) {
        if (ret == null || data == null || "".equals(data)) {
            ret = null;
        } else {
            ret.code = getCode(data);
            // ret.code is true only when ok is present and true. A what value with no case below
            // leaves ret.obj as the caller set it, with only ret.code updated.
            if (ret.code) {
                // 按请求类型解析 result 字段
                switch (what) {
                    // Most cases turn result back into text and parse that again into the target
                    // bean; for example data {"ok":true,"result":{...}} with what 10001 puts a
                    // UserDo in ret.obj. Every case that calls get("result").toString() needs
                    // result to be present, since a missing member gives null and toString then
                    // throws NullPointerException.
                    case 10001:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), UserDo.class);
                        Mlog.d("REQUEST_ACTION_LOGIN", data);
                        break;
                    case 10002:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), TagDo.class);
                        break;
                    case 10003:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), UserDo.class);
                        Mlog.d("REQUEST_ACTION_REGISTER", data);
                        break;
                    case 10004:
                        // Cases 10004, 10013, 10023 and 10024 only set a fixed err_code and leave
                        // ret.obj untouched; the response body is just logged.
                        ret.err_code = "1006";
                        Mlog.d("REQUEST_ACTION_AUTHPHONE", data);
                        break;
                    case 10005:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), TagDo.class);
                        Mlog.d("REQUEST_ACTION_AUTOLOGIN", data);
                        break;
                    case 10006:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), UserDo.class);
                        Mlog.d("REQUEST_ACTION_HEARTBEAT", data);
                        break;
                    case 10007:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), FindDo.class);
                        break;
                    case 10008:
                        // Json2List returns null instead of throwing when result is not an array
                        // it can map, so list cases can hand back a null ret.obj.
                        ret.obj = Json2List(json2JsonObject(data).get("result").toString(), SPBean.class);
                        break;
                    case 10009:
                        ret.obj = Json2List(json2JsonObject(data).get("result").toString(), SPBean.class);
                        break;
                    case 10010:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), UserDo.class);
                        break;
                    case 10011:
                        ret.obj = Json2List(json2JsonObject(data).get("result").toString(), CallBean.class);
                        break;
                    case 10012:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), UserDo.class);
                        break;
                    case 10013:
                        ret.err_code = "200";
                        Mlog.d("REQUEST_ACTION_UPDATE_USER", data);
                        break;
                    case 10014:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), UserDo.class);
                        Mlog.d("REQUEST_ACTION_REG_BASE", data);
                        break;
                    case 10015:
                        ret.obj = Json2List(json2JsonObject(data).get("result").toString(), CallBean.class);
                        break;
                    case 10016:
                        ret.obj = Json2List(json2JsonObject(data).get("result").toString(), CallBean.class);
                        break;
                    case 10017:
                        ret.obj = Json2List(json2JsonObject(data).get("result").toString(), CallBean.class);
                        break;
                    case 10018:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), UserDo.class);
                        break;
                    case 10019:
                        ret.obj = Json2List(json2JsonObject(data).get("result").toString(), PicBean.class);
                        break;
                    case 10021:
                        ret.obj = Json2List(json2JsonObject(data).get("result").toString(), SettingPriceDo.class);
                        break;
                    case 10022:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), SettingPriceBean.class);
                        break;
                    case 10023:
                        ret.err_code = "200";
                        Mlog.d("REQUEST_ACTION_BINDING_BANK", data);
                        break;
                    case 10024:
                        ret.err_code = "200";
                        Mlog.d("REQUEST_ACTION_FEEDBACK", data);
                        break;
                    case 10025:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), MyIncomeDo.class);
                        Mlog.d("REQUEST_ACTION_FEEDBACK", data);
                        break;
                    case 10026:
                        // The comments page is assembled by hand: total becomes the count and the
                        // comments array is parsed into EvaluateBean items. Both lookups require
                        // result to be an object holding those members.
                        CommentsBean commentsBean = new CommentsBean();
                        commentsBean.setTotal(json2JsonObject(data).getJSONObject("result").getInteger("total"));
                        commentsBean.setCommentList(Json2List(json2JsonObject(data).getJSONObject("result").getJSONArray("comments").toString(), EvaluateBean.class));
                        ret.obj = commentsBean;
                        Mlog.d("REQUEST_ACTION_ALL_EVALUATE", data);
                        break;
                    case 10027:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), UpdateDo.class);
                        break;
                    case 10028:
                        // The whole response text is handed back unparsed in ret.json, and ret.obj
                        // is left as it was.
                        ret.json = data;
                        break;
                    case 10029:
                        // result is cast rather than converted, so it must be a JSON integer that
                        // fastjson reads as Integer; a value beyond int range arrives as Long and
                        // a decimal as BigDecimal, and either makes the cast throw
                        // ClassCastException.
                        ret.result = (Integer) json2JsonObject(data).get("result");
                        break;
                    case 10031:
                        ret.obj = Json2List(json2JsonObject(data).get("result").toString(), RecommendBean.class);
                        break;
                    case 10032:
                        // result's text form is returned directly: a JSON string gives its content
                        // without quotes, a nested object gives its JSON text. Cases 10048 and
                        // 10056 do the same.
                        ret.obj = json2JsonObject(data).get("result").toString();
                        break;
                    case 10034:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), UserDo.class);
                        break;
                    case 10036:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), UserDo.class);
                        break;
                    case 10037:
                        // Unlike the other cases this one tolerates a missing result or a missing
                        // isPay, leaving ret.obj unchanged; for result {"isPay":1} ret.obj becomes
                        // the string "1". Case 10044 repeats the same steps.
                        if (json2JsonObject(data).containsKey("result")) {
                            String thisData = json2JsonObject(data).get("result").toString();
                            if (json2JsonObject(thisData).containsKey("isPay"))
                                ret.obj = json2JsonObject(thisData).get("isPay").toString();
                        }
                        break;
                    case 10039:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), ChatUserInfo.class);
                        break;
                    case 10042:
                        // Same shape as case 10026, but the count comes from total and the items
                        // from the video_comments array, parsed as VideoComment.
                        VideoCommentAll videoComment = new VideoCommentAll();
                        videoComment.setCommentCount(json2JsonObject(data).getJSONObject("result").getInteger("total"));
                        String video_comments = json2JsonObject(data).getJSONObject("result").getJSONArray("video_comments").toString();
                        videoComment.setCommentList(Json2List(video_comments, VideoComment.class));
                        ret.obj = videoComment;
                        break;
                    case 10044:
                        if (json2JsonObject(data).containsKey("result")) {
                            String thisData = json2JsonObject(data).get("result").toString();
                            if (json2JsonObject(thisData).containsKey("isPay"))
                                ret.obj = json2JsonObject(thisData).get("isPay").toString();
                        }
                        break;
                    case 10045:    //检测微信号
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), LookWechatDo.class);
                        break;
                    case 10046:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), SPBean.class);
                        break;
                    case 10048:
                        ret.obj = json2JsonObject(data).get("result").toString();
                        break;
                    case 10050:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), SensitiveInfo.class);
                        break;
                    case 10051:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), InviteDo.class);
                        break;
                    case 10052:
                        ret.obj = Json2List(json2JsonObject(data).get("result").toString(), UserDo.class);
                        break;
                    case 10053:
                        // The fans items use user_-prefixed keys, so each one is copied into a new
                        // UserDo by hand; only face, nick, sign and userId are filled, and a
                        // missing key sets that field to null. An empty array gives an empty list,
                        // not null.
                        JSONArray jsonArray = json2JsonObject(data).getJSONObject("result").getJSONArray("fans");
                        List<UserDo> userDos = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            UserDo userDo = new UserDo();
                            userDo.setFace(item.getString("user_face"));
                            userDo.setNick(item.getString("user_nick"));
                            userDo.setSign(item.getString("user_sign"));
                            userDo.setUserId(item.getString("user_id"));
                            userDos.add(userDo);
                        }

                        ret.obj = userDos;
                        break;
                    case 10054:
                        // Same field mapping as the fans case, read from the attention array
                        // instead.
                        JSONArray attenArray = json2JsonObject(data).getJSONObject("result").getJSONArray("attention");
                        List<UserDo> attentions = new ArrayList<>();
                        for (int i = 0; i < attenArray.size(); i++) {
                            JSONObject item = attenArray.getJSONObject(i);
                            UserDo userDo = new UserDo();
                            userDo.setFace(item.getString("user_face"));
                            userDo.setNick(item.getString("user_nick"));
                            userDo.setSign(item.getString("user_sign"));
                            userDo.setUserId(item.getString("user_id"));
                            attentions.add(userDo);
                        }
                        ret.obj = attentions;
                        break;
                    case 10056:
                        ret.obj = json2JsonObject(data).get("result").toString();
                        break;
                    case 10057:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), AuthDo.class);
                        break;
                    case 10060:
                        ret.obj = Json2T(json2JsonObject(data).get("result").toString(), TagDo.class);
                        Mlog.d("REQUEST_ACTION_TOURISRLOGIN", data);

                        break;
                }

            } else {
                // On failure code and error are copied as their text forms; when either key is
                // absent the matching field keeps whatever the caller set. result is not required
                // on this path.
                if (json2JsonObject(data).containsKey("code"))
                    ret.err_code = json2JsonObject(data).get("code").toString();
                if (json2JsonObject(data).containsKey("error"))
                    ret.err_info = json2JsonObject(data).get("error").toString();
                // This check reads ret.request_action, not what, so the caller must set
                // request_action for the integer result to be kept on failure; the same Integer
                // cast rule as case 10029 applies.
                if (ret.request_action == 10029) {
                    if (json2JsonObject(data).containsKey("result"))
                        ret.result = (Integer) json2JsonObject(data).get("result");
                }
            }
        }
        // Either the caller's own ret, now filled in, or null from the first check.
        return ret;
    }

    /**
     * 获取返回状态
     *
     * @param json
     * @return
     */
    public static boolean getCode(String json) {
        // Returns false for null or empty text and for an object without ok; otherwise ok is
        // converted by fastjson's getBoolean. Text that is not a JSON object makes
        // JSON.parseObject throw, and nothing here catches it.
        boolean result = false;
        if (isEmptyString(json)) {
            result = false;
        } else {
            JSONObject jsonObj = JSON.parseObject(json);
            if (jsonObj.containsKey("ok")) {
                result = jsonObj.getBoolean("ok");
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns the url member of the nested result only when ok is present and true and result
     * exists, otherwise an empty string. The outer object is read with org.json and result's text
     * is reparsed with fastjson; only org.json's JSONException is caught, so a result without url
     * throws NullPointerException.
     */
    public static String getQiNiuUrl(org.json.JSONObject json) {
        String url = "";
        try {
            if (json.has("ok") && json.getBoolean("ok") && json.has("result")) {
                url = json2JsonObject(json.getString("result")).get("url").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 获取返回值
     *
     * @param json
     * @param key
     * @return
     */
    public static boolean getBooleanFromJson(String json, String key) {
        // Same rules as getCode but for any key: empty text or a missing key gives false, and
        // malformed text throws.
        boolean result = false;
        if (isEmptyString(json)) {
            result = false;
        } else {
            JSONObject jsonObj = JSON.parseObject(json);
            if (jsonObj.containsKey(key)) {
                result = jsonObj.getBoolean(key);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * 获取返回值
     *
     * @param json
     * @param key
     * @return
     */
    public static String getStringFromJson(String json, String key) {
        // Returns an empty string for null or empty text and for a missing key; a key present with
        // a JSON null value yields null. Malformed text throws from JSON.parseObject.
        String str = "";
        if (isEmptyString(json)) {
            str = "";
        } else {
            JSONObject jsonObj = JSON.parseObject(json);
            if (jsonObj.containsKey(key)) {
                str = jsonObj.getString(key);
            } else {
                str = "";
            }
        }
        return str;
    }


    /**
     * 判断字符串是否非null或空
     *
     * @param str
     * @return 空时返回true
     */
    public static boolean isEmptyString(String str) {
        // Only null and zero length count as empty; a string of spaces returns false.
        return str == null || str.length() == 0;
    }

    /**
     * json对象序列化
     *
     * @return
     */
    public static JSONObject Object2JsonObject(Object obj) {
        // JSON.toJSON returns a JSONObject for beans and maps; for anything else, such as a String
        // or a list, the cast fails, the exception is printed and null is returned.
        JSONObject jb = null;
        try {
            jb = (JSONObject) JSON.toJSON(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jb;
    }

    /**
     * json字符串序列化
     *
     * @param json
     * @return
     */
    public static JSONObject json2JsonObject(String json) {
        // Catches Throwable, so malformed text, or text that is not an object such as "[1]",
        // yields null. getResult can dereference this result safely only because data has already
        // passed getCode.
        JSONObject jb = null;
        try {
            jb = JSON.parseObject(json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jb;
    }

    public static JSONObject bytes2JsonObject(byte[] msg) {
        JSONObject jb = null;
        try {
            // Bytes are decoded as UTF-8 before parsing; a null array, a decoding failure or bad
            // JSON is printed and gives null.
            String json = new String(msg, CHARSET);
            jb = JSON.parseObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jb;
    }

    /**
     * byte[] 序列化为 T
     *
     * @param msg
     * @param clazz
     * @return
     */
    public static <T> T bytes2T(byte[] msg, Class<T> clazz) {
        T t = null;
        try {
            String json = new String(msg, CHARSET);
            // Same decoding as bytes2JsonObject, then fastjson maps the text onto clazz; any
            // failure gives null.
            t = JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * json对象数组序列化
     *
     * @param collection
     * @return
     */
    public static JSONArray Collection2JsonArray(Collection collection) {
        JSONArray ja = null;
        try {
            // A collection converts to a JSONArray; any failure is printed and null is returned.
            ja = (JSONArray) JSON.toJSON(collection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ja;
    }

    /**
     * json字符串序列化
     *
     * @param obj
     * @return
     */
    public static String Object2Json(Object obj) {
        String jsonString = null;
        try {
            // fastjson writes a null object as the text null, so a null obj yields the string
            // "null" rather than a null reference.
            jsonString = JSON.toJSONString(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * json字符串序列化
     *
     * @param t
     * @return
     */
    public static <T> String toJson(T t) {
        // No exception handling: a null t makes toJSON return null and toString throw. Strings and
        // numbers come back as themselves, so toJson("abc") gives abc without quotes while
        // Object2Json("abc") gives "abc" with quotes.
        return JSON.toJSON(t).toString();
    }

    /**
     * json对象序列化
     *
     * @param obj
     * @return
     */
    public static String Object2JsonPrettyFormat(Object obj) {
        String jsonString = null;
        try {
            // The true flag turns on pretty printing with line breaks and indentation.
            jsonString = JSON.toJSONString(obj, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * json格式化序列化
     *
     * @param obj
     * @return
     */
    public static String Object2JsonSerial(Object obj) {
        String jsonString = null;
        try {
            // WriteClassName adds an @type member naming each object's class, so the text records
            // the concrete types.
            jsonString = JSON.toJSONString(obj, SerializerFeature.WriteClassName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static String list2JsonSerial(List list) {
        String jsonString = null;
        // A null list returns null without calling fastjson, unlike Object2Json, which would give
        // the text null.
        if (list != null) {
            try {
                jsonString = JSON.toJSONString(list, SerializerFeature.WriteClassName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonString;
    }

    public static String list2Json(List list) {
        String jsonString = null;
        // Same null handling as list2JsonSerial, but without type names in the output.
        if (list != null) {
            try {
                jsonString = JSON.toJSONString(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonString;
    }

    /**
     * json反格式对象
     *
     * @param serialJson
     * @return
     */
    public static Object JsonSerial2Object(String serialJson) {
        Object obj = null;
        try {
            // JSON.parse picks the result type from the text: an object gives a JSONObject, an
            // array a JSONArray, and a scalar its Java value.
            obj = JSON.parse(serialJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * json格式反格式数组
     *
     * @param serialJsonArray
     * @return
     */
    public static List JsonSerial2List(String serialJsonArray) {
        List list = null;
        try {
            // The returned raw List is a JSONArray; text that is not an array is printed and gives
            // null.
            list = JSON.parseArray(serialJsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * json格式反格式数组
     *
     * @param serialJsonArray
     * @return
     */
    public static JSONArray JsonSerial2JsonArray(String serialJsonArray) {
        JSONArray list = null;
        try {
            // Same parse as JsonSerial2List, only typed as JSONArray.
            list = JSON.parseArray(serialJsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * json格式反格式数组
     *
     * @param serialJsonArray
     * @return
     */
    public static JSONArray Json2JsonArray(String serialJsonArray) {
        JSONArray jsonArray = null;

        // Digits-only text returns null without parsing, so "123" gives null and "[1,2]" is
        // parsed; an empty string also counts as digits-only and gives null. A null argument
        // throws from TextUtils.isDigitsOnly before the try is reached.
        if (!TextUtils.isDigitsOnly(serialJsonArray)) {
            try {
                jsonArray = JSON.parseArray(serialJsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            jsonArray = null;
        }
        return jsonArray;
    }


    /**
     * Returns null for a null msg or any failure; Throwable is caught, so even errors are logged
     * with the offending text and class name instead of propagating.
     */
    @SuppressWarnings("unchecked")
    public static <T> T Json2T(String msg, Class<T> clazz) {
        T t = null;
        if (msg != null) {
            try {
                t = JSON.parseObject(msg, clazz);
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e("JsonUtil.Json2T", "msg:" + msg + "\n" + "clazz:" + clazz.getName() + "，e = " + e.getMessage());
            }
        }
        return t;
    }

    public static <T> List<T> Json2List(String msg, Class<T> clazz) {
        List<T> ts = null;
        if (msg != null) {
            try {
                // Only Exception is caught here; the failure is logged under the same
                // JsonUtil.Json2T tag without a stack trace, and null is returned.
                ts = JSON.parseArray(msg, clazz);
            } catch (Exception e) {
                Log.e("JsonUtil.Json2T", "msg:" + msg + "\r\nclazz:" + clazz.getName());
            }
        }
        return ts;
    }


    /**
     * 将字符串jsonStr转换成map
     *
     * @param jsonStr
     * @return
     */
    public static Map<String, String> convertJsonStrToMap(String jsonStr) {

        // The anonymous TypeReference subclass carries the Map<String, String> type, so non-string
        // values are converted to strings; nothing is caught, so malformed text throws.
        return JSON.parseObject(jsonStr, new TypeReference<Map<String, String>>() {
        });
    }

}
