/*
 * Holds everything one org's home page needs: identity and role fields, then header, footer,
 * banner, notices, two menu-entry lists, a grid-menu list, content sections and a component block.
 * The outer class exposes only getters, while OrgHeader, OrgFooter, KingKongInfo and
 * ContentsListBean have public fields anyone holding them can change. All nested types are static,
 * so each can be built or read without a HomeBean. Any list or nested object left unset is null,
 * so callers check before iterating.
 */
package com.garrario.module_base.entity.home;

import com.garrario.module_base.NavPageBean;

import java.util.List;

/**
 * Home page data of one org (indexPageData): header, banner, notices, menus, content sections
 * and footer.
 */
public class HomeBean {

    private String type;
    private long communityId;
    private String communityName;
    private String communityIcon;
    private long orgId;
    private long brandId;
    /**
     * Read through isIsManage(); when unset it reads false.
     */
    private boolean isManage;
    private int certificationStatus;
    private OrgHeader orgHeader;
    private OrgFooter orgFooter;
    /**
     * This type is the nested HomeBean.IndexBannerInfoListBean, not the same-named class in the
     * entity package: a member type shadows that class here, so the items are PictureBean.
     */
    private IndexBannerInfoListBean indexBannerInfoList;
    private NoticeInfoBean noticeInfo;
    /**
     * Both lists hold the same entry type; only the field tells the fixed entries from the rest.
     */
    private List<IndexKingKongInfoListBean> indexFixKingKongList;
    private List<IndexKingKongInfoListBean> indexKingKongInfoList;
    /**
     * Uses KingKongInfo, whose menuType is text, unlike the int menuType of
     * IndexKingKongInfoListBean.
     */
    private List<KingKongInfo> kingkongs;
    private List<ContentsListBean> contents;
    private ComponentBean component;

    public String getType() {
        return type;
    }

    public long getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getCommunityIcon() {
        return communityIcon;
    }

    public long getOrgId() {
        return orgId;
    }

    public long getBrandId() {
        return brandId;
    }

    public boolean isIsManage() {
        return isManage;
    }

    /**
     * 0 not certified, 2 under review.
     */
    public int getCertificationStatus() {
        return certificationStatus;
    }

    public OrgHeader getOrgHeader() {
        return orgHeader;
    }

    public OrgFooter getOrgFooter() {
        return orgFooter;
    }

    public IndexBannerInfoListBean getIndexBannerInfoList() {
        return indexBannerInfoList;
    }

    public NoticeInfoBean getNoticeInfo() {
        return noticeInfo;
    }

    public List<IndexKingKongInfoListBean> getIndexFixKingKongList() {
        return indexFixKingKongList;
    }

    public List<IndexKingKongInfoListBean> getIndexKingKongInfoList() {
        return indexKingKongInfoList;
    }

    public List<KingKongInfo> getKingkongs() {
        return kingkongs;
    }

    public List<ContentsListBean> getContents() {
        return contents;
    }

    public ComponentBean getComponent() {
        return component;
    }

    /**
     * Page header: headType 1 shows the two titles, otherwise the picture.
     */
    public static class OrgHeader {
        /**
         * Only 1 picks the titles; any other value, including an unset 0, falls to the picture.
         */
        public int headType;
        public String headMianTitle;
        public String headSubTitle;
        public String headPicture;
    }

    /**
     * Page footer: footType 1 shows the two text lines, otherwise the picture.
     */
    public static class OrgFooter {
        /**
         * Same rule as the header: an unset footType of 0 selects the picture.
         */
        public int footType;
        public String footContent1;
        public String footContent2;
        public String footPicture;
    }

    /**
     * PictureBean items make this a List<PictureBean>, which Java does not accept where a
     * List<NavPageBean> is expected.
     */
    public static class IndexBannerInfoListBean {
        private List<PictureBean> picture;

        public List<PictureBean> getPicture() {
            return picture;
        }

        /**
         * A banner page; routed like any other NavPageBean.
         */
        public static class PictureBean extends NavPageBean {
        }
    }

    /**
     * Notice strip: a title and its items, each an id with text content.
     */
    public static class NoticeInfoBean {
        private String title;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String content;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }
        }
    }

    /**
     * A menu entry. Adding to it (isAdd) asks for the posts of the two post lists.
     */
    public static class IndexKingKongInfoListBean {
        /**
         * This id is an int, while the notice and post ids are text.
         */
        private int id;
        private String name;
        private String icon;
        private int menuType;
        private boolean isAdd;
        private List<CompanyPost> qiyeCommunityPostList;
        private List<CompanyPost> shanghuiCommunityPostList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getMenuType() {
            return menuType;
        }

        public boolean isIsAdd() {
            return isAdd;
        }

        public List<CompanyPost> getQiyeCommunityPostList() {
            return qiyeCommunityPostList;
        }

        public List<CompanyPost> getShanghuiCommunityPostList() {
            return shanghuiCommunityPostList;
        }
    }

    /**
     * A grid menu entry; menuType is a number sent as text.
     */
    public static class KingKongInfo {
        /**
         * Public fields with no getters, so values are read and can be overwritten directly.
         */
        public String name;
        public String icon;
        public String menuType;
        public String configId;
        public String areaType;
    }

    /**
     * A content section: menuType "12" activities, "22" news; data holds its items.
     */
    public static class ContentsListBean {
        /**
         * data is declared Object, so a reader must check menuType and then cast or convert it;
         * its concrete type depends on how the bean was filled.
         */
        public String title;
        public String menuType;
        public String configId;
        public String areaType;
        public Object data;
    }

    /**
     * Groups the activity, news and interflow blocks; each getter returns null when its block is
     * absent.
     */
    public static class ComponentBean {
        private ActivityBean activity;
        private NewsBean news;
        private InterflowBean interflow;

        public ActivityBean getActivity() {
            return activity;
        }

        public NewsBean getNews() {
            return news;
        }

        public InterflowBean getInterflow() {
            return interflow;
        }
    }
}
