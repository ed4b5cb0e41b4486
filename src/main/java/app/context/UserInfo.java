/*
 * Gson-mapped user profile fields. wechat is an integer flag, and only the value 1 counts as
 * bound, as isWechatBound checks.
 */
package app.context;

import com.google.gson.annotations.SerializedName;

public class UserInfo {


    @SerializedName("nickname")
    public String nickname;

    @SerializedName("wechat")
    public int wechat;

    @SerializedName("icon")
    public String icon;


    @SerializedName("isNewMember")
    public boolean newMember;


    @SerializedName("shareCode")
    public String shareCode;

    public boolean isWechatBound(){
        return 1 == wechat;
    }
}
