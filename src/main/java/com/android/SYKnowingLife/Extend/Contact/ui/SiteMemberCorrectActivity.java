/*
 * Shows a site member's fields, which arrive in the intent as three parallel lists of values,
 * field codes and display names, as one tappable row per non-empty value. Tapping a row stores
 * that field's name, code and value in shared fields and then opens a dialog. The field "居住情况"
 * gets a two-option single-choice dialog; every other field gets a text edit dialog. Confirming a
 * changed value sends a correction request carrying the site code, member id, field code, old
 * value and new value, and a successful response shows a toast.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.widget.dialog.EditDialogListener;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.User.ui.JoinSiteSingleChoiceDialog;
import com.android.SYKnowingLife.Extend.User.view.EditDialog;
import com.android.SYKnowingLife.KLApplication;

import java.util.ArrayList;
import java.util.List;

public class SiteMemberCorrectActivity extends BaseActivity{

	private static final int COUNT=0;
	private LinearLayout mItemLinearLayout;
	/**
	 * The three lists are read by the same index, so they must be equal in length. initData
	 * replaces them with the intent extras.
	 */
	List<String> arrCorrectValue=new ArrayList<String>();
	List<String> arrCorrectCode=new ArrayList<String>();
	List<String> arrCorrectCName=new ArrayList<String>();
	/**
	 * siteCode and mid are sent unchanged with every correction request.
	 */
	String siteCode="";
	String mid="";
	/**
	 * These are set by a row click before any dialog opens, and the dialog listeners read them
	 * when the user confirms.
	 */
	private String correctCName;
	private String correctValue;
	private String correctCode;
	private String from;
	private JoinSiteSingleChoiceDialog mSingleChoiceDialog;
	private List<String> mSingleDataList;
	private EditDialog mDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// initView must run first, because showMemberCorrectInfo adds rows into mItemLinearLayout,
		// which initView creates.
		initData();
	}
	
	private void initView(){
		mItemLinearLayout=(LinearLayout)loadContentView(R.layout.site_member_correct_layout).findViewById(R.id.site_member_correct_info_content_ll);
		showTitleBar(true, true, false);
		this.setTitleBarText("", getResources().getString(R.string.site_member_correct_name),"");
		
		this.setContainerViewVisible(true, false, true);
		
		this.getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
	}
	
	private void initData(){
		// The lists come back as the ArrayLists the caller serialized. showMemberCorrectInfo loops
		// over the size of arrCorrectValue and indexes the other two lists with the same position.
		arrCorrectValue=(ArrayList<String>)getIntent().getSerializableExtra("arrCorrectValue");
		arrCorrectCode=(ArrayList<String>)getIntent().getSerializableExtra("arrCorrectCode");
		arrCorrectCName=(ArrayList<String>)getIntent().getSerializableExtra("arrCorrectCName");
		from=getIntent().getStringExtra("from");
		siteCode=getIntent().getStringExtra("siteCode");
		mid=getIntent().getStringExtra("mid");
		
		showMemberCorrectInfo();
	}
	public void showSingleChoiceDialog() {
		mSingleChoiceDialog.show();
	}
	/**
	 * The option list and the dialog are rebuilt on every tap of the "居住情况" row, so the
	 * preselection always reflects the row just tapped.
	 */
	public void initViewDialog() { 
		 mSingleDataList=new ArrayList<String>();
		 boolean[] booleans = {};
		 mSingleDataList.add("驻村");
		 mSingleDataList.add("在外");
		 initDialog(booleans);
	}
	
	public void initDialog(boolean[] booleans) {
		mSingleChoiceDialog = new JoinSiteSingleChoiceDialog(this, mSingleDataList );
		mSingleChoiceDialog.setTitle("居住情况");
		mSingleChoiceDialog.setStyle(R.color.activity_font_color_blue);
		// Only the exact value "驻村" preselects index 0. Any other stored value preselects index 1.
		if(correctValue.equals("驻村")){
			mSingleChoiceDialog.setSelectItem(0);
		}
		else
		{
			mSingleChoiceDialog.setSelectItem(1);
		}
		mSingleChoiceDialog.setOnOKButtonListener(new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String mfLiveType ;
				int selItem = mSingleChoiceDialog.getSelectItem();
				String fLiveType = mSingleDataList.get(selItem);
				// Choosing the value that is already stored only shows a toast.
				if(correctValue.equals(fLiveType)){
					Toast.makeText(SiteMemberCorrectActivity.this, getString(R.string.string_correct_memberinfo_ts), Toast.LENGTH_LONG).show();
				}
				else{
					
					// The new value is sent as a code, "0" for "驻村" and "1" for anything else,
					// while the old value is sent as the display text. For example, stored "驻村"
					// with "在外" picked calls postSiteMemberCorrect(code, "驻村", "1").
					if(fLiveType.equals("驻村")){
						mfLiveType="0";
					}else{
						mfLiveType="1";
					}
					
					// correctCode must be an integer string, because Integer.parseInt throws
					// NumberFormatException otherwise.
					postSiteMemberCorrect(Integer.parseInt(correctCode), correctValue, mfLiveType);
					mSingleChoiceDialog.dismiss();
				}
			}
		});
	}
	private void showMemberCorrectInfo(){
		for(int i=0;i<arrCorrectValue.size();i++){
			// Values that are empty or the literal text "null" get no row. Each row's tag keeps
			// its original index, so clicks still map to the right list entry. For example, values
			// ["A", "", "B"] give two rows tagged 0 and 2.
			if(!arrCorrectValue.get(i).equals("") && !arrCorrectValue.get(i).equals("null")){
				// Any display name containing "地址" uses the address row layout, and tapping it
				// always opens the text edit dialog.
				if(arrCorrectCName.get(i).contains("地址")){
					final View vItemView=getAddressCorrectLayout(arrCorrectCName.get(i), arrCorrectValue.get(i),i);
					vItemView.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							// The index is read back from the view's tag set in
							// getAddressCorrectLayout, not from the loop variable.
							int i=Integer.parseInt(v.getTag().toString());  
							correctCName=arrCorrectCName.get(i);
							correctCode=arrCorrectCode.get(i);
							correctValue=arrCorrectValue.get(i);
							CorrectSiteMemberInfo();
						}
						
					});
					mItemLinearLayout.addView(vItemView);
				}else{
					final View vItemView=getCorrectLayout(arrCorrectCName.get(i), arrCorrectValue.get(i),i);
					vItemView.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							int i=Integer.parseInt(v.getTag().toString());  
							correctCName=arrCorrectCName.get(i);
							correctCode=arrCorrectCode.get(i);
							correctValue=arrCorrectValue.get(i);
							// Only a display name equal to "居住情况" opens the single-choice dialog.
							if(correctCName.equals("居住情况")){
								initViewDialog();
								showSingleChoiceDialog();
							}else{
								CorrectSiteMemberInfo();
							}
						}
						
					});
					mItemLinearLayout.addView(vItemView);
					}
				}
			}
		
		
	}
	/**
	 * The edit dialog is prefilled with the current value. An unchanged entry only shows a toast
	 * and is not dismissed here; a changed entry is posted and then the dialog is dismissed.
	 */
	private void CorrectSiteMemberInfo(){
		mDialog = new EditDialog(SiteMemberCorrectActivity.this,
				R.style.MyDialog, correctCName, "请输入纠错的信息:", correctValue,
				new EditDialogListener() {

					@Override
					public void onEditSure(String content) {
						if (correctValue.equals(content)){
							Toast.makeText(SiteMemberCorrectActivity.this, getString(R.string.string_correct_memberinfo_ts), Toast.LENGTH_LONG).show();
						}
						else{
							postSiteMemberCorrect(Integer.parseInt(correctCode), correctValue, content);
							mDialog.dismiss();
						}
					}

					@Override
					public void onEditCancel() {
						mDialog.dismiss();
					}

				});
		mDialog.show();
	}

	
	private void postSiteMemberCorrect(int fieldCode,String oldValue,String newValue){
		// The values are passed by position alongside the parameter list
		// paraPostSiteMemberCorrect, so their order pairs each value with its parameter.
		Object[] values = { siteCode, mid,fieldCode , oldValue,newValue };
		KLApplication
				.getInstance()
				.doRequest(mContext,"PostSiteMemberCorrect", ContactWebParam.paraPostSiteMemberCorrect,
						values, mWebService, mWebService);
	}
	
	private View getAddressCorrectLayout(String strLabel, String strValue,int i) {
		View curView = this.getLayoutInflater().inflate(
				R.layout.site_member_correct_info_address_item_layout, null);
		TextView vLabel = (TextView) curView
				.findViewById(R.id.site_member_correct_info_item_address_label);
		vLabel.setText(strLabel);
		TextView vValue = (TextView) curView
				.findViewById(R.id.site_member_correct_info_item_address_value);
		vValue.setText(strValue);

		ImageView view = (ImageView) curView.findViewById(R.id.site_member_detail_info_item_address_group_enter_n);
		// The tag stores the list index that the click listener parses back.
		curView.setTag(i);
		return curView;
	}
	private View getCorrectLayout(String strLabel, String strValue,int i) {
		View curView = this.getLayoutInflater().inflate(
				R.layout.site_member_correct_item_layout, null);
		TextView vLabel = (TextView) curView
				.findViewById(R.id.site_member_correct_info_item_label);
		vLabel.setText(strLabel);
		TextView vValue = (TextView) curView
				.findViewById(R.id.site_member_correct_info_item_value);
		vValue.setText(strValue);

		ImageView view = (ImageView) curView.findViewById(R.id.site_member_correct_info_item_group_enter_n);
		// The tag stores the list index that the click listener parses back.
		curView.setTag(i);
		return curView;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		// A successful correction only shows a toast. The row keeps displaying the old value.
		if(mTag == "PostSiteMemberCorrect")
		{
			Toast.makeText(SiteMemberCorrectActivity.this, getString(R.string.string_correct_memberinfo_suc), Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		
	}

	@Override
	public void onLeftClick() {
		// The title bar's left button closes the screen.
		finish();
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
		
	}
}
