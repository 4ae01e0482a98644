/*
 * Shows the user's list of companies and lets the user add one, delete one or make one the
 * default, each by sending a "PostSysUserOrgan" request with a method code and a company name. The
 * int field flag records which action was started. onSuccess uses it to apply the same change to
 * the stored MciUser's organ list, saves the user through UserUtil, and rebuilds the list view.
 * The first entry of the list is treated as the default and passed to the adapter.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.widget.dialog.EditDialogListener;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.User.DataBase.UserCompanySQLManager;
import com.android.SYKnowingLife.Extend.User.LocalBean.CompanyDialogListener;
import com.android.SYKnowingLife.Extend.User.LocalBean.MciUser;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.Extend.User.adapter.UserMyCompanyAdapter;
import com.android.SYKnowingLife.Extend.User.view.CompanyNormalTextDialog;
import com.android.SYKnowingLife.Extend.User.view.EditDialog;
import com.android.SYKnowingLife.KLApplication;

import java.util.List;

public class UserMyCompanyActivity extends BaseActivity implements View.OnClickListener {


    private ImageView ivBack;
    private ListView mListView;
    private LinearLayout llAddCompany;
    private EditDialog mDialog;
    private CompanyNormalTextDialog companyDialogShow;

    private UserMyCompanyAdapter companyAdapter;
    private LinearLayout llCompanyList;

    /**
     * Company names last loaded from UserUtil; entry 0 is the default, and onSuccess appends to
     * this list in the add case.
     */
    List<String> listStrName;

    private String updateValue;
    int delPosition;
    /**
     * Holds add, delete or defaultValue and selects the onSuccess branch; it is kept apart from
     * the method code sent to the server.
     */
    int flag;
    boolean delDefault = false;
    String modifyName = "";
    int modifyPosition;

    final int add = 0; // 增加单位
    final int delete = 1; //删除单位
    final int defaultValue = 2; //设置默认值
    final int MENU_NAME = 3;
    final int MENU_ADD = 4;
    /**
     * Name chosen in the item dialog; the delete and default branches of onSuccess act on it.
     */
    String strName1 = "";

    private String addValue = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_my_company_activity);
        initView();
        setAdapter();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.main_fragment_app_center_my_company_back);
        mListView = (ListView) findViewById(R.id.main_fragment_app_center_my_company_list_address);
        llAddCompany = (LinearLayout) findViewById(R.id.main_fragment_app_center_my_company_add_new_company);
        llCompanyList = (LinearLayout) findViewById(R.id.main_fragment_app_center_my_company_list_address_ll);

        llAddCompany.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                // position is final so both dialog callbacks can read it; if it is not below the
                // list size, strName1 keeps the name from the previous choice.
                companyDialogShow = new CompanyNormalTextDialog(
                        UserMyCompanyActivity.this, "选择单位", R.style.MyDialog,
                        new CompanyDialogListener() {

                            @Override
                            public void onDelete() {
                                if (position < listStrName.size()) {
                                    strName1 = listStrName.get(position);
                                }
                                // Sends method code 2 (defaultValue) with the name, while flag is
                                // set to delete so that onSuccess removes the name locally.
                                changeCompanyStatus(defaultValue,strName1);
                                flag = delete;
                                companyDialogShow.dismiss();

                            }

                            @Override
                            public void onDafult() {

                                if (position < listStrName.size()) {
                                    strName1 = listStrName.get(position);
                                }
                                flag = defaultValue;
                                // Sends method code 3 (MENU_NAME), while flag is set to
                                // defaultValue so that onSuccess moves the name to the front.
                                changeCompanyStatus(MENU_NAME,strName1);
                                companyDialogShow.dismiss();
                            }
                        });
                companyDialogShow.show();


            }
        });

    }

    private void setAdapter() {
        listStrName = UserUtil.getInstance().getCompany();
        // A null or empty list hides the whole list container; otherwise the adapter gets the list
        // and its first entry, and the ListView height is recomputed.
        if (listStrName != null && listStrName.size() > 0) {
            updateValue = listStrName.get(0);
            llCompanyList.setVisibility(View.VISIBLE);
            if (updateValue != null) {
                companyAdapter = new UserMyCompanyAdapter(UserMyCompanyActivity.this, listStrName, updateValue);
                mListView.setAdapter(companyAdapter);
                Utility.setListViewHeightBasedOnChildren(mListView);
            }
        } else {
            llCompanyList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_fragment_app_center_my_company_back:
                finish();
                break;
            case R.id.main_fragment_app_center_my_company_add_new_company:
                addCompanyName();
                flag = add;
                break;
            default:
                break;
        }
    }

    /**
     * Sets a ListView's height to the sum of its rows' measured heights plus the dividers between
     * them; e.g. 3 rows of 40px with 2px dividers give 120 + 2 × 2 = 124.
     */
    public static class Utility {
        public static void setListViewHeightBasedOnChildren(ListView listView) {
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }

            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                // Each row view is built without a recycled view, so every row is measured on its
                // own.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }

    }

    private void addCompanyName() {
        mDialog = new EditDialog(UserMyCompanyActivity.this, R.style.MyDialog, getString(R.string.main_fragment_user_add_company), "请输入单位名称", "", new EditDialogListener() {
            @Override
            public void onEditSure(String content) {
                // An empty name closes the dialog without sending anything.
                if (!content.equals("")) {
                    addValue = content;
                    // Method code 1 is sent for an add; onClick sets flag to add right after the
                    // dialog is shown, before the user can confirm.
                    changeCompanyStatus(1,content);
                }
                mDialog.dismiss();
            }

            @Override
            public void onEditCancel() {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    public void changeCompanyStatus(int method, String companyName) {
        // Values are ordered to match UserWebParam.paraPostSysUserOrgan: method code, then company
        // name.
        Object[] values = new Object[]{method, companyName};
        KLApplication.getInstance().doRequest(mContext, "PostSysUserOrgan", UserWebParam.paraPostSysUserOrgan, values, mWebService, mWebService);
    }

    @Override
    public void onSuccess(String mTag, MciResult response) {
        if (mTag.equals("PostSysUserOrgan")) {
            Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show();
            MciUser userInfo = UserUtil.getInstance().getUserInfo();
            // A "changInfoCenter" local broadcast is sent after every successful action, so other
            // screens learn the user info changed.
            Intent intent = new Intent("changInfoCenter");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            switch (flag) {
                case 0:
                    // Add: the new name is appended, the list is stored on the user, and the
                    // "insertCompany" preference is set to 1 if it is not already 1.
                    listStrName.add(addValue);
                    int i = SharedPreferencesUtil.getIntValueByKey("insertCompany", 0);
                    userInfo.setLOrgan(listStrName);
                    if (i != 1) {
                        SharedPreferencesUtil.setIntValueByKey("insertCompany", 1);
                    }
                    mDialog.dismiss();
                    break;
                case 1:
                    // Delete: the name is removed from the local company table and from the user's
                    // organ list; List.remove leaves the list unchanged if the name is absent.
                    UserCompanySQLManager.getInstance().deleteCompany(strName1);
                    List<String> lOrgan = userInfo.getLOrgan();
                    lOrgan.remove(strName1);
                    userInfo.setLOrgan(lOrgan);
                    break;
                case 2:
                    List<String> lOrgan1 = userInfo.getLOrgan();
                    // already the default company: nothing to move
                    if (lOrgan1.indexOf(strName1) != 0) {
                        String str = lOrgan1.get(0);
                        lOrgan1.remove(strName1);
                        lOrgan1.set(0, strName1);
                        lOrgan1.add(str);
                    }
                    userInfo.setLOrgan(lOrgan1);
                    break;

                default:
                    break;
            }
            // The updated user is saved first, then setAdapter reloads the company list and
            // redraws it.
            UserUtil.getInstance().insertOrUpdateUserInfo(userInfo);
            setAdapter();
        }

    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
        if (errorMsg != null) {
            showToast(errorMsg);
        }
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

}
