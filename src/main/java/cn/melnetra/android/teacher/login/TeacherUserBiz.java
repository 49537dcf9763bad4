/*
 * Static helpers that hold the teacher's session state. The token is kept both in Api.TOKEN and in
 * the common ACache under TOKEN. Teacher data goes to ACache, or to SharedPreferences as Gson
 * JSON. Per-user ACache entries record whether the MiPush alias was registered and whether push is
 * switched on. Alias names are TEACHER: plus a teacher id, and getUserIdByAliasName turns one back
 * into a number.
 */
package cn.melnetra.android.teacher.login;

import android.content.Context;
import android.text.TextUtils;

import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Teacher;
import cn.melnetra.android.common.model.entity.Token;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.SystemUtils;
import cn.melnetra.android.teacher.TeacherApplication;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mipush.sdk.MiPushClient;

public class TeacherUserBiz {
    /**
     * Joined to a teacher id to form the push alias; for example, id 42 gives TEACHER:42.
     */
    public static final String TEACHER_ALIAS_PREFIX = "TEACHER:";
    //存储当前令牌
    public static void saveCurrentToken(Token token) {
        // Sets the in-memory value as well as persisting it, so the two copies agree without a
        // later cache read.
        Api.TOKEN = token.getToken();
        ACache.getCommonCache().put("TOKEN", token);
    }

    /**
     * Returns the cached token, or null if there is none; when a token is found it also reloads
     * Api.TOKEN from it.
     */
    public static Token getCurrentTokenFromCache() {
        Token token = (Token) ACache.getCommonCache().getAsObject("TOKEN");
        if (token != null) {
            Api.TOKEN = token.getToken();
        }
        return token;
    }

    public static void saveCurrentTeacher(Teacher user) {
        ACache.getCommonCache().put("TEACHER", user);
    }

    /**
     * True only when the user's cache holds the marker ALIAS, which setAliasOk writes and
     * resetAlias clears to an empty string.
     */
    public static boolean checkAlias(int id) {
        String alias = ACache.getUserCache(id).getAsString("ALIAS");
        return !TextUtils.isEmpty(alias) && alias.equals("ALIAS");
    }

    public static void resetAlias(Context context, int id) {
        ACache.getUserCache(id).put("ALIAS", "");
        MiPushClient.setAlias(context,getAliasName(),null);
    }

    /**
     * Marks the alias as registered for this user and turns the push switch on by default.
     */
    public static void setAliasOk(int id) {
        ACache.getUserCache(id).put("ALIAS", "ALIAS");
        //小米注册成功后，默认收到推送
        ACache.getUserCache(id).put("PUSH_SWITCH", "1");
    }

    public static void setAlias(Context context) {
        MiPushClient.setAlias(context, getAliasName(), null);
    }

    /**
     * Stores the switch as 1 or 0 in the user's cache, then resumes or pauses MiPush to match.
     */
    public static void setPush(Context context, int id,boolean isEnable){
        if(isEnable){
            ACache.getUserCache(id).put("PUSH_SWITCH", "1");
            MiPushClient.resumePush(context, null);
        }
        else{
            ACache.getUserCache(id).put("PUSH_SWITCH", "0");
            MiPushClient.pausePush(context, null);
        }
    }

    /**
     * A missing or empty value counts as enabled, so a user who never toggled push reads true; any
     * other stored value, such as 0, gives false.
     */
    public static boolean getPushEnabled(int id){
        String push = ACache.getUserCache(id).getAsString("PUSH_SWITCH");
        return TextUtils.isEmpty(push) || "1".equals(push);
    }

    /**
     * Calls ACache.init before reading the cache, and expects a token to be stored under TOKEN
     * already, as saveCurrentToken leaves it.
     */
    public static void initOnMemory(Context context, int id) {
        Api.generateUA("Teacher", SystemUtils.getAppVersionName(context), id);
        ACache.init(context);
        Api.TOKEN = ((Token)ACache.getCommonCache().getAsObject("TOKEN")).getToken();
    }

    public static void saveCurrentTch(Context context, TeacherDetailBean tch){
        SharedPrefsUtils.setStringPreference(context, "CURRENT_TCH", new Gson().toJson(tch));
    }

    public static TeacherDetailBean getCurrentTch(Context context){
        String tchStr = SharedPrefsUtils.getStringPreference(context, "CURRENT_TCH");

        return new Gson().fromJson(tchStr, new TypeToken<TeacherDetailBean>(){}.getType());
    }

    public static String getAliasName() {
        return TEACHER_ALIAS_PREFIX + TeacherApplication.getCurrentTeacher().getId();
    }

    public static String getOtherName(Context context){
        return TEACHER_ALIAS_PREFIX + TeacherUserBiz.getCurrentTch(context).getId();
    }

    /**
     * Accepts an alias such as TEACHER:42, whose prefix is removed to leave 42, or a bare number
     * string such as 42; both are parsed with Integer.parseInt.
     */
    public static int getUserIdByAliasName(String value) {
        if (!TextUtils.isEmpty(value) && value.contains(TEACHER_ALIAS_PREFIX)) {
            return Integer.parseInt(value.replace(TEACHER_ALIAS_PREFIX, ""));
        }
        return Integer.parseInt(value);
    }
}
