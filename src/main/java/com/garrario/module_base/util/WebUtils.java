/*
 * Wraps an HTML fragment in a fixed mobile page template and loads it into an AgentWeb view, and
 * also pulls plain text or image addresses out of HTML. A page is built by joining four parts in
 * fixed order: the head-and-style prefix, an optional escaped heading, the raw fragment, and a
 * trailing script block. Before each load, an AndroidInterface holding the fragment's image list
 * is registered under the JavaScript name "android", which the click script in the template calls.
 * getAgentWeb builds the view that the load methods take, and the registration comes before
 * loadDataWithBaseURL because objects added to a WebView only reach pages loaded afterwards.
 */
package com.garrario.module_base.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.just.agentweb.AgentWeb;
import com.luck.picture.lib.entity.LocalMedia;
import com.garrario.module_base.R;
import com.garrario.module_base.web.AndroidInterface;
import com.garrario.module_base.web.YunAgentWebSettingImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless helper: every member is static, and the template strings are constants shared by all
 * callers.
 */
public class WebUtils {
    /**
     * Page prefix up to the opening h1 tag. Its inline script sets the root font size to a
     * twentieth of the screen width, so every rem value scales with the device. On a 360px screen
     * 1rem is 18px, the #html block's 20rem width is the full 360px, and its 0.8rem side padding
     * is 14.4px.
     */
    private static final String one =
            "<!DOCTYPE html>\n" +
                    "<html>\n" +
                    "  <head>\n" +
                    "    <meta charset=\"utf-8\">\n" +
                    "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,minimum-scale=1.0,user-scalable=no\">\n" +
                    "    <title>云知信</title>\n" +
                    "    <script>\n" +
                    "      (()=>{\n" +
                    "        const htmlWidth = window.screen.availWidth;\n" +
                    "        const htmlDom=document.getElementsByTagName('html')[0];\n" +
                    "        htmlDom.style.fontSize=htmlWidth/20+'px'\n" +
                    "      }\n" +
                    "      )\n" +
                    "      ()\n" +
                    "    </script>\n" +
                    "    <style>\n" +
                    "      h1{" + "" +
                    "width:100%;text-align:center;" + "" +
                    "font-size:1.28rem;" +
                    "color:#333333;" +
                    "font-weight:bold;" +
                    "line-height:1.6rem;" +
                    "margin:0.9067rem 0 0;" +
                    "padding:0 0.8rem;" +
                    "}\n" +
                    "      #html{" +
                    "padding:0 0.8rem 0.8rem;" +
                    "margin-top: 1.067rem;" +
                    "font-size:0.96rem;" +
                    "color:#333333;" +
                    "line-height:1.6rem;" +
                    "text-align:justify;" +
                    "width:20rem;" +
                    "}\n" +
                    "      #html img{" +
                    "display:block;" +
                    "margin:0.8rem auto;" +
                    "max-width:100%;" +
                    "height:auto;" +
                    "object-fit:contain;" +
                    "}\n" +
                    "      #html video{" +
                    "display:block!important;" +
                    "margin:0.8rem auto!important;" +
                    "width:100%!important;" +
                    "object-fit:contain!important;" +
                    "height:10.35rem!important;" +
                    "background-color:#222222!important}" + "" +
                    "\n" +
                    "      #html *{margin:0;word-break:break-all;padding:0;box-sizing:border-box;white-space:pre-wrap;text-align:justify;tab-size:4;}\n" +
                    "      html{width:100%;overflow-x:hidden;}\n" +
                    "      body{width:100%}\n" +
                    "      *{margin:0;padding:0;box-sizing:border-box}\n" +
                    "      .ql-size-small{font-size:0.75em}\n" +
                    "      .ql-size-large{font-size:1.5em}\n" +
                    "      .ql-size-huge{font-size:2.5em}\n" +
                    "    </style>\n" +
                    "  </head>\n" +
                    "  <body>\n" +
                    "    <h1>";
    /**
     * Closes the heading and opens the div with id html, so the inserted fragment gets the #html
     * rules from the prefix's style block.
     */
    private static final String two =
            "</h1>\n" +
                    "    <div id='html'>";

