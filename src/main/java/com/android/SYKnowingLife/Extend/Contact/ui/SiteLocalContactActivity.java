/*
 * Reads the device's contacts from the Contacts provider and lists them with an alphabetic
 * quick-scroll bar and a search box that filters them. getContact starts an asynchronous query
 * sorted by sort key. onQueryComplete passes the cursor to a new thread running readContactData,
 * which builds one ContactBean per contact and looks up the phone rows of contacts that have
 * numbers. It then posts message 0 to mHandler, so setAdpter builds the adapter on the main
 * thread. listContactBean is shared: the worker thread replaces it and setAdpter reads it.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.KnowingLife.Core.UmengShare.ShareManager;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.QuickAlphabeticBar;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.UnicodeGBK2Alpha;
import com.android.SYKnowingLife.Extend.Contact.Adapter.ContactHomeAdapter;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.ContactBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：查询本地通讯录 
 */
public class SiteLocalContactActivity extends BaseActivity implements TextWatcher{
	
	private EditText mEtSearch;
	private QuickAlphabeticBar mQuickBar;
	private ListView mLvContact;
	private TextView tvLvContactNodata;
	private List<ContactBean> listContactBean;
	private ContactHomeAdapter adpContact;
	private LocalContactQueryHandler mQueryHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		//获取通讯录中联系人
		mQueryHandler = new LocalContactQueryHandler(this.getContentResolver());
		getContact();
		this.showTitleBar(true, true, false);
 		this.setContainerViewVisible(true, false, true);  
		this.setTitleBarText("", this.getResources().getString(R.string.site_local_contact_title), "");
		this.getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	private void initView(){
		final View rootView = loadContentView(R.layout.site_local_contact_layout);
		mEtSearch = (EditText)rootView.findViewById(R.id.site_local_contact_et_search);
		mQuickBar = (QuickAlphabeticBar) rootView.findViewById(R.id.site_local_contact_fast_scroller);
		mLvContact = (ListView) rootView.findViewById(R.id.site_local_contact_acbuwa_list);
		tvLvContactNodata = (TextView) rootView.findViewById(R.id.tv_site_local_contact_no_data);
	}
	
