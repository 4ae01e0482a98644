/*
 * Collects a mutual-help post (title, details, contact, validity period, an open/closed flag and
 * photos) and submits it through KLApplication's request helper. Photos live in bmpZipList as
 * paths followed by a "camera_default" placeholder cell, and tapping that last cell opens a
 * camera-or-gallery chooser whose results come back in onActivityResult. On publish, onClick sets
 * FState, ValidateData copies the fields and encodes each real image into pathList, and
 * getPostCcAddProject sends the body plus pathList, guarded by isLoading until onSuccess or
 * onFailed clears it. Success broadcasts "busySeason.refresh" locally and finishes, while both
 * back paths go through a confirmation dialog.
 */
package com.android.SYKnowingLife.Extend.Country.BusySeason.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.AlbumGridImageAdapter;
import com.android.SYKnowingLife.Base.Views.AlbumMultiSelectActivity;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.MyGrideView;
import com.android.SYKnowingLife.Base.Views.SmiliesEditText;
import com.android.SYKnowingLife.Core.Utils.BitmapUtils;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Country.BusySeason.WebEntity.BusySeasonWebParam;
import com.android.SYKnowingLife.Extend.Country.BusySeason.bean.MciHvBusyMutualBody;
import com.android.SYKnowingLife.Extend.User.view.GetPhotoView;
import com.android.SYKnowingLife.KLApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 发表互助项目
 */
public class BusySeasonAddActivity extends BaseActivity {
	public static List<Integer> delList = new ArrayList<Integer>();
	private AlbumGridImageAdapter GVAdapter; 
	private MyGrideView GVImgData;
	// 相机拍照
	private File photoFile;
	private AppBaseDialog dialog;
	private SmiliesEditText project_publish_FContent;
	private SmiliesEditText project_publish_FContact;
	private EditText project_publish_FTitle;
	private RadioGroup project_publish_FValidTime_RG;
	private RadioGroup project_publish_isopen;
	private RadioButton project_publish_FValidTime_YiGeYue_RB;
	private RadioButton project_publish_FValidTime_SanGeYue_RB;
	private RadioButton project_publish_FValidTime_BanNian_RB;
	private RadioButton project_publish_open1;
	private RadioButton project_publish_open2;
	private Button project_publish_Btn;
	private TextView publish_scenery_imgData_TV;// 关于没有选图片文字描述
	/**
	 * Set to 0 when the first open option is checked and to 1 for the second; sent as the last
	 * body argument.
	 */
	private int isopen = 0;
	// 图片获取方式，相机或者相册
	private static final int CAMERA_CAPTURE = 1;
	private static final int CAMERA_SELECT = 2;
	/**
	 * Fixed at 4 here and passed unchanged into the request body.
	 */
	private int FType = 4;//互助类型
	/**
	 * Filled only by AlterFValidTime, in the form yyyy-MM-dd HH:mm:ss.
	 */
	private String FValidTime;
	String FTitle;
	/**
	 * Set to 2 by the publish button before validation runs, then read when the body is built.
	 */
	public static int FState;
	String FContent ;
	String FContact ;
	
