/*
 * Shows one join applicant taken from an audit record passed in the launching Intent. The reviewer
 * can set viewing level, validity, user group, group-site level, bind verdict and opinion, and the
 * audit is posted through the application's request helper. onCreate must build the two choice
 * lists before initView reads their first entries. initData must run before
 * initViewDialogUserGroup, which needs the record's group list and may hide the group row that
 * initData showed. Dialogs and radio buttons write into shared fields that getJoin packs into one
 * request; on success the positions go back with result code 1 and the screen closes, while on
 * failure it stays open.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.widget.dialog.EditDialogListener;
import com.android.SYKnowingLife.Base.Views.widget.dialog.JoinIsGroupSiteSingleChoiceDialog;
import com.android.SYKnowingLife.Base.Views.widget.dialog.UserGroupSingleChoiceDialog;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciSiteJoinApply;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciSiteJoinAudit;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciSiteUserGroup;
import com.android.SYKnowingLife.Extend.User.WebEntity.PostSiteAuditTask;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.Extend.User.view.EditDialog;
import com.android.SYKnowingLife.KLApplication;

import java.util.ArrayList;
import java.util.List;

public class JoinSiteVerifyUserInfoActivity extends BaseActivity implements View.OnClickListener {
	
	private Button btnCommit;
	private ImageView ivBack; 
	
	private TextView tvUserName,tvPhone,tvCompany,tvData;
	private TextView userLimit;
	private TextView tvlookLimit,tvUserGroup,tvGroup;
	private String groupLookLimit;
	private String userLookLimit;
	private ArrayAdapter<CharSequence> limitAdapter; 
	private ArrayAdapter<String> groupAdapter;  
	private RadioGroup rgIsUserBindState;
	private RadioButton rbtnUserBindPass,rbtnUserBindNoPass;
	private EditText etReviewOpinionComment;
	private CharSequence[] seq; 
	private MciSiteJoinAudit mSiteJoinAudit;
	private List<MciSiteJoinApply> LJoinUsers;
	private List<MciSiteUserGroup> LUserGroups;
	private TextView ckIsGroup;
	private ImageView ivIsGroup;
	
	private String joinCode;
	/**
	 * Index of the applicant in the record's join-user list, read from the "position" extra; it
	 * picks which applicant is shown and sent, and is returned on success.
	 */
	private int choosePosition=0;
	/**
	 * Read from the "upposition" extra and only handed back unchanged in the result.
	 */
	private int upposition;
	
	/**
	 * opType comes from the chosen applicant: 1 shows only the permission rows, 2 only the bind
	 * verdict and opinion rows, and any other value shows both; it is also sent with the audit.
	 */
	private int opType,userId; 
	private String userSerialNo;
	
	/**
	 * Index confirmed in the viewing-level dialog (0 to 3), sent as is; it stays 0, the first
	 * entry, if that dialog is never confirmed.
	 */
	private int rightCode=0;
	/**
	 * Index confirmed in the group-site dialog (0 to 4); -1 means never confirmed, and getJoin
	 * maps it to the sent value.
	 */
	private int groupRightCode=-1;
	/**
	 * Validity shown in userLimit and sent as an int; only "-1" or a non-negative int string is
	 * ever stored here, so Integer.valueOf in getJoin does not fail on it.
	 */
	private String userData="-1";
	private PostSiteAuditTask mPostSiteAuditTask;
	private String mMciSiteUserGroup;
	private boolean isSiteGroup=true;
	/**
	 * True when the record has at least one user group; checkGroup uses it to decide whether a
	 * missing group choice needs confirming.
	 */
	private boolean exsitGroup=true;
	private TextView txtRemain;
	/**
	 * Cap for the opinion field, used by its length filter and by the remaining-characters
	 * counter.
	 */
	private int I_MAX_TEXT=50;
	/** 1:绑定且审核通过,2:绑定但审核不通过  */
	private int bindState;
	/**
	 * Null until the group dialog is confirmed; the placeholder entry sets it to an empty string,
	 * and postDataToService(false) also forces it empty.
	 */
	private String userGroupId;
	private String reviewOpinion;
	private RelativeLayout rlUserData;
	private RelativeLayout rlUserGroup;
	private RelativeLayout rlLookLimits;
	private RelativeLayout llIsGroup;
	private RelativeLayout rlUserBindState;
	private RelativeLayout rlUserAuditOpinion;
	private EditDialog mDialog;
	private AppBaseDialog mNormalDialog;
	String[] group=null;
	
	private JoinSiteSingleChoiceDialog mSingleChoiceDialog;
	private List<String> mSingleDataList;
	private JoinIsGroupSiteSingleChoiceDialog mGroupChoiceDialog;
	private List<String> mGroupDataList;
	
	private UserGroupSingleChoiceDialog UserGroupSingleChoiceDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_site_verify_user_info);
		
		// The two list builders must run first because initView reads entry 0 of each list to fill
		// the default labels.
		initViewDialog();
		initGroupDialog();
		initView();
		initData();
		// Runs after initData because it needs LUserGroups from the record, and its hiding of the
		// group row must come after initData makes that row visible.
		initViewDialogUserGroup();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.join_site_verify_user_info_btn_back:
			hideIMM();
			finish();
			break;
		case R.id.user_center_rl_user_data://修改有效期
			updateUserData();
			break;
		case R.id.rl_join_site_serify_user_look_limits://选择查看权限
			showSingleChoiceDialog();
			break;
		case R.id.rl_user_site_verify_user_info://用户分组
			showSingleChoiceDialogUserGroup();
			break;
		case R.id.join_site_verify_user_info_is_group:
			showGroupSingleChoiceDialog();
			break;
		case R.id.join_site_verify_user_info_btn:
			checkGroup();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 关闭输入键盘
	 */
	private void hideIMM() {
		// The opinion field is the only text input shown here, so its window token is used to
		// close the keyboard.
		InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow( etReviewOpinionComment.getWindowToken(), 0);  
	}
	
	//显示对话框
	public void showSingleChoiceDialog(){
		mSingleChoiceDialog.show();	
		
	}
	//显示群集权限
	public void showGroupSingleChoiceDialog(){
		mGroupChoiceDialog.show();	
	}
	//初始化查看权限
	public void initViewDialog(){
		// Entry order is the permission code: the confirmed index 0 to 3 is sent directly as
		// rightCode.
		mSingleDataList = new ArrayList<String>();
		boolean[] booleans = new boolean[]{};
		//数据
		mSingleDataList.add("初级查看权限");
		mSingleDataList.add("中级查看权限");
		mSingleDataList.add("高级查看权限");
		mSingleDataList.add("特级查户权限");
		
		initDialog(booleans);
	}
	//初始化群集权限
	public void initGroupDialog(){
		// Index 0 is the no-permission entry, so this list is one longer than the viewing list and
		// getJoin shifts its index down by one.
		mGroupDataList = new ArrayList<String>();
		boolean[] booleans = new boolean[]{};
		//数据
		mGroupDataList.add("无群集权限");
		mGroupDataList.add("初级查看权限");
		mGroupDataList.add("中级查看权限");
		mGroupDataList.add("高级查看权限");
		mGroupDataList.add("特级查户权限");
		
		initGroupDialog(booleans);
	}
	
	public void initDialog(boolean[] booleans){

		mSingleChoiceDialog = new JoinSiteSingleChoiceDialog(this, mSingleDataList);
		//标题
		mSingleChoiceDialog.setTitle("查看权限");
		//标题样式
		mSingleChoiceDialog.setStyle(R.color.activity_font_color_blue);
		mSingleChoiceDialog.setOnOKButtonListener(new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// getSelectItem indexes mSingleDataList, so the label and rightCode always come
				// from the same position.
				int selItem=mSingleChoiceDialog.getSelectItem();
				userLookLimit=mSingleDataList.get(selItem);
				tvlookLimit.setText(userLookLimit);
				rightCode=selItem;
			}
		});
	}
	//初始化群集权限
	public void initGroupDialog(boolean[] booleans){

		mGroupChoiceDialog = new JoinIsGroupSiteSingleChoiceDialog(this, mGroupDataList);
		//标题
		mGroupChoiceDialog.setTitle("群集权限");
		//标题样式
		mGroupChoiceDialog.setStyle(R.color.activity_font_color_blue);
		mGroupChoiceDialog.setOnOKButtonListener(new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Stores the raw list index; the shift to the sent range happens only in getJoin.
				int selItem=mGroupChoiceDialog.getSelectItem();
				groupLookLimit=mGroupDataList.get(selItem);
				tvGroup.setText(groupLookLimit);
				groupRightCode=selItem;
			}
		});
	}
	
	
	public void showSingleChoiceDialogUserGroup(){
		UserGroupSingleChoiceDialog.show();	
		
	}
	public void initViewDialogUserGroup(){

		if(LUserGroups!=null&&LUserGroups.size()>0){
			// Moves the first real group to the end and puts a select-group placeholder with an
			// empty id at index 0, so the list grows by one and opens on a non-choice; e.g. [A, B]
			// becomes [placeholder, B, A].
			MciSiteUserGroup userGroup=new MciSiteUserGroup();
			userGroup.setFName(LUserGroups.get(0).getFName());
			userGroup.setFSUGID(LUserGroups.get(0).getFSUGID());
			LUserGroups.add(userGroup);
			MciSiteUserGroup s=new MciSiteUserGroup();
			s.setFName(getString(R.string.string_select_group));
			s.setFSUGID("");
			LUserGroups.set(0, s);
			
			// Names follow the reordered list, so group[i] matches LUserGroups.get(i).
			group = new String[LUserGroups.size()];
			for(int i=0;i<LUserGroups.size();i++){
				group[i]=LUserGroups.get(i).getFName();
			}
			groupAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, group);
			groupAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
			LUserGroups.get(0).getFSUGID();
			String strUserGroupName=LUserGroups.get(0).getFName();
			tvUserGroup.setText(strUserGroupName);
			exsitGroup=true;
		}
		else{
			// With no groups the row is hidden, so the group dialog cannot be opened and
			// checkGroup posts without a group.
			exsitGroup=false;
			rlUserGroup.setVisibility(View.GONE);
		}
		
		initDialogUserGroup();
	}
	
	public void initDialogUserGroup(){

		UserGroupSingleChoiceDialog = new UserGroupSingleChoiceDialog(this, LUserGroups);
		//标题
		UserGroupSingleChoiceDialog.setTitle("用户分组");
		//标题样式
		UserGroupSingleChoiceDialog.setStyle(R.color.activity_font_color_blue);
		UserGroupSingleChoiceDialog.setOnOKButtonListener(new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Picking the placeholder at index 0 sets userGroupId to an empty string rather
				// than null, so checkGroup then posts without asking.
				int selItem=UserGroupSingleChoiceDialog.getSelectItem();
				mMciSiteUserGroup=LUserGroups.get(selItem).getFName();
				userGroupId=LUserGroups.get(selItem).getFSUGID();
				tvUserGroup.setText(mMciSiteUserGroup);
			}
		});
	}
		
	
	private void updateUserData() {
		// A new dialog, prefilled with the current validity text, is built on each click and kept
		// in mDialog so its listener can dismiss it.
		mDialog = new EditDialog(
				this,
				R.style.MyDialog,
				getString(R.string.user_center_join_site_verify_user_point),
				getString(R.string.user_center_join_site_verify_user_data),
				userLimit.getText().toString(),
				new EditDialogListener() {
					@Override
					public void onEditSure(String content) {
						// Empty input is ignored and the dialog stays open; any other text that is
						// neither "-1" nor digits that fit in an int also leaves the value unchanged
						// but closes the dialog.
						if(!content.equals("")){
							
							if(content.equals("-1")){
							
								userData = content;
								userLimit.setText(userData);
							}
							else if(isNumeric(content)){
							
								userData = content;
								userLimit.setText(userData);
							}
							mDialog.dismiss();
						}
					}
					
		/**
		 * 判断是否为整数
		 * @param str 传入的字符串
		 * @return 是整数返回true,否则返回false
		 */
		public boolean isNumeric(String str) {
		  // The digit loop rejects any sign, so negatives other than the special "-1" fail;
		  // parseInt then rejects digit runs too large for an int, e.g. "3000000000".
		  for (int i = 0; i < str.length(); i++) {
		   if (!Character.isDigit(str.charAt(i))) {
		    return false;
		   }
		  }
		  try {
		   Integer.parseInt(str);
		   return true;
		  } catch (NumberFormatException e) {
		   return false;
		  }
		}
		
					@Override
					public void onEditCancel() {
						mDialog.dismiss();
					}
				});
		mDialog.show();
		
		
	}
	
	@SuppressLint("NewApi")
	private void initData(){
		Bundle b=new Bundle();
		// Extras must hold the "item" record; position and upposition read as 0 if absent.
		b=getIntent().getExtras();
		
		mSiteJoinAudit=(MciSiteJoinAudit) b.getSerializable("item");
		choosePosition=b.getInt("position");
		upposition=b.getInt("upposition");
		tvUserName.setText(mSiteJoinAudit.getLJoinUsers().get(choosePosition).getFName());
		tvPhone.setText(mSiteJoinAudit.getLJoinUsers().get(choosePosition).getFMobiCode());
		tvCompany.setText(mSiteJoinAudit.getLJoinUsers().get(choosePosition).getFCompany());
		// Drops the last colon-separated part of the join time, e.g. "08:30:15" is shown as
		// "08:30".
		String str= mSiteJoinAudit.getLJoinUsers().get(choosePosition).getFJoinTime();
		String newString=str.substring(str.lastIndexOf(':'));
		str=str.replaceAll(newString, "");
		tvData.setText(str);
		// initViewDialogUserGroup later inserts into whatever list this getter returns.
		LUserGroups=mSiteJoinAudit.getLUserGroups();
		LJoinUsers=mSiteJoinAudit.getLJoinUsers();
		joinCode=mSiteJoinAudit.getFSCode();
		opType=LJoinUsers.get(choosePosition).getOpType();
		userId=LJoinUsers.get(choosePosition).getFUID();
		userSerialNo=LJoinUsers.get(choosePosition).getFSerialNo();
		Integer.parseInt(userLimit.getText().toString());
		
		
		// Only gates the group-site level row; groupRightCode is sent whether or not that row is
		// visible.
		isSiteGroup=mSiteJoinAudit.getIsFIsGroupSite();
		llIsGroup = (RelativeLayout) findViewById(R.id.join_site_verify_user_info_is_group);
		llIsGroup.setOnClickListener(this);
		ckIsGroup = (TextView) findViewById(R.id.join_site_verify_user_info_is_group_user);
		// Visibility here does not change what is sent: fields in hidden rows still go out with
		// their current or default values.
		if(opType==1){
			rlLookLimits.setVisibility(View.VISIBLE);
			rlUserData.setVisibility(View.VISIBLE);
			rlUserGroup.setVisibility(View.VISIBLE);
			//如果是群集站点则显示群集用户等级，否则不显示
			if(isSiteGroup)
				llIsGroup.setVisibility(View.VISIBLE);
			else
				llIsGroup.setVisibility(View.GONE);
			rlUserBindState.setVisibility(View.GONE);
			rlUserAuditOpinion.setVisibility(View.GONE);
		}else if(opType==2){
			
			rlLookLimits.setVisibility(View.GONE);
			rlUserData.setVisibility(View.GONE);
			rlUserGroup.setVisibility(View.GONE);
			llIsGroup.setVisibility(View.GONE);
			rlUserBindState.setVisibility(View.VISIBLE);
			rlUserAuditOpinion.setVisibility(View.VISIBLE);
		}else{
			rlLookLimits.setVisibility(View.VISIBLE);
			rlUserData.setVisibility(View.VISIBLE);
			rlUserGroup.setVisibility(View.VISIBLE);
			if(isSiteGroup)
				llIsGroup.setVisibility(View.VISIBLE);
			else
				llIsGroup.setVisibility(View.GONE);
			rlUserBindState.setVisibility(View.VISIBLE);
			rlUserAuditOpinion.setVisibility(View.VISIBLE);
		}
	}
	
	@SuppressLint("CutPasteId")
	private void initView(){
		btnCommit = (Button) findViewById(R.id.join_site_verify_user_info_btn);
		btnCommit.setOnClickListener(this);
		ivBack = (ImageView) findViewById(R.id.join_site_verify_user_info_btn_back);
		ivBack.setOnClickListener(this);
		
		tvUserName = (TextView) findViewById(R.id.join_site_verify_user_info_name);
		tvPhone = (TextView) findViewById(R.id.join_site_verify_user_info_phone);
		tvCompany = (TextView) findViewById(R.id.join_site_verify_user_info_company);
		tvData = (TextView) findViewById(R.id.join_site_verify_user_info_data);
		
		userLimit = (TextView) findViewById(R.id.user_center_tv_user_name);
		rlUserData = (RelativeLayout) findViewById(R.id.user_center_rl_user_data);
		rlUserData.setOnClickListener(this);
		rlLookLimits = (RelativeLayout) findViewById(R.id.rl_join_site_serify_user_look_limits);
		rlLookLimits.setOnClickListener(this);
		tvGroup = (TextView) findViewById(R.id.join_site_serify_user_info_s_group_user_spinner); 
		rlUserBindState = (RelativeLayout) findViewById(R.id.rl_user_site_verify_user_bind_state);
		rlUserAuditOpinion = (RelativeLayout) findViewById(R.id.rl_user_site_verify_user_auditopinion);
		
		// Reads mGroupDataList and mSingleDataList, so initGroupDialog and initViewDialog must
		// already have run.
		groupLookLimit=mGroupDataList.get(0);
		tvGroup.setText(groupLookLimit);
		tvlookLimit = (TextView) findViewById(R.id.join_site_serify_user_info_spinner); 
		seq = getResources().getStringArray(R.array.arr_audit_seq_normal);
		userLookLimit=mSingleDataList.get(0);
		tvlookLimit.setText(userLookLimit);
		limitAdapter = new ArrayAdapter<CharSequence>(this, 
				android.R.layout.simple_spinner_item,seq);
		limitAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		
		rlUserGroup = (RelativeLayout) findViewById(R.id.rl_user_site_verify_user_info);
		rlUserGroup.setOnClickListener(this);
		tvUserGroup = (TextView) findViewById(R.id.join_site_serify_user_info_user_group);
		ivIsGroup = (ImageView) findViewById(R.id.join_site_serify_user_info_is_group_user_n);
		
		rgIsUserBindState = (RadioGroup) findViewById(R.id.rl_user_site_verify_bind);
		// The listener is attached before the pass button is checked, so that check fires it and
		// bindState starts as 1; checking first would leave bindState at 0.
		rgIsUserBindState.setOnCheckedChangeListener(userBindStateOnCheckedChangeListener);
		rbtnUserBindPass = (RadioButton) findViewById(R.id.rl_user_site_verify_bind_pass);
		rbtnUserBindPass.setChecked(true);
		rbtnUserBindNoPass = (RadioButton) findViewById(R.id.rl_user_site_verify_bind_nopass);
		etReviewOpinionComment = (EditText) findViewById(R.id.rl_user_site_verify_user_et_auditopinion_msg);
		// The length filter holds the opinion to I_MAX_TEXT characters, pasted text included.
		InputFilter[] filters={new InputFilter.LengthFilter(I_MAX_TEXT)};
		etReviewOpinionComment.setFilters(filters);
		etReviewOpinionComment.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows used/limit, e.g. "12/50"; the colour turns red at exactly the limit and
				// gray for 1 to 49 characters, while clearing the field keeps the last colour.
				txtRemain.setText(s.length()+"/"+I_MAX_TEXT);
				if(s.length()==I_MAX_TEXT){      //文档所限的最大长度
					txtRemain.setTextColor(Color.RED);
					
				}else if(s.length()<I_MAX_TEXT&&s.length()>0){
					txtRemain.setTextColor(getResources().getColor(R.color.text_color_gray));
				}
				
			}});
        // Looked up after the watcher is attached; the watcher reads it only on later edits, after
        // initView has returned.
        txtRemain=(TextView) findViewById(R.id.rl_user_site_verify_user_auditopinion_tv_remain);
	}
	

	
	/**
	 * Created with the activity instance, so it exists before initView attaches it; it reads the
	 * radio buttons only when the checked button changes.
	 */
	RadioGroup.OnCheckedChangeListener userBindStateOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == rbtnUserBindPass.getId()) {
				bindState=1;
			} else if(checkedId == rbtnUserBindNoPass.getId()){
				bindState=2;
			}
			
		}
		
	};
	
	private void checkGroup() {
		// Both paths read the opinion text into reviewOpinion before sending.
		if(exsitGroup){
			// With groups present, a confirmed group posts directly; otherwise a prompt lets the
			// reviewer continue without a group (onPositive) or go back and choose one
			// (onNegative).
			if(!ValidateData()){
				return;
			}
			if(userGroupId!=null){
				postDataToService(true);
			}
			else{
				mNormalDialog = new AppBaseDialog(
						JoinSiteVerifyUserInfoActivity.this, getString(R.string.string_prompt),//提示
						R.style.MyDialog, getString(R.string.string_select_prompt), getString(R.string.string_continue_audit),//无分组点信息
						getString(R.string.string_select_group_s), //返回选择分组
						new AppBaseDialog.DialogListener() {
					@Override
					public void onPositive() {
						postDataToService(false);
						mNormalDialog.dismiss();
					}
					
					@Override
					public void onNegative() {
						mNormalDialog.dismiss();
					}
				});
				mNormalDialog.show();
			}
		}
		else{
			// Without groups there is nothing to confirm, so it posts with an empty group id.
			if(ValidateData()){
				postDataToService(false);
			}
		}
			
	}
	
	private boolean ValidateData(){
		// getVisibility reads the field's own flag, not its row's, so the opinion is read even
		// when opType 1 hides rlUserAuditOpinion.
		if(etReviewOpinionComment.getVisibility()==View.VISIBLE){
			reviewOpinion=etReviewOpinionComment.getText().toString().trim();
			// The input filter already caps the field at 50 characters, so after trimming this
			// fails only if that cap and this literal differ.
			if(!TextUtils.isEmpty(reviewOpinion) && reviewOpinion.length()>50){
				return false;
			}
		}
		return true;
		
	}
	
	private void postDataToService(boolean isSelect){
		// Sends only while no task object is held in mPostSiteAuditTask; isSelect false blanks
		// userGroupId so the request carries no group.
		if (mPostSiteAuditTask == null) {
			
			if(!isSelect){
				userGroupId="";
			}
			
			
			getJoin();
		}
	}
	
	private void getJoin(){
		// Tagged "PostHvSiteAudit", the tag onSuccess checks, with mWebService passed for both
		// callbacks. rightCode, userData and bindState go out even when their rows are hidden,
		// carrying their defaults 0, -1 and 1.
		ToastUtils.showMessage("请稍后...");
		KLApplication.getInstance().doRequest(mContext, 
				"PostHvSiteAudit", 
				UserWebParam.paraPostSiteJoinAudit, 
				// The group-permission list starts with a "no permission" entry, so list index 1..4 is
				// sent as 0..3 and index 0 as -1, e.g. picking index 2 sends 1. An untouched -1 stays
				// -1. The chosen index itself is kept, so a retry sends the same value.
				new Object[]{joinCode,userId,userSerialNo,Integer.valueOf(userData),rightCode,userGroupId,groupRightCode==-1?-1:groupRightCode-1,opType,bindState,reviewOpinion}, 
				mWebService, mWebService);	
	}

	/**
	 * Required by BaseActivity and left empty, so these three callbacks do nothing on this screen.
	 */
	@Override
	public void onLeftClick() {
		
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
		
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		// Other tags are ignored, so a success for another request leaves the screen open.
		if(mTag.equals("PostHvSiteAudit")){
			ToastUtils.showMessage("成功");
			if(mPostSiteAuditTask!=null){
				if(mPostSiteAuditTask.getStatus()!=AsyncTask.Status.FINISHED){
					mPostSiteAuditTask.cancel(true);
					mPostSiteAuditTask=null;
				}
			}
			// Hands position and upposition back with result code 1 before closing.
			Intent it=new Intent();
			Bundle b=new Bundle();
			b.putInt("position", choosePosition);
			b.putInt("upposition", upposition);
			it.putExtras(b);
			setResult(1, it);
			finish();
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// The screen stays open after a failure so commit can be pressed again; any held task not
		// yet finished is cancelled and released.
		ToastUtils.showMessage(errorMsg);
		if(mPostSiteAuditTask!=null){
			if(mPostSiteAuditTask.getStatus()!=AsyncTask.Status.FINISHED){
				mPostSiteAuditTask.cancel(true);
				mPostSiteAuditTask=null;
			}
		}
		
	}
}
