/*
 * Shows a form for joining the site passed in through the intent, then submits the join request
 * and handles its result. onCreate reads the site object and the "from" extra, and initView uses
 * the site's field string and verification settings to choose which inputs are visible. Each
 * onResume refills the name, mobile and company inputs from the stored user and the local company
 * table. PostJoin checks only the visible inputs, and PostSiteJoin sends them once at a time,
 * guarded by isLoading. onSuccess and onFailed receive the replies by request tag: a join reply
 * updates the stored company and shows a dialog, and a code reply starts a button countdown.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.ClearEditText;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.User.DataBase.UserCompanySQLManager;
import com.android.SYKnowingLife.Extend.User.LocalBean.AuxUserOrgan;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;
import com.android.SYKnowingLife.KLApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 加入站点
 */
public class XFXCJoinSiteActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller must put the serialized site object; initView
     * dereferences it without a null check when it reads the site settings.
     */
    public static final String SHOW_JOIN_SITE_INFORMATION = "site_join_activity_show";
    private MciSiteInfoSearch mciSiteInfoSearch;
    private TextView tvSiteName, tvSiteCode, tvGetVerCode;
    private ClearEditText etCode;
    private Button btnJoin, btnCode, btnVoiceCode;
    private ImageView ivHead, ivHeadGroup, iv_company;
    private EditText et_company;
    private ClearEditText et_name;
    private ClearEditText et_mobile;

    /**
     * 站点加入所需字段，前三位依次是姓名、公司、手机，'0' 表示不需要填写
     */
    private String fJoinNeedField = "11100";
    /**
     * True when the stored user already had a mobile number at the last onResume; it is sent with
     * the join request.
     */
    private boolean mobiCodeIsTest;
    private String myName = "", mobilePhone = "";
    private LinearLayout ll_btnGetVerCode;
    private RelativeLayout rl_company;
    /**
     * Visibility flags copied from the first three characters of fJoinNeedField; they stay '\0'
     * when that string is empty, and '\0' is not '0', so all three inputs are then shown.
     */
    private char mflag1, mflag2, mflag3;
    private ProgressDialog progressDialog;
    /**
     * Set while a join request is in flight and cleared in onSuccess or onFailed, so repeated taps
     * on the join button send only one request.
     */
    private boolean isLoading;
    private AppBaseDialog dialog;
    private int fVerifyCode;
    private int recommCode;
    private int FRecType;
    String defAddress = "";
    /**
     * Company names for the picker, kept index-aligned with listAllData so a picked row number
     * selects the matching organ id.
     */
    List<String> listAddr = new ArrayList<String>();
    List<AuxUserOrgan> listAllData = new ArrayList<AuxUserOrgan>();
    List<String> listNum = new ArrayList<>();
    /**
     * Name and organ id of the company last chosen from the picker or marked default; onSuccess
     * reuses the id only if the company text still equals this name.
     */
    String selectAddress = "";
    String selectFUOID = "";

    /**
     * Countdown seconds for the code buttons; updateUi resets it to 60 before each countdown, so
     * this 120 is never displayed.
     */
    private int time = 120;
    private Timer timer = new Timer();
    private TimerTask task;
    /**
     * Value of the "from" extra; only "1" and "2" lead onSuccess to show a dialog after joining.
     */
    private String fromtype = "";

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("zhang", "跳转成功");
        Intent intent = getIntent();
        mciSiteInfoSearch = (MciSiteInfoSearch) intent.getSerializableExtra(SHOW_JOIN_SITE_INFORMATION);
        fromtype = intent.getStringExtra("from");
        initView();
    }

    /**
     * 加载控件
     */
    private void initView() {
        View view = loadContentView(R.layout.site_join_layout);
        tvSiteCode = (TextView) view.findViewById(R.id.join_site_site_number);
        tvSiteName = (TextView) view.findViewById(R.id.join_site_site_name);
        ivHead = (ImageView) view.findViewById(R.id.join_site_head_image);
        ivHeadGroup = (ImageView) view.findViewById(R.id.join_site_head_group_site_iv);

        // The null check covers only the header views; the lines after this block read
        // mciSiteInfoSearch directly.
        if (mciSiteInfoSearch != null) {
            tvSiteName.setText(mciSiteInfoSearch.getFName());
            tvSiteCode.setText(getString(R.string.site_detail_number) + mciSiteInfoSearch.getFSCode());
            // 加载站点头像
            AsyncImageLoader loader = new AsyncImageLoader(getApplicationContext());
            loader.LoadImage(ivHead, mciSiteInfoSearch.getFHeadURL(), R.drawable.icon_more_account_head, 180, 180, 10f);
            if (mciSiteInfoSearch.getFIsGroupSite()) {
                ivHeadGroup.setVisibility(View.VISIBLE);
            } else {
                ivHeadGroup.setVisibility(View.GONE);
            }
        }

        FRecType = mciSiteInfoSearch.getFRecType();
        // 姓名，公司，手机号是否需要填写
        fJoinNeedField = mciSiteInfoSearch.getFJoinNeedField();
        fVerifyCode = mciSiteInfoSearch.getFVerifyCode();
        recommCode = mciSiteInfoSearch.getFRecommCode();
        et_name = (ClearEditText) view.findViewById(R.id.join_site_et_name);
        et_mobile = (ClearEditText) view.findViewById(R.id.join_site_et_mobile);
        etCode = (ClearEditText) view.findViewById(R.id.join_site_et_verCode);
        et_company = (EditText) view.findViewById(R.id.join_site_et_company);
        iv_company = (ImageView) view.findViewById(R.id.iv_company);
        iv_company.setOnClickListener(this);
        rl_company = (RelativeLayout) view.findViewById(R.id.rl_company);
        ll_btnGetVerCode = (LinearLayout) view.findViewById(R.id.site_join_VerCode_Join_LinearLayout);
        btnJoin = (Button) view.findViewById(R.id.site_join_postJoinSite_btn);
        btnJoin.setOnClickListener(this);
        btnCode = (Button) view.findViewById(R.id.site_join_getVerCode_btn);
        btnCode.setOnClickListener(this);
        btnVoiceCode = (Button) view.findViewById(R.id.site_join_getVoiceVerCode_btn);
        btnVoiceCode.setOnClickListener(this);
        tvGetVerCode = (TextView) view.findViewById(R.id.join_site_getverCode_tv);
        tvGetVerCode.setOnClickListener(this);
        // When the string is non-empty it must have at least three characters, or charAt throws.
        if (!StringUtils.isEmpty(fJoinNeedField)) {
            mflag1 = fJoinNeedField.charAt(0);
            mflag2 = fJoinNeedField.charAt(1);
            mflag3 = fJoinNeedField.charAt(2);
        }
        // 姓名
        if (mflag1 == '0') {
            et_name.setVisibility(View.GONE);
        } else {
            et_name.setVisibility(View.VISIBLE);
        }
        // 公司
        if (mflag2 == '0') {
            rl_company.setVisibility(View.GONE);
        } else {
            rl_company.setVisibility(View.VISIBLE);
        }

        // 手机
        if (mflag3 == '0') {
            et_mobile.setVisibility(View.GONE);
        } else {
            et_mobile.setVisibility(View.VISIBLE);
        }

        if (mciSiteInfoSearch.isFIsAllowVerifyJoin()) {// 允许验证码加入
            etCode.setVisibility(View.VISIBLE);
            tvGetVerCode.setVisibility(View.VISIBLE);
        } else {// 不允许验证码加入
            etCode.setVisibility(View.GONE);
            tvGetVerCode.setVisibility(View.GONE);
        }
        // A non-zero recommendation type and code override the allow-verify setting above: only
        // the pair (1, 2) shows the code input, so for example (1, 3) hides it even when verify
        // join is allowed.
        if (FRecType != 0 && recommCode != 0) {
            if (FRecType == 1 && recommCode == 2) {
                etCode.setVisibility(View.VISIBLE);
                tvGetVerCode.setVisibility(View.VISIBLE);
            } else {
                etCode.setVisibility(View.GONE);
                tvGetVerCode.setVisibility(View.GONE);
            }
        }
        setTitleBarText("", "加入村庄验证", "");
        showTitleBar(true, true, false);
        getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
        setContainerViewVisible(true, false, true);
    }

    /**
     * 重新返回加载内容
     */
    @SuppressWarnings("unused")
    @Override
    protected void onResume() {
        // Runs after onCreate and on each return to the screen, so the inputs are refilled from
        // stored data every time and any name typed earlier is overwritten.
        super.onResume();
        // 姓名
        myName = UserUtil.getInstance().getFName();
        // 手机号
        mobilePhone = UserUtil.getInstance().getFMobiPhone();
        // listNum receives the stored mobile number, but no code here reads it.
        listNum.clear();
        if(mobilePhone!=null&&!mobilePhone.equals("")){
            listNum.add(mobilePhone);
        }
        // 公司数据
        listAddr.clear();
        listAllData.clear();
        List<AuxUserOrgan> userCompanies = UserCompanySQLManager.getInstance().getUserOrgan();
        AuxUserOrgan myCompany = null;
        AuxUserOrgan myCompany2 = null;
        // Each organ is copied into a new AuxUserOrgan. The default one is always added and
        // becomes the preselected company, while a non-default one with an empty name is skipped.
        // With no default entry, defAddress keeps whatever value it held before, which is "" on
        // the first call.
        for (int i = 0; i < userCompanies.size(); i++) {

            myCompany2 = userCompanies.get(i);
            myCompany = new AuxUserOrgan();
            myCompany.setFIsDefault(myCompany2.isFIsDefault());
            myCompany.setFUID(myCompany2.getFUID());
            myCompany.setFUOID(myCompany2.getFUOID());
            if (myCompany2.isFIsDefault()) {
                 this.defAddress = myCompany2.getFName();

                selectAddress = defAddress;
                selectFUOID = myCompany2.getFUOID();
                listAddr.add(this.defAddress);
                myCompany.setFName(this.defAddress);
                listAllData.add(myCompany);
            } else {
                if (!myCompany2.getFName().equals("")) {
                    myCompany.setFName(myCompany2.getFName());
                    listAddr.add(myCompany2.getFName());
                    listAllData.add(myCompany);
                }
            }
        }

        // 姓名显示
        et_name.setText(myName);
        // 公司显示
        et_company.setText(defAddress);
        // 手机号显示
        if(mobilePhone!=null&&!mobilePhone.equals("")){
            // A stored number counts as already verified; the user can still edit the text before
            // submitting.
            et_mobile.setText(mobilePhone);
            mobiCodeIsTest = true;
        }else {
            mobiCodeIsTest = false;
        }



    }

    private void selector() {
        // With no companies loaded, tapping the company icon does nothing.
        if (listAddr.size() > 0) {
            // The adapter works on this copy, while the click handler reads names from it and ids
            // from listAllData by the same index.
            final List<String> urls = new ArrayList<String>();
            urls.addAll(listAddr);

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, urls) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    View view = super.getView(position, convertView, parent);
                    // Each row is forced to one line at 17dp; any exception during styling is
                    // swallowed and the default row view is returned.
                    try {
                        //修改list_item
                        String url = getItem(position).toString();
                        TextView textView = (TextView) view;
                        textView.setText(url);

                        textView.setSingleLine(); //设置单行显示
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

                    } catch (Exception e) {
                    }
                    return view;
                };
            };

            AlertDialog.Builder b = new AlertDialog.Builder(this);

            DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {

                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // which is the tapped row; it is valid in listAllData only because onResume
                    // builds both lists in the same order.
                    String item = urls.get(which);
                    et_company.setText(item);
                    selectAddress = item;
                    selectFUOID = listAllData.get(which).getFUOID();
                }
            };

            b.setInverseBackgroundForced(true);
            View titleView = getLayoutInflater().inflate(R.layout.my_alertdialog, null);
            b.setCustomTitle(titleView);
            b.setCancelable(true);
            b.setAdapter(adapter, click);
            b.show();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.site_join_postJoinSite_btn:// 提交信息
            PostJoin();
            break;
        case R.id.iv_company:// 公司下拉
            selector();
            break;
        // The SMS code button and the code text link send the same SMS request.
        case R.id.site_join_getVerCode_btn:// 获取验证码
        case R.id.join_site_getverCode_tv:
            SendVerifyCode();
            break;
        case R.id.site_join_getVoiceVerCode_btn:// 获取语音验证码
            SendVerifyCodeFromVoice();
            break;
        default:
            break;

        }
    }

    /**
     * 提交信息
     */
    private void PostJoin() {
        // Checks run in this order: name, company, code, mobile. The first failing field gets
        // focus with a toast, and no request is sent. isShown is false for inputs hidden by
        // initView, so those are skipped, but their text is still passed on.
        String sName = et_name.getText().toString();
        if (et_name.isShown()) {
            // 所需名称为空的时候提醒填写
            if (sName.equals("")) {
                et_name.requestFocus();
                ToastUtils.showMessage(R.string.string_name_not_null);
                return;
            }
        }
        String sCom = et_company.getText().toString();
        if (et_company.isShown()) {
            // 所需公司为空
            if (sCom.equals("")) {
                et_company.requestFocus();
                ToastUtils.showMessage(R.string.string_company_not_null);
                return;
            }
        }
        String sVerifyCode = etCode.getText().toString();
        if (etCode.isShown()) {
            // 所需验证码为空
            if (sVerifyCode.equals("")) {
                etCode.requestFocus();
                ToastUtils.showMessage(R.string.string_not_input_var_code);
                return;
            } else {
                // 所需验证码格式不正确
                if (!StringUtils.isNumeric(sVerifyCode) || sVerifyCode.length() > 6 || sVerifyCode.length() < 6) {
                    etCode.requestFocus();
                    ToastUtils.showMessage(R.string.string_err_input_var_code);
                    return;
                }
            }
        }

        String sNum = et_mobile.getText().toString();
        if (et_mobile.isShown()) {
            // 所需手机验证不成功
            if (!sNum.startsWith("1") || sNum.length() != 11) {
                et_mobile.requestFocus();
                ToastUtils.showMessage(R.string.string_phone_err);
                return;
            }
        }
        PostSiteJoin(sName, sNum, sCom, sVerifyCode);

    }

    private void PostSiteJoin(String fName, String fMobiPhone, String Company, String fVerifyCode) {
        LogUtil.e("zhang", "进来了PostSiteJoin");
        // Later calls are ignored until onSuccess or onFailed clears isLoading, and those handlers
        // also dismiss this progress dialog.
        if (!isLoading) {
            isLoading = true;
            progressDialog = ProgressDialog.show(this, null, "正在为您提交信息，请稍候...");
            // The argument order must follow ContactWebParam.paraXFXCPostSiteJoin; the
            // "PostHvSiteJoin" tag is the string onSuccess matches to handle the reply.
            Object[] objArr = new Object[] { "", mciSiteInfoSearch.getFSCode(), fName, fMobiPhone, mobiCodeIsTest,
                    Company, fVerifyCode, 3, 1 };
            KLApplication.getInstance().doRequest(mContext, "PostHvSiteJoin", ContactWebParam.paraXFXCPostSiteJoin,
                    objArr, mWebService, mWebService);
        }
    }

    /**
     * 获取验证码
     */
    private void SendVerifyCode() {
        // Sends the trimmed mobile text with the site code and the device serial number; a success
        // reply comes back under the "PostSysSendVerifyCode" tag.
        KLApplication.getInstance().doRequest(mContext, "PostSysSendVerifyCode", UserWebParam.paraSendVerifyCode,
                new Object[] { 3,
                        et_mobile.getText().toString().trim(), mciSiteInfoSearch.getFSCode(),
                        KLApplication.getMobileParamInstence().getFSerialNo() },
                mWebService, mWebService);
    }

    /**
     * Same as SendVerifyCode but for a voice call. The mobile text is sent untrimmed, and no
     * serial number is included.
     */
    private void SendVerifyCodeFromVoice() {
        KLApplication.getInstance().doRequest(mContext, "GetSysVoiceCode", UserWebParam.paraVocieCode, new Object[] { 3,
                et_mobile.getText().toString(), mciSiteInfoSearch.getFSCode() }, mWebService, mWebService);
    }

    /**
     * 更新ui
     */
    private void updateUi() {
        // The Timer thread cannot touch views, so each tick moves to the UI thread. Ticks start at
        // once and then repeat every 1000 ms. With time reset to 60, the buttons show 60, 59, ...
        // 1 while disabled, and on the 61st tick time is 0, so they are re-enabled, relabelled and
        // the task is cancelled.
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (time <= 0) {
                            btnCode.setEnabled(true);
                            btnVoiceCode.setEnabled(true);
                            btnCode.setText("获取验证码");
                            btnVoiceCode.setText("获取语音验证码");
                            task.cancel();
                        } else {
                            btnCode.setEnabled(false);
                            btnVoiceCode.setEnabled(false);
                            btnCode.setText("短信验证码(" + time + ")秒");
                            btnVoiceCode.setText("语音验证码(" + time + ")秒");
                        }
                        // The counter is decremented on the final tick as well, so it ends at -1.
                        time--;
                    }
                });
            }
        };
        time = 60;
        timer.schedule(task, 0, 1000);
    }

    /**
     * 提交成功
     */
    @SuppressWarnings("unused")
    @Override
    public void onSuccess(String mTag, MciResult response) {
        // The join reply goes through these steps in order: clear the busy state, store the
        // company, store the name, then show the success dialog.
        if (mTag.equals("PostHvSiteJoin")) {
            LogUtil.e("zhang", "进来了onSuccess");
            isLoading = false;
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // 实现公司选中切换
            // 先去掉原有的默认标识
            for (int i = 0; i < listAllData.size(); i++) {

                if (listAllData.get(i).isFIsDefault()) {

                    listAllData.get(i).setFIsDefault(false);
                }
            }
            // 已经存在的公司直接更新
            boolean isSelect = selectAddress.equals(et_company.getText().toString());

            UserCompanySQLManager.getInstance().insertOrUpdateOrganInfo(UserUtil.getInstance().getUserInfo().getFUID() + "", isSelect ? selectFUOID : UUID.randomUUID().toString(),
                    et_company.getText().toString());
            UserUtil.getInstance().getUserInfo().setFUserName(et_name.getText().toString());
            // 加入成功
            if (fromtype.equals("1")) {
                if (mobilePhone != null && !mobilePhone.equals("")) {
                    dialog = getNormalTextDialog(0, getString(R.string.site_join_bind_toast));
                    dialog.show();
                } else {
                    dialog = getNormalTextDialog(0, getString(R.string.site_join_toast));
                    dialog.show();
                }

            } else if (fromtype.equals("2")) {
                if (mobilePhone != null && !mobilePhone.equals("")) {
                    dialog = getNormalTextDialog(1, getString(R.string.site_join_bind_toast));
                    dialog.show();
                } else {
                    dialog = getNormalTextDialog(1, getString(R.string.site_join_toast));
                    dialog.show();
                }

            }

        } else if (mTag.equals("PostSysSendVerifyCode")) {// 获取手机验证码
            ToastUtils.showMessage("发送验证码成功！请注意查收！");
            // After a successful send, the code link is swapped for the button row and the
            // countdown is started.
            getCodeShowOrHidden();
            updateUi();

        } else if (mTag.equals("GetSysVoiceCode")) {// 获取语音验证码
            ToastUtils.showMessage("发送验证码成功！请注意查收！");
            getCodeShowOrHidden();
            updateUi();
        }
    }

    /**
     * 获得或者隐藏
     */
    private void getCodeShowOrHidden() {
        // Only the first successful send swaps the views; once the link is gone, later calls
        // change nothing.
        if(tvGetVerCode.getVisibility()==View.VISIBLE){
            tvGetVerCode.setVisibility(View.GONE);
            ll_btnGetVerCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交失败
     */
    @Override
    public void onFailed(String mTag, String errorMsg) {
        // Runs for a failure of any request tag, so a failed code request also clears isLoading
        // and dismisses any progress dialog.
        if (errorMsg != null) {
            ToastUtils.showMessage(errorMsg);
        }
        isLoading = false;
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Dialog
     */
    private AppBaseDialog getNormalTextDialog(int flag, String tips) {
        LogUtil.e("zhang", "进来了getNormalTextDialog");
        // flag=0 只有【返回刷新】按钮，否则有【返回刷新】和【继续添加】按钮
        return (flag == 0 ? new AppBaseDialog(mContext, "提示", R.style.MyDialog,
                tips, "返回刷新", getDialogListener()) : new AppBaseDialog(mContext,
                "提示", R.style.MyDialog, tips, "返回刷新", "继续添加", getDialogListener()));

    }

    @SuppressWarnings("deprecation")
    private AppBaseDialog.DialogListener getDialogListener() {
        return new AppBaseDialog.DialogListener() {
            @Override
            public void onPositive() {
                // 返回刷新界面
                LogUtil.e("zhang", "进来了确定刷新的按钮");
                // The "setSite" broadcast is sent before the main screen is brought forward, and
                // "actionReLoadNet" is sent after it.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("setSite"));
                // Reuses this activity's own intent, so its extras (site object and "from") travel
                // to AppMainActivity. CLEAR_TOP removes activities above an existing main screen.
                Intent intent = getIntent();
                // 关闭主界面之上的所有Activity
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(XFXCJoinSiteActivity.this, AppMainActivity.class);
                startActivity(intent);
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("actionReLoadNet"));
                // Finishing here keeps the join screen off the back stack after the user returns
                // to the main screen.
                finish();
            }

            @Override
            public void onNegative() {

                // Only closes the dialog; the activity stays open, and the submitted form remains
                // as it was.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        };
    }

}