	/**
	 * Rebuilt from scratch on every ValidateData call, so it only ever holds the images of the
	 * latest attempt.
	 */
	private ArrayList<String> pathList = null;
	private List<Bitmap> bmpList;
	/**
	 * Any entry containing "default" is treated as the placeholder cell by every filter in this
	 * class, not as an image path.
	 */
	private ArrayList<String> bmpZipList;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.busyseason_addhelp);

		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);// 设置可见性
		
		initView(view);
		setTitleBarText("","\u53d1\u5e03\u4e92\u52a9","");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}
	
	private void initView(View view) {
		bmpZipList = new ArrayList<String>();
		bmpList = new ArrayList<Bitmap>();
		project_publish_Btn = (Button) view.findViewById(R.id.project_publish_Btn);
		project_publish_Btn.setOnClickListener(this);
		project_publish_FTitle = (EditText) view.findViewById(R.id.business_AddHelp_helpcontent);
		
		project_publish_FValidTime_RG = (RadioGroup) view.findViewById(R.id.project_publish_FValidTime_RG);
		project_publish_FValidTime_RG.setOnCheckedChangeListener(ValidTimeGroupListener);
		project_publish_FValidTime_YiGeYue_RB = (RadioButton) view.findViewById(R.id.project_publish_FValidTime_YiGeYue_RB);
		// The group listener is already registered, so checking this button runs
		// AlterFValidTime(1) and gives FValidTime a one-month value even if the user never touches
		// the group.
		project_publish_FValidTime_YiGeYue_RB.setChecked(true);
		project_publish_FValidTime_SanGeYue_RB = (RadioButton) view.findViewById(R.id.project_publish_FValidTime_SanGeYue_RB);
		project_publish_FValidTime_BanNian_RB = (RadioButton) view.findViewById(R.id.project_publish_FValidTime_BanNian_RB);
		
		project_publish_isopen = (RadioGroup) view.findViewById(R.id.project_publish_FValidTime_isopen);
		project_publish_isopen.setOnCheckedChangeListener(ValidTimeGroupListener2);
		project_publish_open1 = (RadioButton) view.findViewById(R.id.project_publish_FValidTime_open1);
		project_publish_open1.setChecked(true);
		project_publish_open2 = (RadioButton) view.findViewById(R.id.project_publish_FValidTime_open2);
		
		
		project_publish_FContent = (SmiliesEditText) view.findViewById(R.id.business_AddHelp_FContent);
		project_publish_FContact = (SmiliesEditText) view.findViewById(R.id.business_AddHelp_FContact);
		
		//添加默认图片
		bmpZipList.add("camera_default");
		
		//默认图片提示语句
		publish_scenery_imgData_TV = (TextView) view.findViewById(R.id.publish_scenery_imgData_TV);
		
		GVAdapter = new AlbumGridImageAdapter(this, bmpZipList);
		
		GVImgData = (MyGrideView) view.findViewById(R.id.project_publish_imgData_GV);
		GVImgData.setNumColumns(4);
		//增加项目时默认
		GVImgData.setAdapter(GVAdapter);   
		
		GVImgData.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击添加选择图片
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				publish_scenery_imgData_TV.setVisibility(View.GONE);
				// Only the last cell reacts to taps. With two photos the list has three entries,
				// so position 2 opens the chooser. With seven or more entries the toast is shown
				// instead.
				if (position == bmpZipList.size() - 1) {
					if (bmpZipList.size() > 6) {
						showToast("\u6700\u591a\u53ea\u80fd\u6dfb\u52a06\u5f20\u56fe\u7247");
					} else {
						// Hides the keyboard before the chooser dialog opens over the form.
						HideInputToken(project_publish_Btn);
						showChoiceWin();
					}
				}
			}
		});
		
	}

	/**
	 * 提交互助信息
	 */
	private boolean isLoading = false;
	private void getPostCcAddProject() {
		// Blocks a second submission while a request is in flight. Only the tagged onSuccess or
		// onFailed callback clears the flag.
		if (!isLoading) {
			isLoading = true;
		
			// The stored value under "getCheckUserBind" becomes the first body field. It defaults
			// to an empty string when nothing is stored.
			String scode = SharedPreferencesUtil.getStringValueByKey(
					"getCheckUserBind", "");
			MciHvBusyMutualBody body=new MciHvBusyMutualBody(scode, FTitle, FContent, FType, FState, "", "", FValidTime, FContact, isopen);
			
			Object[] values = new Object[] {
					body,
					pathList};
			// The tag "PostHvAddBusyMutual" must match the checks in onSuccess and onFailed, or
			// the loading flag is never released. mWebService is passed as both callback
			// arguments.
			KLApplication.getInstance().doRequest(this, "PostHvAddBusyMutual",
					BusySeasonWebParam.PostCcAddBusyHelp, values, mWebService, mWebService);
		}
	}
	
	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("PostHvAddBusyMutual")) {//发布项目
			showToast("\u53d1\u5e03\u6210\u529f");
			isLoading = false;
			//发送广播通知刷新
			Intent intent = new Intent();
			// Any list screen that should reload after a post must register a local receiver for
			// this exact action string.
			intent.setAction("busySeason.refresh");
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			finish();
		}
	}

		
	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("PostHvAddBusyMutual")) {
			isLoading = false;
			// isLoading is reset before this check, so a null message shows no toast but still
			// allows a retry.
			if(errorMsg != null){
				showToast(errorMsg);
			}
		}
	}

	@Override
	public void onLeftClick() {
		// The title-bar back button shares the same confirmation as the hardware back key.
		showDialog();
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
		
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.project_publish_Btn:
			// FState becomes 2 even when validation then fails and nothing is sent.
			FState = 2;
			HideInputToken(project_publish_Btn);
			if (ValidateData()) {
				getPostCcAddProject();
			}
			break;
		}
	}
	
	private void showDialog(){
		// Held in a field so the negative callback can dismiss this same instance. The positive
		// button hides the keyboard and closes the screen.
		dialog = new AppBaseDialog(BusySeasonAddActivity.this, "\u63d0\u793a", R.style.MyDialog, "\u4f60\u8fd8\u6ca1\u6709\u5b8c\u6210\uff0c\u786e\u5b9a\u8981\u9000\u51fa\u4e48", "\u786e\u5b9a",
				"\u53d6\u6d88", new AppBaseDialog.DialogListener() {
					@Override
					public void onPositive() {
						HideInputToken(project_publish_Btn);
						finish();
					}
					@Override
					public void onNegative() {
						dialog.dismiss();
					}
				});
		dialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here, and the activity closes only from the dialog's positive
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog();
			// 由对话框决定是否退出
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 验证数据
	private boolean ValidateData() {
		// Copies the three text fields and builds pathList before checking the text, so images are
		// encoded even on a failing attempt. Returns true only when title, details and contact all
		// have non-blank text. The first blank field, checked in that order, shows its toast.
		boolean bRet = false;
		FTitle = project_publish_FTitle.getText().toString();
		FContent = project_publish_FContent.getText().toString();
		FContact = project_publish_FContact.getText().toString();
			
		
		pathList = new ArrayList<String>();
		bmpList.clear();
		// Placeholder entries are skipped. Each real path is decoded by BitmapUtils.decodeUri and
		// turned into a string. A FileNotFoundException drops only that image, and the rest are
		// still sent.
		for (String path : bmpZipList) {
			if (!path.contains("default")) {
				try {
					String picture = BitmapUtils.bitmapToString(BitmapUtils.decodeUri(path));
					if(!TextUtils.isEmpty(picture) || picture != null){
						pathList.add(picture);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}	
		}

		if (TextUtils.isEmpty(FTitle) || "".equals(FTitle.trim()) || FTitle.trim() == null) {
			showToast("\u8bf7\u8f93\u5165\u4e92\u52a9\u4fe1\u606f\u540d\u79f0");
		} else if (TextUtils.isEmpty(FContent) || "".equals(FContent.trim()) || FTitle.trim() == null) {
			showToast("\u8bf7\u8f93\u5165\u4e92\u52a9\u4fe1\u606f\u8be6\u60c5");
		} else if (TextUtils.isEmpty(FContact) || "".equals(FContact.trim()) || FTitle.trim() == null) {
			showToast("\u8bf7\u8f93\u5165\u8054\u7cfb\u65b9\u5f0f");
		}else {
			bRet = true;
		}
		return bRet;
	}

	/**
	 * 显示选择窗口
	 */
	private void showChoiceWin() {
		// Each chooser button starts its capture flow and then dismisses the chooser.
		final GetPhotoView getPhotoView = new GetPhotoView(this, getResources().getString(R.string.select_from_camera), getResources().getString(R.string.select_from_storage));
		getPhotoView.show();
		getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhotoFromCamera();
				getPhotoView.dismiss();
			}
		});
		getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {            
			@Override
			public void onClick(View v) {
				takePhotoFromGallery();
				getPhotoView.dismiss();
			}
		});
		
	}
	
	/**
	 * 从相机获取图片
	 */
	private void takePhotoFromCamera() {
		// Capturing needs mounted external storage. Otherwise only a short toast is shown and no
		// camera is launched.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 拍照
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// 将拍照结果保存至photoFile
			photoFile = new File(
					Environment.getExternalStorageDirectory() + "/DCIM/Camera/"
							+ getPhotoFileName());
			// EXTRA_OUTPUT tells the camera where to write the picture. photoFile is kept so
			// onActivityResult can use it when the returned Intent carries no data.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(photoFile));
			startActivityForResult(intent, CAMERA_CAPTURE);
		} else {
			Toast.makeText(this, "No SDCard", Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The pattern gives "IMG_" followed by the date and the time down to the second, and
		// ".jpg" is appended below.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	/**
	 * 从本地获取图片
	 */
	private void takePhotoFromGallery() {
		
		Intent intent = new Intent(this, AlbumMultiSelectActivity.class);
		Bundle bundle = new Bundle();
		/**
		 * 剔除默认图片,只传递真实图片到下个activity保证选取数目正确
		 */
		bundle.putStringArrayList("dataList", getIntentArrayList(bmpZipList));
		// The picker receives only real paths plus a limit of 6, so the placeholder never counts
		// toward the selection.
		bundle.putInt("PhotoCount", 6);
		intent.putExtras(bundle);
		startActivityForResult(intent, CAMERA_SELECT);
	}
	/**
	 * 剔除默认图片,只传递真实图片到下个activity保证选取数目正确
	 * 
	 * @param dataList
	 *            含有默认图片的图片地址list
	 * @return 不含有默认图片地址list
	 */
	private ArrayList<String> getIntentArrayList(ArrayList<String> dataList) {
		// Returns a new list, so the caller can add to it without touching the list it passed in.
		ArrayList<String> tDataList = new ArrayList<String>();
		for (String s : dataList) {
			if (!s.contains("default")) {
				tDataList.add(s);
			}
		}
		return tDataList;
	}
	
	public String getRealPathFromURI(Uri contentUri)
    { 
        // Looks up the DATA column for the URI. A null cursor falls back to the URI's own path,
        // and an empty cursor yields null. The cursor is closed only when the parsed SDK level is
        // below 14, and any parse error there is ignored.
        String res = null; 
        String[] proj = { MediaStore.Images.Media.DATA }; 
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null); 
        if (cursor == null) {
            return contentUri.getPath();
        }
        if(cursor.moveToFirst()){
           int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
           res = cursor.getString(column_index);   
        } 
        try{
	        if (Integer.parseInt(Build.VERSION.SDK) < 14)
	        {
	            cursor.close();
	        }
        }catch(Exception e){     	
        }
        return res; 
    }
	/**
	 * 添加取得图片到GRideview中
	 * @param img_path 图片的绝对路径
	 */
	private void reSetDefaultBmp(String img_path) {
		// Rebuilds the list as the existing real paths plus the new one, then adds the placeholder
		// only while fewer than six images remain. Five photos plus a new shot make six, so no add
		// cell is appended.
		ArrayList<String> tBmpZipList = getIntentArrayList(bmpZipList);
			tBmpZipList.add(img_path);
			if(tBmpZipList.size() < 6){
				tBmpZipList.add("camera_default");
			}
			// The adapter is handed the rebuilt list to show.
			GVAdapter.addList(tBmpZipList);//只是原来的集合发生更改刷新视图
			Log.v("reSetDefaultBtmp", img_path + " ===> ");
	}
	    
	    public String getRealPathFromURIByManagedQuery(Uri uri)
	    {
	       String[] proj={MediaStore.Images.Media.DATA}; 
	       // Uses the activity-managed query, which onActivityResult chooses only when the SDK
	       // level is below 17.
	       Cursor cursor = managedQuery(uri, proj, null, null, null); 
	       if (cursor == null) {
	           return uri.getPath();
	       }
	       int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
	       cursor.moveToFirst(); 
	       String res=cursor.getString(actual_image_column_index);
	       try{
	        if (Integer.parseInt(Build.VERSION.SDK) < 14)
	        {
	            cursor.close();
	        }
	       }catch(Exception e){     	
		   }
		   return res;
	    }
	    
	    
	    /**
	     * 拍照或选择的图片地址处理
	     */
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	super.onActivityResult(requestCode, resultCode, data);
	    	/**
	    	 * case CAMERA_CAPTURE：拍照返回的data为空时，img_path = photoFile.getPath()
	    	 */
	    	switch (requestCode) {
	    	/*拍照*/
	    	case CAMERA_CAPTURE: 
	    		String img_path = null;
	    		// A content URI in the result is resolved to a file path. Otherwise the file
	    		// requested through EXTRA_OUTPUT is used.
	    		if (data != null && data.getData() != null){
	    			Uri uri = data.getData();
    	            Log.v("CAMERA_CAPTURE", uri.toString());
		        	if(Integer.parseInt(Build.VERSION.SDK) < 17){
		        		 img_path = getRealPathFromURIByManagedQuery(uri);
		        	
				    }else{
				    	  img_path = getRealPathFromURI(uri);
				    }
		        }else{
		        	// data 为空时使用 photoFile
		        	img_path = photoFile.getPath();
		        	if (img_path != null)
					{
		        		Log.v("CAMERA_CAPTURE 2", img_path);
					}
		        }
			        // Only a path to an existing, non-empty file is added to the grid. resultCode
			        // is not consulted in this branch.
			        if (img_path != null && img_path != "") {
	    	        	File file = new File(img_path);
						if(file!=null && file.exists() && file.length() != 0){
							reSetDefaultBmp(img_path);
						}
	    	        }
	    		break;
	    	/*选取本地照片*/	
	    	case CAMERA_SELECT:
	    		if (data != null) {
					// The picker's "dataList" extra is the full selection, and it is given to the
					// adapter in place of the old list. The placeholder is appended while fewer
					// than six are chosen.
					ArrayList<String> tDataList = (ArrayList<String>) data.getExtras().getSerializable("dataList");
					if (tDataList != null) {
						if (tDataList.size() < 6) {
							tDataList.add("camera_default");
						}
						GVAdapter.addList(tDataList);//重新设置List,刷新视图
					}
	    		}
	    		break;
	    	}
	    }
	    
	RadioGroup.OnCheckedChangeListener ValidTimeGroupListener = new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the three validity buttons to 1, 3 and 6 months ahead of the current time.
				if(checkedId == project_publish_FValidTime_YiGeYue_RB.getId()){  
					AlterFValidTime(1);
	            }else if (checkedId == project_publish_FValidTime_SanGeYue_RB.getId()){  
	            	AlterFValidTime(3);
	            }else if(checkedId == project_publish_FValidTime_BanNian_RB.getId()){  
	            	AlterFValidTime(6);
	            }  
				
			}
		};
		RadioGroup.OnCheckedChangeListener ValidTimeGroupListener2 = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == project_publish_open1.getId()) {
					isopen = 0;
				} else if (checkedId == project_publish_open2.getId()) {
					isopen = 1;
				}
			}
		};
		
