/*
 * Holds one user-info answer. setJson both stores the raw body and fills the status code, openid,
 * nickname and avatar from it, while statusMsg is only set through its setter.
 */
package com.evmerel.account.oauth;

import org.json.JSONObject;

/**
 * 获取远程用户信息返回结果
 */
public class UserInfoResult {
    private int statusCode;
    private String statusMsg;
    private String openid;
    private String nickname;
    private String avatar;
    private String json;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }


    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getJson() {
        return json;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * optString gives "" for a missing key and turns a numeric state into text, so after a parse
     * every text field is non-null. For example {"state":0,"openid":"u1"} gives status 0, openid
     * u1, and empty nickname and avatar. A non-numeric state keeps the earlier status code. A body
     * that is not JSON changes no parsed field, but the raw text is still stored.
     */
    public void setJson(String json) {
        this.json  = json;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String codeStr = jsonObject.optString("state");
            try {
                statusCode = Integer.parseInt(codeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            openid = jsonObject.optString("openid");
            nickname = jsonObject.optString("nickname");
            avatar = jsonObject.optString("avatar");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public String toString() {
        return "UserInfoResult{" +
                "statusCode=" + statusCode +
                ", statusMsg='" + statusMsg + '\'' +
                ", openid='" + openid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