	private void initData(){
		ShareManager.getInstance().configPlatforms(this);
		mEtSearch.addTextChangedListener(this);
		listContactBean = new ArrayList<ContactBean>();
		mQuickBar.setLetters(QuickAlphabeticBar.QUICK_ALPHA_LETTERS);
	}
	 @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				setAdpter();
			}
		}
		 
	};

	private void setAdpter(){
		// With no contacts no adapter is set, so adpContact stays null and typing in the search
		// box does nothing.
		if(listContactBean.size() ==0){
			this.mLvContact.setVisibility(View.GONE);
			this.tvLvContactNodata.setVisibility(View.VISIBLE);
		}else{
			this.mLvContact.setVisibility(View.VISIBLE);
			this.tvLvContactNodata.setVisibility(View.GONE);
			adpContact = new ContactHomeAdapter(this, listContactBean,mQuickBar);
			mLvContact.setAdapter(adpContact);
		}
		// The quick bar is linked to the list whether or not it has rows, and it takes the bar's
		// current measured height.
		mQuickBar.init(this);
		mQuickBar.setListView(mLvContact);
		mQuickBar.setHight(mQuickBar.getHeight());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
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
	
	@Override
	public void onSuccess(String mTag, MciResult response) {
		
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Text typed before the contacts have loaded is not applied later; the filter only runs on
		// changes made after the adapter exists.
		if(adpContact != null){
			adpContact.getFilter().filter(s);
		}

	}
	 @SuppressLint("InlinedApi")
	private void getContact(){
		 Uri uri = ContactsContract.Contacts.CONTENT_URI;
		 String[] projection = {
				 ContactsContract.Contacts._ID,  
				 ContactsContract.Contacts.DISPLAY_NAME,  
				 ContactsContract.Contacts.HAS_PHONE_NUMBER,  
				 ContactsContract.Contacts.SORT_KEY_PRIMARY,
				 ContactsContract.Contacts.LOOKUP_KEY,
				 ContactsContract.Contacts.PHOTO_ID
				 };  
		 // Token 0 and a null cookie are not checked in onQueryComplete. The order clause sorts
		 // rows by sort key with locale-aware collation, and the list keeps that order.
		 mQueryHandler.startQuery(0, null, uri, projection, null, null,"sort_key COLLATE LOCALIZED asc");
	 }
	
	 @SuppressLint("HandlerLeak") private class LocalContactQueryHandler extends AsyncQueryHandler {

        public LocalContactQueryHandler(ContentResolver cr) {
            super(cr);
        }

        /**
         * 异步查询返回后执行这里
         */
        @Override
        protected void onQueryComplete(int token, Object cookie, final Cursor cursor) {

        	// A null cursor starts no thread and posts no message, so the list and the no-data
        	// view are never updated.
        	if(cursor != null){
        		// Reading runs off the main thread because it makes one extra phone query for each
        		// contact that has a number.
        		new Thread(){
        			public void run() {
		        		readContactData(cursor);
		        		mHandler.sendEmptyMessage(0);
        			};
        		}.start();
             }
        }
	 }
	 
	@SuppressLint("UseSparseArrays")
	private void readContactData(Cursor cursor){  
		 //判断cursor是否为空  
		if(cursor.moveToFirst()){
			// A fresh list is built only when the cursor has rows; with zero rows the empty list
			// from initData stays and setAdpter shows the no-data text.
			listContactBean = new ArrayList<ContactBean>();
			// ContactID records the ids already added in this pass, and tmpMap maps each one to
			// its bean so later phone rows can find it.
			List<Integer> ContactID = new ArrayList<Integer>();
			int displayNameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
			int sortKeyColumn = cursor.getColumnIndex(ContactsContract.Contacts.SORT_KEY_PRIMARY);
			int lookUpKeyColumn = cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY);
			int phID = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID);
			int phNo = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
			ContactBean cb;
			HashMap<Integer,ContactBean> tmpMap = new HashMap<Integer, ContactBean>(); 
			do { 
				 cb = new ContactBean();
				 // Column 0 is _ID, the first name in the projection, read as text and parsed.
				 int contactId = Integer.parseInt(cursor.getString(0));        // 获取联系人的ID号 
				 int phoneCount = cursor.getInt(phNo);							// 获取联系人的电话号码数量 
				 String name = cursor.getString(displayNameColumn);   // 获取联系人的姓名 
				 String number="";
				 String sortKey = cursor.getString(sortKeyColumn);					// 获取联系人的姓名拼音
				 // A sort key with Chinese characters is replaced by what
				 // UnicodeGBK2Alpha.getSimpleCharsOfString returns.
				 if(StringUtils.isChineseChar(sortKey)){
					 sortKey =UnicodeGBK2Alpha.getSimpleCharsOfString(sortKey);
				 }
				 Long photoId = cursor.getLong(phID);								// 获取联系人的头像ID
				 String lookUpKey = cursor.getString(lookUpKeyColumn);
				// Only contacts whose HAS_PHONE_NUMBER is above 0 get a query of the Phone table
				// filtered by CONTACT_ID. A contact counted this way but with no phone rows is not
				// added to the list.
				if (phoneCount > 0) {
					ContentResolver cr = getContentResolver();
					Cursor pCur = cr.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = ?",
							new String[] { contactId+"" }, null);
					// For example, a contact with three phone rows yields one bean whose phoneNum
					// comes from the first row, while all three numbers are sorted into the cell
					// or ordinary lists.
					while (pCur.moveToNext()) {
						number = pCur
								.getString(pCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

						// A number whose length is not 11 but that still passes isCellPhoneNumber
						// goes through fromatCellPhoneNumber before it is stored.
						if(number.length()!=11){
							if(StringUtils.isCellPhoneNumber(number)){
								number = StringUtils.fromatCellPhoneNumber(number);
							}
						}
						
						//同一联系人只添加一次，之后的号码更新已添加的联系人
						if(!ContactID.contains(contactId)){
						    // The first phone row creates the entry: it registers the bean, fills
						    // it from the contact row and stores this row's number as phoneNum.
						    tmpMap.put(contactId, cb);
						    cb.setDisplayName(name);
						    cb.setPhoneNum(number);
						    cb.setSortKey(sortKey);
						    cb.setContactId(contactId);
						    cb.setPhotoId(photoId);
						    cb.setLookUpKey(lookUpKey);
						    cb.setPhoneCount(phoneCount);
							listContactBean.add(cb);
							ContactID.add(contactId);
							
							// Each number goes to the cell list or the ordinary list depending on
							// isCellPhoneNumber, and a list is created when the bean has none yet.
							if(StringUtils.isCellPhoneNumber(number)){
								List<String> cellphoneNumberList = cb.getCellPhoneNumberList();
								if(cellphoneNumberList == null){
									cellphoneNumberList = new ArrayList<String>();
								}
								// Each phone row adds its own number to the contact's list.
								if(StringUtils.isCellPhoneNumber(number)){
									number = StringUtils.fromatCellPhoneNumber(number);
									cellphoneNumberList.add(number);
								}
								cb.setCellPhoneNumberList(cellphoneNumberList);
							}else{
								List<String> ordinaryPhoneNumberList = cb.getOrdinaryPhoneNumberList();
								if(ordinaryPhoneNumberList == null){
									ordinaryPhoneNumberList = new ArrayList<String>();
								}
								if(!StringUtils.isCellPhoneNumber(number)){
									number = StringUtils.fromatPhoneNumber(number);
									ordinaryPhoneNumberList.add(number);
								}
								cb.setOrdinaryPhoneNumberList(ordinaryPhoneNumberList);
							}
						}else{
							// Later rows reuse the bean and add their numbers to its lists.
							cb = tmpMap.get(contactId);
							
							if(StringUtils.isCellPhoneNumber(number)){
								List<String> cellphoneNumberList = cb.getCellPhoneNumberList();
								if(cellphoneNumberList == null){
									cellphoneNumberList = new ArrayList<String>();
								}
								if(StringUtils.isCellPhoneNumber(number)){
									number = StringUtils.fromatCellPhoneNumber(number);
									cellphoneNumberList.add(number);
								}
								cb.setCellPhoneNumberList(cellphoneNumberList);
							}else{
								List<String> ordinaryPhoneNumberList = cb.getOrdinaryPhoneNumberList();
								if(ordinaryPhoneNumberList == null){
									ordinaryPhoneNumberList = new ArrayList<String>();
								}
								if(!StringUtils.isCellPhoneNumber(number)){
									number = StringUtils.fromatPhoneNumber(number);
									ordinaryPhoneNumberList.add(number);
								}
								cb.setOrdinaryPhoneNumberList(ordinaryPhoneNumberList);
							}
						}

					}
					// Each contact's phone cursor is closed before the next contact is read.
					pCur.close();
				} else {
					// A contact with no phone number is still listed, with an empty phoneNum and
					// no number lists.
					cb.setDisplayName(name);
					cb.setPhoneNum(number);
					cb.setSortKey(sortKey);
					cb.setContactId(contactId);
					cb.setPhotoId(photoId);
					cb.setLookUpKey(lookUpKey);
					cb.setPhoneCount(phoneCount);
					listContactBean.add(cb);
				}
			} while (cursor.moveToNext());	 
		}
		// The main cursor is closed whether or not it had rows.
		cursor.close();
	 }
	 
}
