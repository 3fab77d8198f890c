/*
 * Wraps ARouter calls so pages, fragments and services are opened by path, with fixed extra keys
 * such as parameter, type, url and id. Fragment helpers return the navigation result cast to
 * SupportFragment, while activity helpers only start the target. bannerNavActivity is the entry
 * point for banner items. It builds an OrgParam from the item when none is given, then picks a
 * destination by link type 1 to 8 and hands off to the other helpers.
 */
package com.garrario.module_base.router;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.garrario.module_base.NavPageBean;
import com.garrario.module_base.base.SupportFragment;
import com.garrario.module_base.entity.OrgParam;
import com.garrario.module_base.entity.ShareBean;
import com.garrario.module_base.service.ILiveService;

import java.util.HashMap;

public class RouterUtil {
    public static final String TAG = "RouterUtil";

    /**
     * 获取fragment
     *
     * @param path 路径
     */
    public static SupportFragment navFragment(String path) {
        // navigation() returns the object registered at the path. The cast throws if that object
        // is not a SupportFragment.
        return (SupportFragment) ARouter.getInstance().build(path).navigation();
    }

    /**
     * 获取主页fragment
     *
     */
    public static SupportFragment getHomeFragment() {
        return (SupportFragment) ARouter.getInstance().build(RouterFragmentPath.Home.PAGER_HOME).navigation();
    }

    /**
     * 获取fragment
     *
     * @param path      路径
     * @param parameter 参数
     */
    public static SupportFragment navFragment(String path, Object parameter) {
        // The target reads the object under the key parameter. withObject depends on a
        // serialization service registered with ARouter.
        return (SupportFragment) ARouter.getInstance().build(path).withObject("parameter", parameter).navigation();
    }


    public static SupportFragment navHomeListFragment(String path, long lightAppId, String mSchoolId) {
        // The school id is sent under the key type.
        return (SupportFragment) ARouter.getInstance().build(path).withLong("parameter", lightAppId).withString("type", mSchoolId).navigation();
    }

