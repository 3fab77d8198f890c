/*
 * Maps a file name to an icon resource by how the name ends.
 */
package com.garrario.module_base.util;

import com.garrario.module_base.R;

public class FileIconUtil {
    public static int getFileTypeToIcon(String name) {        //根据文件名后缀返回图标
        if (name == null) {
            return R.mipmap.ic_default_file;
        }
        // Matching uses endsWith without a dot and is case-sensitive, so "report.DOC" gets the
        // default icon, while "memo.docx" and a name ending in "adoc" both get the Word icon.
        if (name.endsWith("doc") || name.endsWith("docx")) {
            return R.mipmap.ic_word;
        } else if (name.endsWith("ppt") || name.endsWith("pptx")) {
            return R.mipmap.ic_ppt;
        } else if (name.endsWith("pdf")) {
            return R.mipmap.ic_pdf;
        } else if (name.endsWith("txt")) {
            return R.mipmap.ic_file_txt;
        }
        return R.mipmap.ic_default_file;
    }
}