/**
 * Computes the current time plus AlterMonth months and picks the branch by the resulting month
 * number. Days of 30 or more are clamped to a value chosen in that branch. For example, on day 15
 * of month 3 with AlterMonth 3, the sum is 6, so the June branch runs, day 15 stays, and the time
 * keeps the current clock.
 */
private void AlterFValidTime(int AlterMonth){
	String time = null;
    Calendar cal_1=Calendar.getInstance();//获取当前日期 
    int year = cal_1.get(Calendar.YEAR);
    int month = cal_1.get(Calendar.MONTH)+1;
    int day = cal_1.get(Calendar.DAY_OF_MONTH);
    int hour = cal_1.get(Calendar.HOUR_OF_DAY);
    int minute = cal_1.get(Calendar.MINUTE);
    int second = cal_1.get(Calendar.SECOND);
  	// Wraps past December into next year. Month 10 plus 6 gives 16, so the year rises by one and
  	// the month becomes 4.
  	if (month + AlterMonth >= 13) {
     	year = year + 1;
     	month = month + AlterMonth -12;
     	if (day>= 30) {
     		day = 31;
     	}
  	} else if (month + AlterMonth == 2) {
   		month = month + AlterMonth;
         // 平年闰年判断
        if ((year % 4 == 0) && (year % 100!= 0) || (year % 4 == 0) && (year % 100== 0)) {
            System.out.println(year+ "\u5e74\u662f\u95f0\u5e7429\u5929");
                 }
               if (day >= 30) {
                 day = 29;
               } else {
                 System.out.println(year+ "\u5e74\u662f\u5e73\u5e7428\u5929");
               }
               if (day >= 30) {
                 day = 28;
              };
      } else if (month + AlterMonth == 3) {
     	month = month + AlterMonth;
     	if (day >= 30) {
     		day = 31;
     	};
  	} else if (month + AlterMonth == 4) {
  		month = month + AlterMonth;
  		if (day >= 30) {
  			day = 30;
  		};
  	} else if (month + AlterMonth == 5) {
  		month =  month + AlterMonth;
  		if (day >= 30) {
  			day= 31;
  		};
  	} else if (month + AlterMonth == 6) {
  		month = month + AlterMonth;
  		if (day >= 30) {
  			day= 30;
  		};
  	} else if (month + AlterMonth == 7) {
  		month = month + AlterMonth;
  		if (day >= 30) {
  			day= 31;
  		};
  	} else if (month + AlterMonth == 8) {
  		month = month + AlterMonth;
  		if (day >= 30) {
  			day= 31;
  		};
  	} else if (month + AlterMonth == 9) {
  		month = month + AlterMonth;
  		if (day >= 30) {
  			day = 30;
  		};
  	} else if (month + AlterMonth == 10) {
  		month = month + AlterMonth;
  		if (day >= 30) {
  			day = 31;
  		};
  	} else if (month + AlterMonth == 11) {
  		month = month + AlterMonth;
  		if (day >= 30) {
  			day = 30;
  		};
  	} else if (month + AlterMonth == 12) {
  		month = month + AlterMonth;
  		if (day >= 30) {
  			day = 31;
  		};
  	}

        // Built without zero padding, for example 6 and 5 instead of 06 and 05. The parse and
        // format below rewrite it into fixed-width yyyy-MM-dd HH:mm:ss.
        time = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
       
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
			// A ParseException is only printed, and FValidTime keeps whatever value it held
			// before.
			date = dateformat.parse(time);
			FValidTime = dateformat.format(date);//有效期截止时间
		} catch (ParseException e) {
			e.printStackTrace();
		}
       
	}
}