    // 点击图片时调用 window.android.openImage
    private static final String imgJavascript = "(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {" +
            "    objs[i].onclick=function()" +
            "      {          window.android.openImage(this.src);      }  }})()";

    /**
     * Page suffix scripts. The first removes the h1 when its text is empty, which is always the
     * case for getHtmlString. The second reads a size from each image src: the second-to-last
     * dot-separated segment, split on '*'. For ".../pic.640*480.jpg" it reads width 640 and height
     * 480. On a 360px viewport the usable width is 360 − 1.6×360/20 = 331.2, so the image is set
     * to 331.2×248.4px. Each img then shows an embedded inline image until a preloaded copy of the
     * real src fires onload. The click script is added last, after all of this.
     */
    private static final String three =
            "</div>" +
                    "    <script>\n" +
                    "      (\n" +
                    "        ()=>{\n" +
                    "          let h1List=document.getElementsByTagName('h1');\n" +
                    "          if(h1List.item(0).innerText=='') {\n" +
                    "            h1List.item(0).remove()\n" +
                    "          }\n" +
                    "        }\n" +
                    "            )();\n" +
                    "      (\n" +
                    "        ()=>{\n" +
                    "          let list=Array.from(document.getElementsByTagName('img'));\n" +
                    "          list.map(\n" +
                    "              img=>{\n" +
                    "              let htmlWidth=window.innerWidth||document.documentElement.clientWidth||document.body.clientWidth;\n" +
                    "              htmlWidth=htmlWidth-1.6*htmlWidth/20;\n" +
                    "              let size=img.src.split('.')[img.src.split('.').length-2];\n" +
                    "              let height=Number(size.split('*')[size.split('*').length-1]);\n" +
                    "              let width=Number(size.split('*')[size.split('*').length-2]);\n" +
                    "              if(height>0&&width>0){\n" +
                    "                if(width>htmlWidth){\n" +
                    "                  img.style.height=htmlWidth*height/width+'px';\n" +
                    "                  img.style.width=htmlWidth+'px'\n" +
                    "                }else {\n" +
                    "                  img.style.height=height+'px';img.style.width=width+'px'\n" +
                    "                }\n" +
                    "                img.style.backgroundColor='rgb(233,233,233)'\n" +
                    "              }\n" +
                    "              let image=new Image();\n" +
                    "              image.src=img.src;\n" +
                    "              img.src='data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAArIAAAFACAMAAAB3FW89AAAAzFBMVEUAAAD////s7Ozq6urp6enp6enq6uqtra2urq6vr6+wsLCxsbGysrKzs7O0tLS1tbW2tra3t7e4uLi5ubm6urq7u7u8vLy9vb2+vr6/v7/AwMDBwcHCwsLDw8PExMTFxcXGxsbHx8fIyMjJycnKysrLy8vMzMzNzc3Ozs7Pz8/Q0NDR0dHS0tLT09PU1NTV1dXW1tbX19fY2NjZ2dna2trb29vc3Nzd3d3e3t7f39/g4ODh4eHi4uLj4+Pk5OTl5eXm5ubn5+fo6Ojp6enrfIerAAAAB3RSTlMABhtsx8/ybsw/GQAAB2BJREFUeNrt3YtSE1cAgOFAAoFQiVWMtqZtgGS5CJZWNNrWNoH3f6fGUXPdzW03s3sm3/8AzJlzvjnsNVsqlXbKlf1HqfDtV8o7pUG7e+ZCobS3O9hjiVVIZndKZbOgkCqXKiZBIVUpOfNSWOdgJXOgsEJWyErISsgKWQlZCVkhKyErIStkJWQlZIWshKyErJCVkJWQFbISshKyQlZCVkJWyErISsgKWQlZCVkJWSErISshK2QlZCVkhayErISskJWQlZAVshKyErJCVkJWQlbISshKyApZCVkJWSErISshKyErZCVkJWSFrISshKyQlZCVkBWyErISskJWQlZCVshKyErIClkJWQlZIbvNPfz15+3VRVS8rm7vP1seZKfrvbuMCtx198EaITtet9Bgv/TGTovs2DHBH1EAdS0Ust/F3kZB9M5SIftV7F0USO8tFrJfuo+C6ZPVQvbx8d9wxEaXfeuF7ONdQGQdziI7uCAbktjowjaLbHf8/263V7gr9g+9D+PXjD8iu/Uz8PuIw01Bt7D+zWiMd8hu/Qxcj+7lF/afbv9qdOcW2a2fgYsQ7i6Njl4ukN36GRj9z+0FcY6ILLJBYEAWWWSRRdYokc0NQ0HuGyCLLLLIIossssgiiyyyyCKLLLLIIossssgiiyyyyCKLLLLIIosssqGSbTXqtWq1Vm+0kEU2ALKtenVYvYUssgUn2zmpTnTSQRbZIpNt16tT1dvIIltcsp0ZsQOzHWSRLSzZk2pMJ8giW1SyrWpsLWSRLSjZejzZOrLIFpNswia74W0WWWTXJttIIttAFtlCkq0nka0ji2whydaSyNaQRbaQZKuJIYssssgi68AAWadfTr+QdZELWWQzJOtWArKBkXXDFtnQyHosBtnAyHr4ENnQyHrEG9nAyGb6Is35T4MXdQ+PX54ii+zmyGb3umLn1eHwb7SRRXZjZLN6Kbz9dMz9D2fIIrs5spn89Eb7yeQd31Nkkd0g2fRNiZ1rFllk8yc7I3aeWWSRzZ1sjNg5ZpFFNm+ysWKTzSKLbM5kE8QmmkUW2XzJToh92jhcaBZZZHMlOyH2WSc6XWgWWWTzJDstNlpsFllkcyQ7Ifb513u9i8wii2x+ZOPELjSLLLK5kY0Xu8gsssjmRTZJ7AKzyCKbE9lksfPNIotsPmTniZ1rFllkMyfbaTZOXrw6TSF2nllkkc2YbPvFwbcHtX9ZX+wcs8gimy3Z32pT9waWu4OwvFlkkc2UbPNg/MmW4/baYhPNIotslmSbU09jxZpdTmySWWSRzZBsc+YJwhizy4pNMIssstmRbcY89Tpjdnmx02bPkUU2W7LN2Ce1p8wuvlaQaPYEWWQzJdtMeLtgwuxqYifNHiKLbJZkx8XWkq4btI9XEzswO7podoAsshmSHRf7Ijo/ijW7uthxs8fIIpsd2UmxUbzZdcSOmW0ii2xmZKfFRtHZhNkn7bXFDs02XORCNjOys2JjzK565jX2M57PawfHTbcSkM2MbJzYGbNna4v1iDeyGZNtJnw/adJsNRuxyCKbmmz8HjvPbBqxyCKblmyy2CSzqcQii2xKss25X1WMM5tOLLLIpiPbXPAd0POjjMUii2wqss2FX66dNvs87XuOyCKbguzrJb61PGk2tVhkkU1Bdhmxk2bTi0UW2fXJLid23GwGYpFFdm2yy4odmc1CLLLIrkv29ZzrsTNm64tdI4vsZskuv8d+/XmDVz+fRcgimx/ZVfbYbEMW2XXIrrjHIotszmRzFIsssmuQzVMsssiuTjZXscgiuzLZfMUii+yqZFsHuYpFFtlVyf6Yr1hkkV2V7GG+YpFFdlWyOYtFFtl1yeYkFllk1yRbi5BFNiiyR8giiyyyyG6Q7EEHWWTDIPv9rZhfkUU2DLKNb2RPkUU2DLLffnPzmWNZZAMhG7UbRwdHLzvIIhsK2ZxDFllkkUUWWWSRRRZZZJFFFllkkUUWWWSRRRZZZJFFFtkMyBolsjAgiyyyyCJrlMiG0MUQQ6+4g+wNB3mF7NbPwPVQQ7e4g+wOB/kW2a2fgbvRBtYv6hj7V8NBfkB262fg4+gw8aagZvs3ozH+h+zWz0B/dDAbXXZ7D0Ub30Ovezka4e0jsqbgXRRQ/1gvZB/7l+GIvbNcyA76FIzYy57VQvZL7wMRe+GwANmwDmc/WSlkv9cN4ajgb+uE7KjPb4ou9tYVWWQneuheFxnsjYMCZGN22vvbqyJyvXp7/9nqICtkJWQlZIWshKyErJCVkJWQFbISshKyQlZCVkJWyErISsgKWQlZCVkhKyErIStkJWQlZCVkhayErISskJWQlZAVshKyErJCVkJWQlbISshKyApZCVkJWSErISshK2QlZCVkhayErISshKyQlZCVkBWyErISskJWQlZCVshKyErIClkJWQlZISshKyErZCVkJWSFrISshKyQlcIhu28OFFL7pYpJUEhVSmWToJAql3b2zILCaW+nVNplVuGI3S0N2ilXnIMphDOvSnmwx/4PSwjMeky7CrAAAAAASUVORK5CYII=';\n" +
                    "              image.onload=()=>{\n" +
                    "                img.src=image.src;\n" +
                    "                img.style.height='unset';\n" +
                    "                img.style.width='unset';\n" +
                    "                img.style.backgroundColor='unset'\n" +
                    "              }\n" +
                    "            }\n" +
                    "          )\n" +
                    "        }\n" +
                    "      )\n" +
                    "      ()\n" +
                    "    </script>\n" +
                    "    <script>\n" + imgJavascript + "    </script>\n" +
                    "  </body>\n" +
                    "</html>";

