/*
 * Feeds organisation screens: menu navigation, school organisation leads, branch structure,
 * associations or clubs, their creation page and submissions, school overview, managed communities
 * and branch clubs. Every LiveData is created lazily by its getter, and each request method
 * subscribes to a HomeRepository stream, registers it with addDisposable and on success sets the
 * matching LiveData through that getter. Six loads pass "multiState" with mAbsViewModel to
 * RxSubscriber, the two submissions pass "single_progress", and getMenuStructureNav and
 * getOverviewOrIntroduction use the plain subscriber. Because LiveData keeps its last value, a
 * view that observes after a reply still receives it.
 */
package com.garrario.module_home.vm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_base.entity.community.CommunityBean;
import com.garrario.module_base.entity.main.PageRecordList;
import com.garrario.module_base.http.rx.RxSubscriber;
import com.garrario.module_home.data.source.HomeRepository;
import com.garrario.module_home.entity.AssOrClubPageBean;
import com.garrario.module_home.entity.BranchClubBean;
import com.garrario.module_home.entity.LeadBean;
import com.garrario.module_home.entity.MenuStructureBean;
import com.garrario.module_home.entity.OrganizationBean;
import com.garrario.module_home.entity.SchoolOverviewBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrgViewModel extends AbsViewModel<HomeRepository> {
    private MutableLiveData<MenuStructureBean> mMenuStructureNavLiveData;
    /**
     * Holds getStructureBranch results only; getAssociationOrClubList writes the same
     * OrganizationBean type to mAssociationOrClubLiveData instead, so the two screens do not
     * overwrite each other.
     */
    private MutableLiveData<OrganizationBean> mStructureBranchLiveData;
    private MutableLiveData<List<LeadBean>> mSchoolOrganizeLiveData;
    /**
     * Holds one page of managed communities; each getManageCommunity reply replaces the previous
     * page rather than appending to it.
     */
    private MutableLiveData<PageRecordList<CommunityBean>> mManageCommunityLiveData;
    private MutableLiveData<List<BranchClubBean>> mBranchClubListLiveData;
    private MutableLiveData<SchoolOverviewBean> mOverviewLiveData;
    private MutableLiveData<AssOrClubPageBean> mAssociationOrClubPageLiveData;
    private MutableLiveData<OrganizationBean> mAssociationOrClubLiveData;
    /**
     * These two String fields keep the create and add replies apart, though both come from
     * "single_progress" submissions.
     */
    private MutableLiveData<String> mCreateAssOrClubLiveData;
    private MutableLiveData<String> mAddAssOrClubLiveData;

    public OrgViewModel(Application application) {
        super(application);
    }


    /**
     * Lazy getter, the same pattern for every field: the first call creates the LiveData and later
     * calls return it, so a success callback and an observer reach the same object whichever runs
     * first.
     */
    public MutableLiveData<OrganizationBean> getStructureBranchLiveData() {
        if (mStructureBranchLiveData == null) {
            mStructureBranchLiveData = new MutableLiveData<>();
        }
        return mStructureBranchLiveData;
    }

    public MutableLiveData<MenuStructureBean> getMenuStructureNavLiveData() {
        if (mMenuStructureNavLiveData == null) {
            mMenuStructureNavLiveData = new MutableLiveData<>();
        }
        return mMenuStructureNavLiveData;
    }

    public MutableLiveData<SchoolOverviewBean> getOverviewLiveData() {
        if (mOverviewLiveData == null) {
            mOverviewLiveData = new MutableLiveData<>();
        }
        return mOverviewLiveData;
    }

    public MutableLiveData<String> getCreateAssOrClubLiveData() {
        if (mCreateAssOrClubLiveData == null) {
            mCreateAssOrClubLiveData = new MutableLiveData<>();
        }
        return mCreateAssOrClubLiveData;
    }

    public MutableLiveData<String> getAddAssOrClubLiveData() {
        if (mAddAssOrClubLiveData == null) {
            mAddAssOrClubLiveData = new MutableLiveData<>();
        }
        return mAddAssOrClubLiveData;
    }

    public MutableLiveData<AssOrClubPageBean> getAssociationOrClubPageLiveData() {
        if (mAssociationOrClubPageLiveData == null) {
            mAssociationOrClubPageLiveData = new MutableLiveData<>();
        }
        return mAssociationOrClubPageLiveData;
    }

    public MutableLiveData<OrganizationBean> getAssociationOrClubLiveData() {
        if (mAssociationOrClubLiveData == null) {
            mAssociationOrClubLiveData = new MutableLiveData<>();
        }
        return mAssociationOrClubLiveData;
    }

    public MutableLiveData<List<LeadBean>> getSchoolOrganizeLiveData() {
        if (mSchoolOrganizeLiveData == null) {
            mSchoolOrganizeLiveData = new MutableLiveData<>();
        }
        return mSchoolOrganizeLiveData;
    }

    public MutableLiveData<PageRecordList<CommunityBean>> getManageCommunityLiveData() {
        if (mManageCommunityLiveData == null) {
            mManageCommunityLiveData = new MutableLiveData<>();
        }
        return mManageCommunityLiveData;
    }

    public MutableLiveData<List<BranchClubBean>> getBranchClubListLiveData() {
        if (mBranchClubListLiveData == null) {
            mBranchClubListLiveData = new MutableLiveData<>();
        }
        return mBranchClubListLiveData;
    }

    /**
     * Uses the no-argument subscriber, so no state tag or mAbsViewModel is passed, unlike most
     * loads in this class.
     */
    public void getMenuStructureNav(HashMap<String, Object> params) {
        addDisposable(mRepository.getMenuStructureNav(params).subscribeWith(
                new RxSubscriber<MenuStructureBean>() {

                    @Override
                    public void onSuccess(MenuStructureBean t) {
                        getMenuStructureNavLiveData().setValue(t);
                    }
                }
        ));
    }

    /**
     * The list of leads replaces the previous value in getSchoolOrganizeLiveData() on each
     * successful reply.
     */
    public void getSchoolOrganize(HashMap<String, Object> params) {
        addDisposable(mRepository.getSchoolOrganize(params).subscribeWith(
                new RxSubscriber<List<LeadBean>>("multiState", mAbsViewModel) {
                    @Override
                    public void onSuccess(List<LeadBean> t) {
                        getSchoolOrganizeLiveData().setValue(t);
                    }
                }
        ));
    }

    /**
     * Takes a Map rather than the HashMap used elsewhere, so any Map implementation can be passed
     * straight to getStructureBranch.
     */
    public void getStructureBranch(Map<String, Object> params) {
        addDisposable(mRepository.getStructureBranch(params).subscribeWith(
                new RxSubscriber<OrganizationBean>("multiState", mAbsViewModel) {
                    @Override
                    public void onSuccess(OrganizationBean t) {
                        getStructureBranchLiveData().setValue(t);
                    }
                }
        ));
    }

    /**
     * The reply goes to getAssociationOrClubLiveData(), not getStructureBranchLiveData(), though
     * both hold OrganizationBean.
     */
    public void getAssociationOrClubList(HashMap<String, Object> params) {
        addDisposable(mRepository.getAssociationOrClubList(params).subscribeWith(
                new RxSubscriber<OrganizationBean>("multiState", mAbsViewModel) {
                    @Override
                    public void onSuccess(OrganizationBean t) {
                        getAssociationOrClubLiveData().setValue(t);
                    }
                }
        ));
    }

    /**
     * type is the only input; the reply fills the creation-page LiveData, which is separate from
     * the submission result set by postCreateAssOrClub.
     */
    public void getCreateAssOrClubPage(int type) {
        addDisposable(mRepository.getCreateAssOrClubPage(type).subscribeWith(
                new RxSubscriber<AssOrClubPageBean>("multiState", mAbsViewModel) {
                    @Override
                    public void onSuccess(AssOrClubPageBean t) {
                        getAssociationOrClubPageLiveData().setValue(t);
                    }
                }
        ));
    }

    /**
     * The params map is forwarded unchanged; only the reply string is kept, in
     * getCreateAssOrClubLiveData().
     */
    public void postCreateAssOrClub(HashMap<String, Object> params) {
        addDisposable(mRepository.postCreateAssOrClub(params).subscribeWith(
                new RxSubscriber<String>("single_progress", mAbsViewModel) {
                    @Override
                    public void onSuccess(String s) {
                        getCreateAssOrClubLiveData().setValue(s);
                    }
                }
        ));
    }

    public void postAddAssOrClub(HashMap<String, Object> params) {
        // Sends params to postAddCommerce, the same repository call HomeViewModel.postAddCommerce
        // uses, but posts the reply to getAddAssOrClubLiveData() rather than a chamber LiveData.
        addDisposable(mRepository.postAddCommerce(params).subscribeWith(
                new RxSubscriber<String>("single_progress", mAbsViewModel) {
                    @Override
                    public void onSuccess(String s) {
                        getAddAssOrClubLiveData().setValue(s);
                    }
                }
        ));
    }


    /**
     * params go unchanged to getOverviewOrIntroduction, with the plain subscriber as in
     * getMenuStructureNav.
     */
    public void getOverviewOrIntroduction(HashMap<String, Object> params) {
        addDisposable(mRepository.getOverviewOrIntroduction(params).subscribeWith(
                new RxSubscriber<SchoolOverviewBean>() {
                    @Override
                    public void onSuccess(SchoolOverviewBean t) {
                        getOverviewLiveData().setValue(t);
                    }
                }
        ));
    }

    /**
     * pages is passed straight to the repository; the reply replaces the whole value in
     * getManageCommunityLiveData(), so a view that shows several pages must merge them itself.
     */
    public void getManageCommunity(int pages) {
        addDisposable(mRepository.getManageCommunity(pages).subscribeWith(
                new RxSubscriber<PageRecordList<CommunityBean>>("multiState", mAbsViewModel) {

                    @Override
                    public void onSuccess(PageRecordList<CommunityBean> t) {
                        getManageCommunityLiveData().setValue(t);
                    }
                }
        ));
    }

    /**
     * type is forwarded as a String, and each reply list replaces the previous one in
     * getBranchClubListLiveData() rather than being appended.
     */
    public void getBranchClubList(String type) {
        addDisposable(mRepository.getBranchClubList(type).subscribeWith(
                new RxSubscriber<List<BranchClubBean>>("multiState", mAbsViewModel) {
                    @Override
                    public void onSuccess(List<BranchClubBean> t) {
                        getBranchClubListLiveData().setValue(t);
                    }
                }
        ));
    }
}
