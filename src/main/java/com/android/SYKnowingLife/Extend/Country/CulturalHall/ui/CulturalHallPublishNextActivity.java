/*
 * Collects the second half of a cultural-hall activity and sends it to the server. It shows the
 * title, host address, time range, type and scope taken from the launching intent, and lets the
 * user write an introduction and attach up to eight pictures from the camera or an album. The
 * picture grid is backed by bmpZipList, whose last entry is the "camera_default" add cell whenever
 * fewer than eight pictures are present, and onActivityResult rebuilds that list from camera or
 * album results. When the "isFromActivityManager" preference is true, the activity named by the
 * intent's "id" is loaded from the server and saving modifies it instead of adding one. Both
 * buttons post PREVIEW_ARTICLE to mHandler, and a successful reply broadcasts a refresh and
 * finishes.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.AlbumGridImageAdapter;
import com.android.SYKnowingLife.Base.Views.AlbumMultiSelectActivity;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.MyGrideView;
import com.android.SYKnowingLife.Core.Utils.BitmapUtils;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciCcImage;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvCulturalHallBody;
import com.android.SYKnowingLife.Extend.User.view.GetPhotoView;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CulturalHallPublishNextActivity extends BaseActivity {

    /**
     * Rebuilt by getBody on every submit, so it always reflects the fields at the moment of
     * sending.
     */
    private MciHvCulturalHallBody body;
    private View view;
    /**
     * Value of the "hvCulturalHallLastTime" preference, sent with the detail request as its second
     * parameter.
     */
    private String GetCcProjectlastGetTime = "";
    private TextView time;   // 时间
    private TextView activeType;    //活动类型
    private TextView showType;   //活动范围
    private TextView address; // 主办方地址
    private EditText content; // 文化大厅介绍
    private TextView title;    // 题目
    private TextView tis;   //提示内容

    /**
     * Held only while setdata reads the extras, then set back to null.
     */
    private Intent intent;

    /**
     * These F fields and ReRName are copied from the launching intent in setdata and go unchanged
     * into getBody; only FContent is later replaced from the editor.
     */
    private String FTitle;
    private String ReRName;
    private String addr;
    private String FRID;
    private String FAID;
    private String FStartTime;
    private String FEndTime;
    private int FActiveType;
    private int FShowType;
    private String FContent;
    private Button caogao;
    private Button publish;
    /**
     * 1 when the draft button was pressed and 2 for publish; onSuccess picks its toast from this
     * value.
     */
    private int FState;

    /**
     * Target the camera is asked to write into, read back in onActivityResult when the result
     * carries no URI.
     */
    private File photoFile;

    private MyGrideView GVImgData;
    private AlbumGridImageAdapter GVAdapter;
    /**
     * Entries are local file paths or, after loading an existing activity, server image URLs,
     * followed by the "camera_default" add cell while fewer than eight pictures are held.
     */
    private ArrayList<String> bmpZipList; //存放图片路径
    private List<Bitmap> bmpList;
    private String id;
    private boolean isFromSActivityManager;
    /**
     * Static, so one list is shared by every instance; this class only reads it, sending it as the
     * last parameter of the modify request.
     */
    public static List<Integer> delList = new ArrayList<Integer>();
    /**
     * Kept in a field so the negative button's callback can dismiss it.
     */
    private AppBaseDialog dialog;
    private CulturalHallInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before setdata because setdata writes into the views it looks up;
        // getCcProject runs last so the server's content and images replace the empty defaults.
        super.onCreate(savedInstanceState);
        view = loadContentView(R.layout.culturalhall_publish_next);
        isFromSActivityManager = SharedPreferencesUtil.getBooleanValueByKey("isFromActivityManager", false);
        initTitleBar();
        initView();
        setdata();
        //从管理列表进入时，根据id请求项目详情
        if (isFromSActivityManager) {
            id = getIntent().getStringExtra("id");
            getCcProject(id);
            tis.setVisibility(View.GONE);
        }
    }


    private void initTitleBar() {
        setContentLayoutVisible(true);
        showTitleBar(true, true, false); // 必须先显示出来
        setNextVisible(); // 设置除左右标题为透明除外的其他所有组件不可见
        setTitleBarText("", "发布活动", "");
        setTitleBarVisible(true);
        setProgressBarVisible(false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setRightBackgroundResource(R.drawable.btn_bar_more);
    }

    private void initView() {
        // The grid starts with only the add cell, so an empty activity shows a single tappable
        // camera tile.
        bmpZipList = new ArrayList<>();
        bmpList = new ArrayList<>();
        title = (TextView) view.findViewById(R.id.culturalhall_publish_two_FTitle);
        address = (TextView) view.findViewById(R.id.culturalhall_publish_two_FRID);
        time = (TextView) findViewById(R.id.culturalhall_publish_two_time);
        activeType = (TextView) view.findViewById(R.id.culturalhall_publish_two_type);
        showType = (TextView) view.findViewById(R.id.culturalhall_publish_two_fanwei);
        tis = (TextView) view.findViewById(R.id.culturalhall_publish_two_tishi);
        content = (EditText) view.findViewById(R.id.culturalhall_publish_two_jieshao);
        GVImgData = (MyGrideView) view.findViewById(R.id.culturalhall_publish_two_GV);
        bmpZipList.add("camera_default");
        GVAdapter = new AlbumGridImageAdapter(this, bmpZipList);
        GVImgData.setNumColumns(4);

        GVImgData.setAdapter(GVAdapter);
        GVImgData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long id) {

                // Only the last cell reacts to taps. While fewer than eight pictures exist it is
                // the add cell and opens the source chooser; with eight pictures there is no add
                // cell, the last cell is a picture, and the count check shows the limit toast
                // instead, e.g. eight real paths give size 8 at position 7.
                if (position == bmpZipList.size() - 1) {

                    if (getIntentArrayList(bmpZipList).size() >= 8) {
                        showToast("最多只能添加8张图片");
                    } else {
                        showChoiceWin();
                    }

                }
            }
        });

        caogao = (Button) findViewById(R.id.culturalhall_publish_two_save_caogao_Btn);
        // Both buttons share this activity's onClick, which tells them apart by view id.
        caogao.setOnClickListener(this);
        publish = (Button) findViewById(R.id.culturalhall_publish_two_Btn);
        publish.setOnClickListener(this);

    }


    private void showChoiceWin() {
        // Two-option chooser; each option starts its picker first and then dismisses the chooser.
        final GetPhotoView getPhotoView = new GetPhotoView(this, getResources().getString(R.string.select_from_camera),
                getResources().getString(R.string.select_from_storage));
        getPhotoView.show();

        getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                takePhotoFromCamera();
                getPhotoView.dismiss();
            }
        });

        getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromGallery();
                getPhotoView.dismiss();
            }
        });

    }

    @Override
    public void HideInputToken(View view) {
        // Requests the soft keyboard for the view and then hides it from that view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Request codes matched in onActivityResult to tell a camera capture from an album selection.
     */
    private static final int CAMERA_CAPTURE = 1;
    private static final int CAMERA_SELECT = 2;


    // 获取Camera的图片
    private void takePhotoFromCamera() {
        String status = Environment.getExternalStorageState();
        // Capture only starts when external storage is mounted, since the photo file is created
        // there.
        if (status.equals(Environment.MEDIA_MOUNTED)) // 判断是否有SD卡
        {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            photoFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + getPhotoFileName());
            // EXTRA_OUTPUT makes the camera write the image into photoFile, which is why
            // onActivityResult falls back to photoFile's path when no URI comes back.
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(getImageByCamera, CAMERA_CAPTURE);
        } else {
            Toast.makeText(this, "No SDCard", Toast.LENGTH_SHORT).show();
        }
    }


    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text, so names take the form IMG_ plus an eight-digit date,
        // an underscore and a six-digit 24-hour time, then ".jpg".
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";

    }

    // 获取相册的图片
    private void takePhotoFromGallery() {
        Intent gallery = new Intent(CulturalHallPublishNextActivity.this, AlbumMultiSelectActivity.class);
        // Sends the current real pictures, without the add cell, under "dataList"; the
        // CAMERA_SELECT result returns a list under the same key.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dataList", getIntentArrayList(bmpZipList));
        gallery.putExtras(bundle);
        startActivityForResult(gallery, CAMERA_SELECT);
    }


    /**
     * Drops every entry containing "default", which removes the add cell; for example ["a.jpg",
     * "camera_default"] becomes ["a.jpg"]. Any real path with that text in it would be dropped as
     * well.
     */
    private ArrayList<String> getIntentArrayList(ArrayList<String> dataList) {
        ArrayList<String> tDataList = new ArrayList<String>();
        for (String s : dataList) {
            if (!s.contains("default")) {
                tDataList.add(s);
            }
        }
        return tDataList;
    }


    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        // Asks the content resolver for the DATA column of the URI. A null cursor returns the
        // URI's own path, and a cursor with no row returns null.
        Cursor cursor = CulturalHallPublishNextActivity.this.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        if (cursor.moveToFirst()) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        try {
            // The cursor is closed only when the parsed SDK level is below 14; a parse failure is
            // swallowed and the path is still returned.
            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                cursor.close();
            }
        } catch (Exception e) {

        }


        return res;
    }

    private void reSetDefaultBmp(String img_path) {
        // Rebuilds the list as the real pictures plus the new path, then re-adds the add cell
        // while the total is under eight. Three pictures give four plus the cell, five entries;
        // seven pictures give eight and no cell.
        ArrayList<String> tBmpZipList = getIntentArrayList(bmpZipList);
        tBmpZipList.add(img_path);
        tis.setVisibility(View.GONE);
        if (tBmpZipList.size() < 8) {
            tBmpZipList.add("camera_default");
        }
        // The rebuilt list, not bmpZipList itself, is what goes to the adapter through addList.
        GVAdapter.addList(tBmpZipList);
        Log.v("reSetDefaultBtmp", img_path + " ===> ");
    }

    /**
     * Used below SDK 17. Returns null when the query yields no row.
     */
    public String getRealPathFromURIByManagedQuery(Uri uri) {
        String img_path = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        // Goes through the activity's managedQuery instead of the content resolver.
        // getColumnIndexOrThrow throws when the cursor lacks the DATA column, and a null cursor
        // returns the URI's own path.
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (cursor.moveToFirst()) {
            img_path = cursor.getString(actual_image_column_index);
        }

        try {
            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                cursor.close();
            }
        } catch (Exception e) {

        }

        return img_path;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read; in both branches a picture is only added when a usable path or
        // list comes back.
        String img_path = null;

        switch (requestCode) {
            case CAMERA_CAPTURE:
                // A capture result either carries a content URI, which is resolved to a file path,
                // or no data, in which case the file the camera was told to write is used.
                if (data != null) {
                    Uri uri = data.getData();
                    // When data arrives without a URI, the path of photoFile is used directly.
                    if (uri == null) {
                        img_path = photoFile.getPath();
                    } else {
                        Log.v("CAMERA_CAPTURE", uri.toString());
                        // Below SDK 17 the managedQuery variant resolves the URI, otherwise the
                        // content-resolver variant does.
                        if (Integer.parseInt(Build.VERSION.SDK) < 17) {
                            img_path = getRealPathFromURIByManagedQuery(uri);
                        } else {
                            img_path = getRealPathFromURI(uri);
                        }
                    }


                } else {
                    img_path = photoFile.getPath();
                    if (img_path != null) Log.v("CAMERA_CAPTURE 2", img_path);
                }

                // The picture is added only when the path is set and names an existing file with
                // non-zero length, so a capture that wrote nothing leaves the grid unchanged.
                if (null != img_path && img_path != "" && new File(img_path).exists() && new File(img_path).length() != 0) {
                    reSetDefaultBmp(img_path);
                }


                break;
            case CAMERA_SELECT:


                if (data != null) {
                    // The album returns its selection as a serializable ArrayList under
                    // "dataList"; that list, with the add cell appended while it holds fewer than
                    // eight entries, is handed to the adapter as the grid content.
                    ArrayList<String> tDataList = (ArrayList<String>) data.getExtras().getSerializable("dataList");

                    if (tDataList != null) {
                        if (tDataList.size() < 8) {
                            tDataList.add("camera_default");
                        }
                        GVAdapter.addList(tDataList);
                        // The hint is hidden as soon as any picture source returns data.
                        tis.setVisibility(View.GONE);
                    }
                }


                break;
            default:
                break;
        }
    }

    private void setdata() {
        intent = getIntent();
        FTitle = intent.getStringExtra("FTitle");
        title.setText(FTitle);
        ReRName = intent.getStringExtra("ReRName");
        addr = intent.getStringExtra("addr");
        FAID = intent.getStringExtra("FAID");
        FRID = intent.getStringExtra("FRID");
        // The host name and address share one view, separated by a line break.
        address.setText(ReRName + "\n" + addr);
        FStartTime = intent.getStringExtra("FStartTime");
        // Shown to the minute, "yyyy-MM-dd HH:mm", whether the time came from the pickers or, with
        // seconds, from the server. Both time extras must be present in that form, or this throws.
        String sTime = FStartTime.substring(0, 16);
        FEndTime = intent.getStringExtra("FEndTime");
        String eTime = FEndTime.substring(0, 16);
        time.setText("时间：" + sTime + " 至 " + eTime);
        // 1 shows the meeting label, 2 the cultural-entertainment label, and any other value,
        // including the default 0 for a missing extra, shows "other".
        FActiveType = intent.getIntExtra("FActiveType", 0);

        if (FActiveType == 1) {
            activeType.setText("类型：会议");
        } else if (FActiveType == 2) {
            activeType.setText("类型：文化娱乐");
        } else {
            activeType.setText("类型：其他");
        }
        FShowType = intent.getIntExtra("FShowType", 0);
        // 0, also the default when the extra is missing, shows the public scope and 1 the
        // own-village scope; any other value leaves the view's text unchanged.
        if (FShowType == 0) {
            showType.setText("范围：公开");
        } else if (FShowType == 1) {
            showType.setText("范围：本村");
        }
        intent = null;

    }

    private void getCcProject(String id) {
        // The tag "GetHvActiveInfo" is what routes the reply to the matching branches of onSuccess
        // and onFailed.
        ToastUtils.showMessage("请稍后...");
        GetCcProjectlastGetTime = SharedPreferencesUtil.getStringValueByKey("hvCulturalHallLastTime", "");
        KLApplication.getInstance().doRequest(mContext, "GetHvActiveInfo", CulturalHalWebParam.paraGetActiveDetails,
                new Object[]{id, GetCcProjectlastGetTime}, mWebService, mWebService);
    }


    @Override
    public void onSuccess(String mTag, MciResult response) {
        // Replies are told apart only by the tag string passed to doRequest.
        if (mTag.equals("GetHvActiveInfo")) {
            if (response.getContent() != null) {
                // The TypeToken supplies the generic type for pharseZipResult; afterwards the
                // response content is cast to CulturalHallInfo, and nothing is changed when it is
                // null.
                Type zipType = new TypeToken<CulturalHallInfo>() {
                }.getType();
                RequestHelper.pharseZipResult(response, zipType);
                info = (CulturalHallInfo) response.getContent();
                if (info != null) {
                    initFromManagerData(info);
                }
            }
        } else if (mTag.equals("PostHvModifyActive")) {
            ToastUtils.showMessage("项目修改成功");
            // Sets "isShouldFinish" to true before broadcasting; onLeftClick sets the same key to
            // false when the user backs out.
            SharedPreferencesUtil.setBooleanValueByKey("isShouldFinish", true);
            Intent intent = new Intent(CulturalHallIntentFilter.culturalHall_search[4]);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            finish();
        } else if (mTag.equals("PostHvAddActive")) {
            if (FState == 2) {
                ToastUtils.showMessage("活动发布成功");
            } else if (FState == 1) {
                ToastUtils.showMessage("活动已存为草稿");
            }
            SharedPreferencesUtil.setBooleanValueByKey("isShouldFinish", true);
            Intent intent = new Intent(CulturalHallIntentFilter.culturalHall_search[4]);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            // Clearing the flag lets a later add be sent; only the add path sets and checks it.
            isLoading = false;

            finish();
        }
        // Reached for every tag, so a progress dialog from any request is closed here.
        dimissDialog();
    }

    private void initFromManagerData(CulturalHallInfo hvActiveBodyObj) {
        FContent = hvActiveBodyObj.getFContent();
        content.setText(FContent);

        List<MciCcImage> images = hvActiveBodyObj.getFImages();
        // Server images fully replace the grid. Three image URLs give three entries plus the add
        // cell; eight give eight and no cell. getFImages must not return null, because size() is
        // called on it.
        bmpZipList.clear();

        for (int i = 0; i < images.size(); ++i) {
            bmpZipList.add(images.get(i).getUrl());
        }

        if (images.size() < 8) {
            bmpZipList.add("camera_default");
        }

        // The adapter is handed the refilled list and set on the grid again so the grid redraws
        // from it.
        GVImgData.setNumColumns(4);
        GVAdapter.setDataList(bmpZipList);
        GVImgData.setAdapter(GVAdapter);
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
        // Each branch shows the server's message only when it is non-empty; only the add branch
        // also clears isLoading so the user can retry.
        if (mTag.equals("GetHvActiveInfo")) {
            if (!TextUtils.isEmpty(errorMsg))
                ToastUtils.showMessage(errorMsg);
        } else if (mTag.equals("PostHvModifyActive")) {
            if (!TextUtils.isEmpty(errorMsg))
                ToastUtils.showMessage(errorMsg);

        } else if (mTag.equals("PostHvAddActive")) {
            isLoading = false;
            if (!TextUtils.isEmpty(errorMsg))
                ToastUtils.showMessage(errorMsg);
        }
        dimissDialog();

    }

    private boolean ValidateData() {
        boolean flag = false;
        FContent = content.getText().toString();

        // A null, empty or whitespace-only introduction is rejected before the picture count is
        // checked.
        if (TextUtils.isEmpty(FContent) || "".equals(FContent.trim()) || FTitle.trim() == null) {
            ToastUtils.showMessage("活动介绍不能为空");
        } else if (bmpZipList.size() <= 1) {
            ToastUtils.showMessage("请至少上传一张图片作为标题图片");
        } else {
            flag = true;
        }
        return flag;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Saving a draft skips ValidateData and only reads the current text, so an empty
            // introduction or grid can be stored.
            case R.id.culturalhall_publish_two_save_caogao_Btn:
                FState = 1;
                FContent = content.getText().toString();
                Message message = mHandler.obtainMessage();
                message.what = PREVIEW_ARTICLE;
                mHandler.sendMessage(message);

                break;

            case R.id.culturalhall_publish_two_Btn:
                FState = 2;
                // Publishing sends its message only after validation passes; both buttons reach
                // the server through mHandler, never directly.
                if (ValidateData()) {
                    Message messages = mHandler.obtainMessage();
                    messages.what = PREVIEW_ARTICLE;
                    mHandler.sendMessage(messages);
                }
                break;


        }

    }


    private final int PREVIEW_ARTICLE = 2;

    private boolean isLoading = false;

    /**
     * Runs on the main thread and turns PREVIEW_ARTICLE into a modify request when the screen was
     * opened from the manager list, or an add request otherwise.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PREVIEW_ARTICLE:
                    //从管理列表进入时修改项目，否则新增活动
                    if (isFromSActivityManager) {
                        getPostHvModifyActive(id);
                    } else {
                        getPostHvActive();
                    }
                    break;
            }
        }
    };


    private void getPostHvActive() {

        // Ignores repeated add requests until onSuccess or onFailed for "PostHvAddActive" clears
        // the flag.
        if (isLoading) return;
        isLoading = true;

        showDialogByStr("请稍后...");
        KLApplication.getInstance().doRequest(mContext, "PostHvAddActive", CulturalHalWebParam.paraPostHvAddActive,
                new Object[]{getBody(), pathList()}, mWebService, mWebService);

    }

    private MciHvCulturalHallBody getBody() {
        // The "getCheckUserBind" preference is sent as FSCode, defaulting to an empty string when
        // unset.
        String uscode = SharedPreferencesUtil.getStringValueByKey("getCheckUserBind", "");

        body = new MciHvCulturalHallBody();
        body.setFTitle(FTitle);
        body.setFContent(FContent);
        body.setFType(1); // 固定文化大厅类型1
        body.setFState(FState);
        body.setFRID(FRID);
        body.setReRName(ReRName);
        body.setFAID(FAID);
        body.setFStartTime(FStartTime); //活动开始时间
        body.setFEndTime(FEndTime); // 活动结束时间
        body.setFShowType(FShowType);
        body.setFActiveState(0); //活动的进行状态默认0
        body.setFActiveType(FActiveType);//所传的活动类型
        body.setFSCode(uscode);

        return body;
    }

    private void getPostHvModifyActive(String id) {
        showDialogByStr("正在保存，请稍后...");
        // Sends the activity id, a fresh body, all pictures re-encoded and the shared delList,
        // under the tag that onSuccess and onFailed check.
        KLApplication.getInstance().doRequest(mContext, "PostHvModifyActive", CulturalHalWebParam.paraPostHvModifyActive,
                new Object[]{id, getBody(), pathList(), delList}, mWebService, mWebService);
    }

    /**
     * Replaced by a new list on every call to pathList().
     */
    private ArrayList<String> pathList = null;

    /**
     * Each non-add-cell entry is decoded with BitmapUtils.decodeUri and turned into a string with
     * bitmapToString. Entries that throw FileNotFoundException or encode to an empty string are
     * skipped, so the result can be shorter than the grid; server URLs from an edited activity go
     * through the same decoding.
     */
    private ArrayList<String> pathList() {

        pathList = new ArrayList<>();
        bmpList.clear();
        for (String path : bmpZipList) {
            if (!path.contains("default")) {
                try {
                    String picture = BitmapUtils.bitmapToString(BitmapUtils.decodeUri(path));
                    if (!TextUtils.isEmpty(picture)) {
                        pathList.add(picture);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return pathList;
    }


    @Override
    public void onLeftClick() {
        // Clears "isShouldFinish" before asking whether to leave; the positive button finishes and
        // the negative one only closes the dialog.
        SharedPreferencesUtil.setBooleanValueByKey("isShouldFinish", false);

        showDialog();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    private void showDialog() {
        dialog = new AppBaseDialog(this, "提示", R.style.MyDialog, getString(R.string.cultrualhall_publish_back_string), "确定", "取消", new AppBaseDialog.DialogListener() {
            @Override
            public void onPositive() {
                finish();
            }

            @Override
            public void onNegative() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
