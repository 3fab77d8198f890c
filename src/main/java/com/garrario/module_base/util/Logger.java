/*
 * Static helpers for Android logcat output and for reshaping text before it is logged. e splits a
 * long message into pieces so that each piece is short enough for one log line. formatJson
 * re-indents JSON text in a single character scan and uses addIndentBlank for tab indentation.
 * decodeUnicode turns backslash escapes back into characters. The three public methods share no
 * state and can be called in any order.
 */
package com.garrario.module_base.util;

import android.util.Log;

public class Logger {

    //------------------------------------------------------------------------------------------------------------
    public static void e(String TAG, String content) {
        // Each chunk is 2001 minus the tag length, so a 3-character tag gives chunks of 1998
        // characters. A null TAG or content throws NullPointerException.
        int p = 2001 - TAG.length();
        // Each pass logs the first p characters and keeps the rest. For example, 4500 characters
        // with p = 1998 logs 1998, then 1998, and leaves 504 for the final call.
        while (content.length() > p) {      //循环分割并打印log
            String subStr = content.substring(0, p);
            content = content.substring(p);
            Log.e(TAG, subStr);
        }
        // The remainder is always logged, so an empty content still produces one empty log line.
        Log.e(TAG, content);
    }

    /**
     * Returns the JSON string in an approximately pretty format
     *
     * @param jsonStr
     * @return
     */
    public static String formatJson(String jsonStr) {
        if (null == jsonStr || "".equals(jsonStr)) return "";
        StringBuilder sb = new StringBuilder();
        char last = '\0';
        char current = '\0';
        int indent = 0;
        // Quotes are not tracked, so a brace, bracket or comma inside a string value is also
        // broken onto a new line. Tracing {"a":[1,2]} gives the lines {, \t"a":[, \t\t1,, \t\t2,
        // \t] and }.
        for (int i = 0; i < jsonStr.length(); i++) {
            // last holds the previous character so that a comma directly after a backslash stays
            // on the same line.
            last = current;
            current = jsonStr.charAt(i);
            switch (current) {
                case '{':
                case '[':
                    sb.append(current);
                    sb.append('\n');
                    indent++;
                    addIndentBlank(sb, indent);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    // indent drops before the blanks are written, so the closing bracket lines up
                    // with the line that opened it. Extra closers push indent below zero, and
                    // addIndentBlank then writes nothing.
                    indent--;
                    addIndentBlank(sb, indent);
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    if (last != '\\') {
                        sb.append('\n');
                        addIndentBlank(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
            }
        }
        return sb.toString();
    }

    /**
     * Add indent blank
     *
     * @param sb
     * @param indent
     */
    private static void addIndentBlank(StringBuilder sb, int indent) {
        // Appends one tab per level, and nothing when indent is zero or negative.
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    //unicode转utf-8
    public static String decodeUnicode(String str) {
        // A null str throws NullPointerException.
        int len = str.length();
        StringBuffer sb = new StringBuffer(len);
        int x = 0;
        while (x < len) {
            char aChar = str.charAt(x++);
            if (aChar == '\\') {
                // The backslash consumes the following character, so a string that ends in a
                // single backslash throws StringIndexOutOfBoundsException.
                aChar = str.charAt(x++);
                if (aChar == 'u') {
                    // 读取4位十六进制字符
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = str.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            default:
                                // A non-hex digit throws here, and fewer than four remaining
                                // characters throw StringIndexOutOfBoundsException.
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    sb.append((char) value);
                } else {
                    // Only t, r, n and f are translated. Any other escaped character, such as a
                    // quote or a second backslash, is appended as itself without its backslash.
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }
                    sb.append(aChar);
                }
            } else {
                sb.append(aChar);
            }
        }
        return sb.toString();
    }

}