    /**
     * Must equal the "android" object that imgJavascript calls as window.android.openImage.
     */
    private static final String ANDROID = "android";
    /**
     * [\s\S]*? matches across newlines and stops at the first closing tag, so each script block is
     * removed separately with the text between blocks kept.
     */
    private static final String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
    private static final String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
    private static final String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式
    private static final String TAG = "WebUtils";

    /***
     * 方法描述：格式化HTML的标签信息
     * 将HTML的标签，转换成正常用于显示的一般性文字描述信息
     ***/
    public static String formatHTMLTag(String htmltext) {
        Pattern p_script;
        Matcher m_script;
        Pattern p_style;
        Matcher m_style;
        Pattern p_html;
        Matcher m_html;
        Pattern p_html1;
        Matcher m_html1;

        // Whole script and style blocks go first, so their code and CSS text are not left behind
        // when the generic tag pattern later strips only the tags.
        p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        m_script = p_script.matcher(htmltext);
        htmltext = m_script.replaceAll(""); // 过滤script标签

        p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        m_style = p_style.matcher(htmltext);
        htmltext = m_style.replaceAll(""); // 过滤style标签
        // Exactly "<br/>" and "</p>" become newlines before tags are stripped, so paragraph breaks
        // survive as line breaks; these two replacements are case-sensitive, unlike the compiled
        // patterns.
        htmltext = htmltext.replaceAll("<br\\/>", "\n").replaceAll("</p>",
                "\n");

        // regEx_html removes every remaining opening, closing or self-closing tag and leaves the
        // text between them.
        p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        m_html = p_html.matcher(htmltext);

        htmltext = m_html.replaceAll(""); // 过滤html标签

        // &nbsp; is dropped rather than turned into a space, and &amp; is decoded only after tag
        // removal, so "&amp;lt;" becomes the text "&lt;" and is never read as a tag.
        htmltext = htmltext.replaceAll("&nbsp;", "");
        htmltext = htmltext.replaceAll("&amp;", "&");

        // Needs at least two line breaks, with only whitespace between them, to match. "a\n\n
        // \nb" becomes "a\r\nb", while a single "\n" is left unchanged.
        p_html1 = Pattern.compile("(\r?\n(\\s*\r?\n)+)");
        m_html1 = p_html1.matcher(htmltext);
        htmltext = m_html1.replaceAll("\r\n"); // 合并连续空行

        return htmltext; // 返回文本字符串
    }

