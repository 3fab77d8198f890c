/*
 * Serializable value object for an activity list: entries carrying text fields, string timestamps
 * and a nested image record.
 */
package com.garrario.module_sign.data.pojo;

import java.io.Serializable;
import java.util.List;

public class ActivityListVo implements Serializable{


    /**
     * Entries in the order they were received; this is null when never assigned.
     */
    public List<DataBean> data;

    public static class DataBean {
        /**
         * url :
         * img : {"rid":"0","img":"...","resource_type":0,"img_type":0,"description":null}
         * title : ,
         * desc : asdfasdfas
         * newsid : 63
         * ctime : 1556521874
         * username :
         * status : 2
         * listorder : 0
         * thumb : ...
         * utime : 1557563649
         */

        public String url;
        public ImgBean img;
        public String title;
        public String desc;
        public String newsid;
        public String ctime;
        public String username;
        public String status;
        public String listorder;
        public String thumb;
        public String utime;

        public static class ImgBean {
            /**
             * rid : 0
             * img : ...
             * resource_type : 0
             * img_type : 0
             * description : null
             */
            public String rid;
            public String img;
            /**
             * Boxed Integer, so a missing value stays null rather than 0; description is typed
             * Object because the sample above shows it as null.
             */
            public Integer resource_type;
            public Object description;
        }
    }
}
