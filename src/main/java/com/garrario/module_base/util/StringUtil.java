package com.garrario.module_base.util;

import java.util.List;

public class StringUtil {

    /**
     * Cuts text longer than length to its first length characters plus "..."; null gives "".
     */
    public static String ConverString(String str, int length) {
        if (str == null) {
            return "";
        }
        if (str.length() > length) {
            return str.substring(0, length) + "...";
        }
        return str;
    }

    /**
     * Joins the items with the separator, e.g. [1, 2] and "," give "1,2"; null or empty gives "".
     */
    public static String listToString(List<String> list, String separator) {
        if (list == null) {
            return "";
        }
        return String.join(separator, list);
    }
}
