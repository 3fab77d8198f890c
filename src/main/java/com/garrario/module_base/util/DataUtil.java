/*
 * Small helpers: a "0" status check, a resource string array as a list, JSON parsing of user extra
 * data, and the time left until an end time.
 */
package com.garrario.module_base.util;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.garrario.module_base.entity.chat.UserExtraBean;

import java.util.Arrays;
import java.util.List;

public class DataUtil {

    /**
     * True only for exactly "0"; null and other values give false.
     */
    public static boolean isHad(String status) {
        if (status == null) {
            return false;
        }
        if (status.equals("0")) {
            return true;
        }
        return false;
    }

    public static List<String> getStrings(Context context,int id) {
       // Arrays.asList gives a fixed-size list, so calling add or remove on it throws
       // UnsupportedOperationException.
       return Arrays.asList(context.getResources().getStringArray(id));
    }
    public static UserExtraBean getUserExtra(String userExtra) {
        return GsonUtils.fromJson(userExtra, UserExtraBean.class);
    }
    /**
     * Both times are parsed with the TimeUtils default pattern, so endTime must use that pattern;
     * a negative result means the end time has passed.
     */
    public static long getDeltaTime(String endTime) {
        String nowTime = TimeUtils.getNowString();
        return TimeUtils.string2Millis(endTime) - TimeUtils.string2Millis(nowTime);
    }
}