    /***
     * 解析HTML中的图片列表
     */
    public static List<LocalMedia> getHtmlStringImgList(String sHtmlText) {
        // An empty list, not null, is returned when the fragment has no img tag that matches.
        List<LocalMedia> list = new ArrayList<>();

        // Group 1 is the optional quote and group 2 the address. The address is a run of
        // characters with no quotes, line breaks, form feeds or '>', ending in a listed extension
        // or, through the bare \b alternative, at any word boundary, so addresses without an
        // extension match too. Spaces are allowed inside the run, which is why unquoted values are
        // cut at the first whitespace below.
        String rpgxString = "<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>";

        Matcher m = Pattern.compile(rpgxString, Pattern.CASE_INSENSITIVE).matcher(sHtmlText);
        // Each matching img tag adds one entry, in document order; matching is case-insensitive,
        // so "<IMG SRC=...>" counts too.
        while (m.find()) {
            String quote = m.group(1); // 图片地址两侧的引号，可能为空
            // 没有引号时截去空白之后的部分
            String src = quote == null || quote.trim().length() == 0 ? m.group(2).split("\\s+")[0] : m.group(2);
            // Only the path is filled in; every other LocalMedia field keeps its default.
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(src);
            list.add(localMedia);
        }

        return list;
    }

    /**
     * The view fills the parent, has no progress indicator, and uses a new WebView bound to the
     * activity. It shows the error layout on main-frame failures, with View.NO_ID as the click
     * target, and takes its settings from YunAgentWebSettingImpl. No URL is given, so the view
     * stays empty until a load method or the caller loads something.
     */
    public static AgentWeb getAgentWeb(Activity activity, ViewGroup parent) {
        return AgentWeb.with(activity)
                .setAgentWebParent(parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebView(
                        new WebView(activity)
                )
                .setMainFrameErrorView(R.layout.agentweb_error_page, View.NO_ID)
                .setAgentWebWebSettings(new YunAgentWebSettingImpl())
                .createAgentWeb()
                .ready()
                .get();
    }

    /**
     * Registers the bridge for content without loading it. The caller must load the page
     * afterwards for window.android to exist there.
     */
    public static void addAndroidInterface(AgentWeb web, Activity activity, String content) {
        AndroidInterface androidInterface = new AndroidInterface(web, activity)
                .setImgList(getHtmlStringImgList(content));
        web.getJsInterfaceHolder().addJavaObject(ANDROID, androidInterface);
    }

    /**
     * Only the header is HTML-escaped, and null becomes "" so the suffix script removes the empty
     * h1. sContent is inserted as raw markup.
     */
    private static String getTitleContent(String sHeader, String sContent) {
        String header = sHeader == null ? "" : TextUtils.htmlEncode(sHeader);
        return one + header + two + sContent + three;
    }

    /**
     * Nothing goes between the prefix and two, so the h1 is always empty and is removed by the
     * suffix script once the page loads.
     */
    private static String getHtmlString(String sContent) {
        return one + two + sContent + three;
    }

    /**
     * The image list comes from the same sContent that is rendered, and the bridge is added before
     * the load so the page's click handlers can reach it.
     */
    public static void loadHtmlTitleContent(Activity activity, AgentWeb agentWeb, String sHeader, String sContent) {
        AndroidInterface androidInterface = new AndroidInterface(agentWeb, activity)
                .setImgList(getHtmlStringImgList(sContent));
        agentWeb.getJsInterfaceHolder().addJavaObject(ANDROID, androidInterface);
        // A null base URL loads the page as about:blank, so only absolute or data addresses in the
        // fragment can resolve. The history URL is also null.
        agentWeb.getUrlLoader().loadDataWithBaseURL(null, getTitleContent(sHeader, sContent),
                "text/html",
                "utf-8", null);
    }

    /**
     * Same sequence as loadHtmlTitleContent but with no heading: register the bridge first, then
     * load the template built by getHtmlString.
     */
    public static void loadHtmlContent(Activity activity, AgentWeb agentWeb, String sContent) {
        AndroidInterface androidInterface = new AndroidInterface(agentWeb, activity)
                .setImgList(getHtmlStringImgList(sContent));
        agentWeb.getJsInterfaceHolder().addJavaObject(ANDROID, androidInterface);

        agentWeb.getUrlLoader().loadDataWithBaseURL(null, getHtmlString(sContent),
                "text/html",
                "utf-8", null);
    }

}
