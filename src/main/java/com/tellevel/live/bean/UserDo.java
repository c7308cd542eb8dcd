/*
 * Holds a user's profile, IM account, balances, counters and session token, and also serves as a
 * row of the local user table through TxDb. TxDb maps each non-static field to a column of the
 * same name, and no field carries @Id, so insert and update write every field. All fields are
 * boxed or Strings, so an unset field is null and TxDb leaves it out. For example, an update with
 * only nick set, under a where such as userId=?, changes only the nick column.
 */
package com.tellevel.live.bean;

import com.tellevel.live.db.orm.annotation.Table;
import java.io.Serializable;

/**
 * 用户信息，也是本地库 user 表的一行（字段名即列名）
 */
@Table("user")
public class UserDo implements Serializable {
    /**
     * getUpdateUserMap sends this id; when it is null, the REQUEST_USERID that getBaseMap already
     * put from MyApplication.getMyUserId() stays in the map.
     */
    private String userId;
    private String imId;
    private String imPwd;
    /**
     * An ordinary String column like the rest, so TxDb writes it whenever it is non-null.
     */
    private String password;
    private String nick;
    private String face;
    private Integer sex;
    /**
     * Property stores this as a long and reads it back with getLong; getUpdateUserMap sends it as
     * its decimal string.
     */
    private Long birthday;
    private Integer age;
    private String address;
    private Integer height;
    private String sign;
    private Integer diamond;
    /**
     * Booleans such as auth, invite, attention and isMe are stored as 1 or 0, and any nonzero
     * value reads back as true.
     */
    private Boolean auth;
    private Integer follow;
    private Integer fans;
    /**
     * getUpdateUserMap sends this when it is set, as its String.valueOf form, so 30 goes out as
     * "30".
     */
    private Integer price;
    private Integer calledRate;
    private Integer state;
    private Integer balance;
    /**
     * getBaseMap adds F.user's token to every request map, but only while F.user is set.
     */
    private String token;
    /**
     * getUpdateUserMap sends this as "true" or "false", the String.valueOf form of the Boolean.
     */
    private Boolean invite;
    private Integer inviteCode;
    /**
     * Names with underscores, such as favorable_rate, comment_tag and bound_code, become columns
     * with exactly those names.
     */
    private Integer favorable_rate;
    private String wxId;
    private String tag;
    private Boolean attention;
    private Integer hotValue;
    private String cover;
    private String comment_tag;
    private String randomUid;
    private String bound_code;
    private Boolean isMe;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImPwd() {
        return imPwd;
    }

    public void setImPwd(String imPwd) {
        this.imPwd = imPwd;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Integer getDiamond() {
        return diamond;
    }

    public void setDiamond(Integer diamond) {
        this.diamond = diamond;
    }

    public Boolean getAuth() {
        return auth;
    }

    public void setAuth(Boolean auth) {
        this.auth = auth;
    }

    public Integer getFollow() {
        return follow;
    }

    public void setFollow(Integer follow) {
        this.follow = follow;
    }

    public Integer getFans() {
        return fans;
    }

    public void setFans(Integer fans) {
        this.fans = fans;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getCalledRate() {
        return calledRate;
    }

    public void setCalledRate(Integer calledRate) {
        this.calledRate = calledRate;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Boolean getInvite() {
        return invite;
    }

    public void setInvite(Boolean invite) {
        this.invite = invite;
    }

    public Integer getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(Integer inviteCode) {
        this.inviteCode = inviteCode;
    }

    public Integer getFavorable_rate() {
        return favorable_rate;
    }

    public void setFavorable_rate(Integer favorable_rate) {
        this.favorable_rate = favorable_rate;
    }

    public String getWxId() {
        return wxId;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Boolean getAttention() {
        return attention;
    }

    public void setAttention(Boolean attention) {
        this.attention = attention;
    }

    public Integer getHotValue() {
        return hotValue;
    }

    public void setHotValue(Integer hotValue) {
        this.hotValue = hotValue;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getComment_tag() {
        return comment_tag;
    }

    public void setComment_tag(String comment_tag) {
        this.comment_tag = comment_tag;
    }

    public String getRandomUid() {
        return randomUid;
    }

    public void setRandomUid(String randomUid) {
        this.randomUid = randomUid;
    }

    public String getBound_code() {
        return bound_code;
    }

    public void setBound_code(String bound_code) {
        this.bound_code = bound_code;
    }

    public Boolean getIsMe() {
        return isMe;
    }

    public void setIsMe(Boolean isMe) {
        this.isMe = isMe;
    }
}