    /**
     * 启动界面
     */
    public static void navActivity(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    /**
     * 指南页
     */
    public static void navGuideActivity(String localOrgId) {
        // An empty localOrgId is still sent, so the guide page always receives a fromWhere extra.
        ARouter.getInstance().build(RouterActivityPath.Main.COMMUNITY_GUIDE_SCHOOL).withString("fromWhere", localOrgId).navigation();
    }

    public static void navGuideActivity() {
        navGuideActivity("");
    }




    /**
     * 主界面
     */
    public static void navMainActivity(long swOrgId,String swType) {
        // The org id goes under orgId and the type under type. The no-argument overload below
        // sends neither.
        ARouter.getInstance().build(RouterActivityPath.Main.PAGER_MAIN).withLong("orgId",swOrgId).withString("type",swType).navigation();
    }


    /**
     * 主界面
     *
     */
    public static void navMainActivity() {
        ARouter.getInstance().build(RouterActivityPath.Main.PAGER_MAIN).navigation();
    }



    /**
     * 功能界面
     */
    public static void navFunctionActivity() {
        ARouter.getInstance().build(RouterActivityPath.Fuck.FUNCTION).navigation();
    }

    /**
     * 启动界面(request)
     *
     * @param path      路径
     * @param parameter 参数
     * @param activity  请求activity
     * @param requestCode 请求码
     */
    public static void navActivity(String path, Object parameter, Activity activity, int requestCode) {
        // Passing the activity and a request code lets that activity receive the target's result
        // through onActivityResult.
        ARouter.getInstance().build(path).withObject("parameter", parameter).navigation(activity, requestCode);
    }

    /**
     * 启动界面
     *
     * @param path      路径
     * @param parameter 参数
     */
    public static void navActivity(String path, Object parameter) {
        ARouter.getInstance().build(path).withObject("parameter", parameter).navigation();
    }


    /**
     * 启动界面
     *
     * @param path      路径
     * @param parameter 参数
     */
    public static void navStrActivity(String path, String parameter) {
        ARouter.getInstance().build(path).withString("parameter", parameter).navigation();
    }

    /**
     * 启动界面
     *
     * @param id        id
     */
    public static void navNoveltyActivity(String id,String type) {
        // Both extras are strings. bannerNavActivity passes 0 as the type.
        ARouter.getInstance().build(RouterActivityPath.Publish.NOVELTY_DETAIL).withString("id", id).withString("type",type).navigation();
    }

    /**
     * 邀请加入，界面
     */
    public static void navShareInviate(String schoolName,String schoolLogo, long schoolId) {
        // The id is the school id turned into a string, and the description is a fixed text shared
        // by every invite.
        ShareBean shareBean = new ShareBean();
        shareBean.setId(String.valueOf(schoolId));
        shareBean.setShareTitle(schoolName);
        shareBean.setShareDescribe("校友能走多远，学校疆界就有多远");
        shareBean.setShareSmallImage(schoolLogo);
        ARouter.getInstance().build(RouterActivityPath.IM.CHAT_MAIN_SHARE).withObject("shareBean", shareBean).navigation();
    }

    public static void navActOrWonderful(String path, OrgParam orgpram, String id) {
        // A null OrgParam makes this do nothing. Otherwise the caller's OrgParam is given a new
        // map holding only actId before it is sent.
        if (orgpram == null) return;
        HashMap<String, Object> param = new HashMap<>();
        param.put("actId", id);
        orgpram.setMapParam(param);
        ARouter.getInstance().build(path).withObject("parameter", orgpram).navigation();
    }

    public static void navigationAllReply(Object commentBean, String sign) {
        ARouter.getInstance().build(RouterActivityPath.Publish.ALL_REPLY).withObject("commentBean", commentBean).withString("state", sign).navigation();
    }

    public static void navigationWebView(String url) {
        LogUtils.d("navigationVideoWebView-url:" + url);
        ARouter.getInstance().build(RouterActivityPath.Base.PAGER_WEB_VIEW).withString("url", url).navigation();
    }

    //    WebView 协议Activity
    public static void navProtocolWebView() {
        // Opens the fixed protocol page in the shared web view.
        ARouter.getInstance().build(RouterActivityPath.Base.PAGER_WEB_VIEW).withString("url", "https://resources.example/pages/index/protocol").navigation();
    }

    public static void navPolicyWebView() {
        ARouter.getInstance().build(RouterActivityPath.Base.PAGER_WEB_VIEW).withString("url", "https://resources.example/pages/index/privacy").navigation();
    }


    public static void navigationVideoWebView(String url, String token) {
        // The token travels under the key tempParam.
        ARouter.getInstance().build(RouterActivityPath.Base.VIDEO_WEB_VIEW).withString("url", url).withString("tempParam", token).navigation();
    }

    public static void toNoticeDetail(String naticeId) {
        ARouter.getInstance().build(RouterActivityPath.Publish.NOTICE_DETAIL)
                .withString("noticeId", naticeId).navigation();
    }

    public static void bannerNavActivity(FragmentActivity activity, NavPageBean item, OrgParam orgParam) {
        // Items without a link type are dropped before any OrgParam is built.
        if (item == null||TextUtils.isEmpty(item.getLinkType())) {
            return;
        }
        // A caller-supplied OrgParam is used as it is. Only when it is null are type, org id and
        // community id copied from the item, and a null org id becomes 0.
        if (orgParam == null) {
            orgParam = new OrgParam();
            orgParam.setType(item.getType());
            orgParam.setOrgId(item.getOrgId()==null?0:item.getOrgId());
            String communityId = item.getCommunityId();
            // Set only when present and numeric.
            if (!TextUtils.isEmpty(communityId)) {
                try {
                    // For example, 42 sets 42, while abc throws NumberFormatException, which is
                    // swallowed, so the community id stays unset.
                    orgParam.setCommunityId(Long.valueOf(communityId));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // Every id below is the same resources id under a different name. Only the web link uses
        // the item's url.
        String myActId = item.getResourcesId();
        String myWonderful = item.getResourcesId();
        String myZixue = item.getResourcesId();
        String myNorlity = item.getResourcesId();
        String myNewsId = item.getResourcesId();
        String myOtherLinks = item.getUrl();
        String linkType = item.getLinkType();
        LogUtils.dTag(TAG, "bannerNav:" + linkType);
        HashMap<String, Object> map;
        // A switch on a String needs linkType to be non-null, which the early return guarantees.
        // Link types not listed here do nothing.
        switch (linkType) {
            case "1":
                navActOrWonderful(RouterActivityPath.Publish.ACT_DETAIL, orgParam, myActId);
                break;
            case "2":
                navActOrWonderful(RouterActivityPath.Publish.WONDERFUL_DETAIL, orgParam, myWonderful);
                break;
            case "3":
                // Type 3 stores a map with the id and an empty title in the OrgParam, then opens
                // news details with the whole OrgParam.
                map = new HashMap<>();
                map.put("id", myNewsId);
                map.put("title", "");
                orgParam.setMapParam(map);
                navActivity(RouterActivityPath.Publish.NEWS_DETAILS, orgParam);
                break;
            case "4":
                navNoveltyActivity(myNorlity, "0");
                break;

            case "5":
                navStrActivity(RouterActivityPath.Publish.ZIXU_DETAILS, myZixue);
                break;

            case "6":
                // The live service is looked up by path and cast to ILiveService. Its navById gets
                // the activity and the resource id.
                ILiveService liveService = (ILiveService) ARouter.getInstance().build(RouterServicePath.Live.LIVE_MAIN_SERVICE).navigation();
                liveService.navById(activity, myZixue);
                break;
            case "7":
                // Type 7 opens the item's url in the web view.
                navigationWebView(myOtherLinks);
                break;
            case "8":
                // Type 8 passes the OrgParam, with no map set here, to the news type list.
                navActivity(RouterActivityPath.Publish.NEWS_TYPE_LIST, orgParam);
                break;
        }

    }

}
