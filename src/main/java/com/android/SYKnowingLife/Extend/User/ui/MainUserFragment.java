/*
 * Shows the user centre: a profile header (avatar, name, grade, coins, unfinished tasks), a grid
 * of function entries and a count of sites and villages in use. onCreateView builds the views,
 * fills the grid from a string array plus eight icons, and sends the GetHvHotSites request. It
 * then draws the header from the locally stored user. Both onSuccess branches write results back
 * to views created there. A GetSysUserInfo refresh is sent whenever the changInfoCenter broadcast
 * arrives, or from lazyLoad once the view exists and is visible. Its reply updates the stored user
 * and several preference keys, then redraws the header.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseFragment;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.RoundImageView;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.MyCountryIndustryActivity;
import com.android.SYKnowingLife.Extend.Country.Village.ui.MyVillagesActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.MyHotelsActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.MyOrderHotelListActivity;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaConstant;
import com.android.SYKnowingLife.Extend.Media.ui.MediaMyNoticeActivity;
import com.android.SYKnowingLife.Extend.User.DataBase.UserCompanySQLManager;
import com.android.SYKnowingLife.Extend.User.LocalBean.MciUser;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciHvHotSites;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.Extend.User.view.GradeView;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 个人中心
 */
public class MainUserFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private TextView tvUserName, tvLoginAlert, tvGoldCount, tvTaskCount, tvNum,
            userGradeName, tvMyOrder, tvHotelOrder;
    private RoundImageView userImage;
    private GradeView mGradeView;
    int[] userFragment_imgs;
    String[] userFragment_name;
    /**
     * One map per grid cell, holding the keys "name" and "img" that setAdapter binds; the maps
     * actually hold a String and an Integer resource id, not String arrays.
     */
    private ArrayList<TreeMap<String, String[]>> alUserFunctions;
    private GridView gv;

    /**
     * Sum of site and village counts from the last GetHvHotSites reply.
     */
    private int num;
    private boolean isBussiness;
    private LinearLayout llUserState;
    private RelativeLayout rlLook;

    private RelativeLayout rlMyOrders;

    private final String[] userCenter = {"changInfoCenter"};

    public static boolean isShowProgressBar = false;

    /**
     * Becomes true in onCreateView, so lazyLoad does not request user info before the views it
     * updates exist.
     */
    private boolean isPrepared;

    /**
     * Fixed paging arguments for GetHvHotSites; they never change here.
     */
    private int page = 1;
    private int pageSize = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);

        // Set before the views are built; lazyLoad also waits for isVisible.
        isPrepared = true;

        view = loadContentView(R.layout.user_fragment_main);

        // Order matters: initDate writes to views that initView looks up, and setAdapter and
        // setListener need the grid and data that these two create.
        initView();
        initDate();
        setAdapter();
        setProgressBarVisible(false);
        setListener();
        // Registers for changInfoCenter, which handleReceiver turns into a fresh GetSysUserInfo
        // request.
        registerReceiver(userCenter);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if ("changInfoCenter".equals(intent.getAction())) {
            refreshUserInfo();
        }
    }

    private void refreshUserInfo() {
        // Sends no arguments; the reply is handled in the GetSysUserInfo branch of onSuccess.
        KLApplication.getInstance().doRequest(mContext, "GetSysUserInfo", UserWebParam.paraGetSysUserInfo,
                null, mWebService, mWebService);
    }

    private void setListener() {
        setGridViewListener();
        tvMyOrder.setOnClickListener(this);
        tvHotelOrder.setOnClickListener(this);
        rlLook.setOnClickListener(this);
    }

    /**
     * GridView点击事件
     */
    private void setGridViewListener() {
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of R.array.userFragment_item_name and the icon array
                // in initDate, so reordering either array changes which screen each cell opens.
                // Positions 5 and 7 open without a login check; every other case sends a
                // logged-out user to the login prompt instead.
                switch (position) {
                    case 0:
                        if (UserUtil.getInstance().isLogin() == false) {
                            KLApplication.getInstance().pleaseLogin (getActivity());
                        } else {
                            startKLActivity(JoinSiteVerifyActivity.class, new Intent());
                        }
                        break;
                    case 1:
                        if (UserUtil.getInstance().isLogin() == false) {
                            KLApplication.getInstance().pleaseLogin(getActivity());
                        } else {
                            startKLActivity(MyOrderHotelListActivity.class, new Intent());
                        }
                        break;
                    case 2:
                        if (UserUtil.getInstance().isLogin() == false) {
                            KLApplication.getInstance().pleaseLogin
                                    (getActivity());
                        } else {
                            startKLActivity(MyCountryIndustryActivity.class, new Intent());
                        }
                        break;
                    case 3:
                        if (UserUtil.getInstance().isLogin() == false) {
                            KLApplication.getInstance().pleaseLogin(getActivity());
                        } else {
                            startKLActivity(MyVillagesActivity.class, new Intent());
                        }
                        break;
                    case 4:
                        if (UserUtil.getInstance().isLogin() == false) {
                            KLApplication.getInstance().pleaseLogin(getActivity());
                        } else {
                            startKLActivity(MediaMyNoticeActivity.class, new Intent());
                        }
                        break;
                    case 5:
                        startKLActivity(UserThanksActivity.class, new Intent());
                        break;
                    case 6:
                        if (UserUtil.getInstance().isLogin() == false) {
                            KLApplication.getInstance().pleaseLogin(getActivity());
                        } else {
                            startKLActivity(FeedbackActivity.class, new Intent());
                        }
                        break;
                    case 7:
                        startKLActivity(UserSocializeShareActivity.class, new Intent());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void setAdapter() {
        // SimpleAdapter sets each cell's text from "name" and its image from the Integer resource
        // id stored under "img".
        gv.setAdapter(new SimpleAdapter(getActivity(),
                alUserFunctions, R.layout.usercenter_gridview_item,
                new String[]{"name", "img"}, new int[]{
                R.id.main_magistrate_organization_item_name,
                R.id.main_magistrate_organization_item_icon}));
    }

    private void initDate() {
        userFragment_name = getResources().getStringArray(R.array.userFragment_item_name);
        // Eight icons, matched by index to the names; the loop below reads one icon per name, so
        // the string array must not have more than eight entries or it throws
        // ArrayIndexOutOfBoundsException.
        userFragment_imgs = new int[]{R.drawable.icon_more_wall_approve,
                R.drawable.icon_more_wall_ms,
                R.drawable.icon_more_wall_cp, R.drawable.icon_more_wall_common_contact,
                R.drawable.icon_more_wall_zx, R.drawable.icon_more_wall_gx,
                R.drawable.icon_more_wall_fk, R.drawable.icon_more_wall_shareapp,};
        alUserFunctions = new ArrayList<TreeMap<String, String[]>>();

        for (int i = 0; i < userFragment_name.length; i++) {
            // Raw type, so the Integer icon id can be stored beside the String name.
            TreeMap tm = new TreeMap();
            tm.put("name", userFragment_name[i]);
            tm.put("img", userFragment_imgs[i]);
            alUserFunctions.add(tm);
        }

        // Runs after initView, since the reply writes tvNum and setUserInfoDisplay writes the
        // header views.
        getNum();
        setUserInfoDisplay();
    }

    private void initView() {
        setContainerViewVisible(true, true, true);

        gv = (GridView) view.findViewById(R.id.fragment_user_gv);

        rlMyOrders = (RelativeLayout) view.findViewById(R.id.fragment_user_my_orders_rl);

        // The orders row is only for merchant accounts; a logged-out user counts as non-merchant.
        if (!isBussiness()) {
            rlMyOrders.setVisibility(View.GONE);
        }

        setTitleBar();

        userImage = (RoundImageView) view.findViewById(R.id.fragment_user_image);
        userImage.setOnClickListener(this);

        tvUserName = (TextView) view.findViewById(R.id.fragment_user_phoneNumber);
        userGradeName = (TextView) view.findViewById(R.id.main_fragment_app_center_grades_name);
        tvLoginAlert = (TextView) view.findViewById(R.id.main_fragement_app_center_login_alert);
        llUserState = (LinearLayout) view.findViewById(R.id.main_fragement_app_center_user_state);
        tvTaskCount = (TextView) view.findViewById(R.id.main_fragment_app_center_no_finish_task_count);
        tvLoginAlert.setOnClickListener(this);

        // Initial state only; setUserInfoDisplay later shows the user block whenever a stored user
        // exists.
        if (UserUtil.getInstance().isLogin()) {
            tvLoginAlert.setVisibility(View.GONE);
        } else {
            llUserState.setVisibility(View.GONE);
            tvLoginAlert.setVisibility(View.VISIBLE);
        }

        mGradeView = (GradeView) view.findViewById(R.id.main_fragement_app_center_user_score_and_task);
        tvGoldCount = (TextView) view.findViewById(R.id.main_fragment_app_center_grades_count);
        tvMyOrder = (TextView) view.findViewById(R.id.fragment_user_my_orders_tv);
        tvHotelOrder = (TextView) view.findViewById(R.id.fragment_user_hotel_orders_tv);
        rlLook = (RelativeLayout) view.findViewById(R.id.fragment_user_others_look_rl);
        tvNum = (TextView) view.findViewById(R.id.fragment_user_others_look_details_tv);
    }

    private boolean isBussiness() {
        // Updates the isBussiness field as a side effect and returns it; the merchant flag comes
        // from the locally stored user info.
        if (UserUtil.getInstance().isLogin()) {
            isBussiness = UserUtil.getInstance().getUserInfo().isFIsMerchant();
        } else {
            isBussiness = false;
        }
        return isBussiness;
    }

    private void setTitleBar() {
        showTitleBar(false, true, true);
        setTitleBarText("", "我的", "");
        setRightBackgroundResource(R.drawable.btn_bar_setting);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_fragement_app_center_login_alert:
                // Clears the stored media-site selection and media timestamp, closes open
                // activities and logs the user out before opening the login screen, so signing in
                // starts from a clean state.
                SharedPreferencesUtil.setStringValueByKey(MediaConstant.selectedMediaSite, "");
                SharedPreferencesUtil.setStringValueByKey("mediaInfoLastGetTime", "");

                KLApplication.closeActivities();
                UserUtil.getInstance().exit();
                Intent mIntent = new Intent();
                mIntent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(mIntent);
                break;

            case R.id.fragment_user_image:
                // The avatar opens the profile editor only when logged in; otherwise it shows the
                // login prompt.
                if (UserUtil.getInstance().isLogin()) {
                    startKLActivity(UserCenterActivity.class, new Intent());
                } else {
                    KLApplication.getInstance().pleaseLogin(getActivity());
                }
                break;
            case R.id.fragment_user_hotel_orders_tv:
                //我的酒店
                startKLActivity(MyHotelsActivity.class, new Intent());
                break;
            case R.id.fragment_user_my_orders_tv:
                //我的订单
                startKLActivity(MyOrdersActivity.class, new Intent());
                break;
            case R.id.fragment_user_others_look_rl:
                //其他会员在看的
                startKLActivity(RecomendVillageAndSocial.class, new Intent());
                break;
            default:
                break;
        }
    }

    /**
     * 获取正在使用的站点和村庄数量
     */
    private void getNum() {
        // Type 0 with page 1 and page size 20; the reply supplies the two counts summed in
        // onSuccess.
        int type = 0;
        KLApplication.getInstance().doRequest(mContext, "GetHvHotSites",
                UserWebParam.paraGetHvHotSites, new Object[]{type, page, pageSize},
                mWebService, mWebService);
    }

    @Override
    public void onSuccess(String mTag, MciResult response) {
        if (mTag.equals("GetHvHotSites")) {
            //显示正在使用的村庄数量
            if (response.getContent() != null) {
                // pharseZipResult is given the target type, and the content is then read back as
                // that type.
                Type zipType = new TypeToken<MciHvHotSites>() {
                }.getType();
                RequestHelper.pharseZipResult(response, zipType);
                MciHvHotSites info = (MciHvHotSites) response.getContent();
                int sNum = info.getFSiteCount();
                int vNum = info.getFVillageCount();
                // For example 3 sites and 12 villages give 15, shown at the start of the text.
                num = sNum + vNum;
                tvNum.setText(num + "个村庄正在使用智慧长台，看看都有谁");
            }
        } else if (mTag.equals("GetSysUserInfo")) {
            if (response.getSuccess()) {
                Type zipType = new TypeToken<MciUser>() {
                }.getType();
                if (response.getContent() != null) {
                    RequestHelper.pharseZipResult(response, zipType);
                    MciUser user = (MciUser) response.getContent();

                    // Copies the locally held password onto the fetched user, so the record saved
                    // next carries it.
                    String psd = UserUtil.getInstance().getpassword();
                    user.setPassword(psd);
                    if (user != null) {
                        UserUtil.getInstance().insertOrUpdateUserInfo(user);
                    }

                    List<String> myCompany = user.getLOrgan();

                    // Reset to 0 first and set to 1 below only when the reply lists organisations,
                    // so the flag always reflects the latest reply.
                    SharedPreferencesUtil.setIntValueByKey("insertCompany",0);

                    // Maps 男 to 0, 女 to 1, and 保密 or an empty value to 2; any other non-empty
                    // value leaves the previous index unchanged.
                    if (!TextUtils.isEmpty(user.getFSex())) {
                        if (user.getFSex().equals("男")) {
                            SharedPreferencesUtil.setIntValueByKey("SelectSexIndex",0);
                        } else if (user.getFSex().equals("女")) {
                            SharedPreferencesUtil.setIntValueByKey("SelectSexIndex",1);
                        } else if (user.getFSex().equals("保密")) {
                            SharedPreferencesUtil.setIntValueByKey("SelectSexIndex",2);
                        }
                    } else {
                        SharedPreferencesUtil.setIntValueByKey("SelectSexIndex",2);
                    }


                    if (myCompany != null && myCompany.size() > 0) {
                        // Saves the organisation list under the current user id; an empty or null
                        // list is not written.
                        UserCompanySQLManager.getInstance().
                                insertOrUpdateCompanyInfo(String.valueOf(UserUtil.getFUID()),
                                        myCompany);
                        SharedPreferencesUtil.setIntValueByKey("insertCompany",1);
                    }

                    int couldCount = user.getFLocalCount();
                    // Stored per user: a user id of 42 gives the key "couldCount42".
                    SharedPreferencesUtil.setIntValueByKey("couldCount" + UserUtil.getFUID(), couldCount);


                    // Redraws from the user that was just stored.
                    setUserInfoDisplay();
                }
            } else {
                // A failed reply shows its message only when the content is present and its text
                // does not contain "PE".
                if (response.getContent() != null && !response.getContent().toString().contains("PE")) {
                    ToastUtils.showMessage(response.getMsg());
                }

            }
        }
    }

    /**
     * Failures of either request are ignored, so the views keep whatever they last showed.
     */
    @Override
    public void onFailed(String mTag, String errorMsg) {

    }


    @Override
    public void onLeftClick() {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {
        // The right title-bar button uses the settings icon set in setTitleBar.
        startKLActivity(SettingAtivity.class, new Intent());
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseFragment; both checks keep the request from being sent before
        // onCreateView has run.
        if (isPrepared && isVisible) {
            refreshUserInfo();
        }
    }


    private void setUserInfoDisplay() {
        MciUser userInfo = UserUtil.getInstance().getUserInfo();
        // With no stored user nothing is changed, so the login prompt state set in initView
        // remains.
        if (userInfo != null) {
            tvLoginAlert.setVisibility(View.GONE);
            llUserState.setVisibility(View.VISIBLE);

            String himg = userInfo.getFHeadURL();
            // The avatar is only loaded for a non-empty URL; a load that fails shows the default
            // avatar drawable.
            if (himg != null && !himg.equals("")) {
                DisplayImageOptions op = new DisplayImageOptions.Builder()
                        .showImageOnFail(R.drawable.bg_group_member_avatar_defult)
                        .build();

                ImageLoader.getInstance().displayImage(himg, userImage, op);
            }

            tvUserName.setText(userInfo.getFUserName());

            // The grade widget is given crown, sun, moon and star counts in that order.
            if (userInfo.getOUserGrade() != null) {
                mGradeView.setParam(userInfo.getOUserGrade().getFCrownCount(),
                        userInfo.getOUserGrade().getFSunCount(),
                        userInfo.getOUserGrade().getFMoonCount(),
                        userInfo.getOUserGrade().getFStarCount());
            }

            // An empty grade name leaves the previous text in place.
            if (userInfo.getOUserGrade() != null && !userInfo.getOUserGrade().getFName().isEmpty()) {
                userGradeName.setText(userInfo.getOUserGrade().getFName());
            }

            tvGoldCount.setText(" " + userInfo.getFCoin());

            int taskCount = userInfo.getFUnTaskCount();
            String str = taskCount + getResources().getString(R.string.main_fragment_app_center_grade_task);

            // Colours every occurrence of the count followed by 个. With 3 tasks, "3个" is wrapped
            // in a font tag before Html.fromHtml, so the highlight only appears if the resource
            // text puts 个 right after the number.
            tvTaskCount.setText(Html.fromHtml(str.replaceAll(taskCount + "个", "<font color='#f2a928'>" + taskCount + "个" + "</font>")));
        }
    }
}
