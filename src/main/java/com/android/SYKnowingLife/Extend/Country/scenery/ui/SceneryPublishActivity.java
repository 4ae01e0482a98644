/*
 * Builds and posts a new scenery entry from a short text, chosen tags and up to three pictures.
 * Tags are picked in SceneryTagManagerActivity and read back from its static `selTagList` in
 * `onResume`. Every exit path clears that list so the next visit starts empty. Pictures come from
 * the camera or the album screen and are kept as paths in `bmpZipList`. A trailing
 * "camera_default" entry stands for the add tile while fewer than `photoNum` pictures exist. On
 * publish, `ValidateData` encodes each real picture into `pathList` and checks the text.
 * `getPostHvAddScenery` then sends "PostHvAddScenery", and on success the screen broadcasts
 * "scenery.refresh" and closes.
 */
package com.android.SYKnowingLife.Extend.Country.scenery.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvSceneryBody;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvTag;
import com.android.SYKnowingLife.Extend.Country.scenery.WebEntity.SceneryWebParams;
import com.android.SYKnowingLife.Extend.User.view.GetPhotoView;
import com.android.SYKnowingLife.KLApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SceneryPublishActivity extends BaseActivity {

    private TextView publish_scenery_FContent_tv, publish_scenery_imgData_TV;
    private Button project_publish_Btn;
    private EditText project_publish_Lable;
    private SmiliesEditText project_publish_FContent;
    /**
     * Filled by ValidateData from the content box just before sending.
     */
    String FContent, FLable;

    private MyGrideView GVImgData;
    private AlbumGridImageAdapter GVAdapter;
    /**
     * Grid entries: picture paths, plus a final "camera_default" entry while below photoNum. Any
     * entry containing "default" counts as a placeholder, not a picture.
     */
    private ArrayList<String> bmpZipList;
    private List<Bitmap> bmpList;
    /**
     * Maximum number of pictures. It is checked on the add tap and used to decide whether the
     * placeholder is re-added.
     */
    private int photoNum = 3;
    private AppBaseDialog dialog;
    /**
     * Camera output file, kept so onActivityResult can fall back to it when the camera returns no
     * data or no URI.
     */
    private File photoFile;
    private String address = "";
    private String rid = null;

    /**
     * Request codes that onActivityResult uses to tell a camera capture from an album selection.
     */
    private static final int CAMERA_CAPTURE = 1;
    private static final int CAMERA_SELECT = 2;

    public static List<Integer> delList = new ArrayList<Integer>();

    /**
     * Encoded pictures built by ValidateData. It is rebuilt on every publish attempt and sent as
     * the second request value.
     */
    private ArrayList<String> pathList = null;
    /**
     * Blocks a second publish request while one is pending. It is cleared in onSuccess and
     * onFailed.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = loadContentView(R.layout.scenery_publish_layout);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(true);
        showTitleBar(true, true, false);

        initView(view);
        setTitleBarText("", "发布风景", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);

    }

    private void initView(View view) {
        bmpZipList = new ArrayList<String>();
        bmpList = new ArrayList<Bitmap>();

        project_publish_Btn = (Button) view.findViewById(R.id.publish_scenery_Btn);
        project_publish_Btn.setOnClickListener(this);

        project_publish_Lable = (EditText) view.findViewById(R.id.publish_scenery_lable);
        project_publish_Lable.setOnClickListener(this);

        project_publish_FContent = (SmiliesEditText) view.findViewById(R.id.publish_scenery_FContent);
        publish_scenery_FContent_tv = (TextView) view.findViewById(R.id.publish_scenery_FContent_tv);

        project_publish_FContent.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Live counter against the 50-character limit. For example, 12 characters shows
                // "12 / 50字".
                publish_scenery_FContent_tv.setText(charSequence.length() + " / " + 50 + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = project_publish_FContent.getSelectionStart();
                selectionEnd = project_publish_FContent.getSelectionEnd();
                Log.i("gongbiao1", "" + selectionStart);
                // Past 50 characters, the character just before the cursor is removed. For
                // example, typing a 51st character with the cursor at 51 deletes range 50–51, and
                // the cursor is put back at 50.
                if (temp.length() > 50) {
                    showToast("最多输入50个字");
                    HideInputToken(project_publish_FContent);
                    int tempSelection = selectionStart - 1;
                    s.delete(tempSelection, selectionEnd);
                    project_publish_FContent.setText(s);
                    project_publish_FContent.setSelection(tempSelection);
                }
            }
        });
        // The grid starts with only the add tile.
        bmpZipList.add("camera_default");

        GVAdapter = new AlbumGridImageAdapter(this, bmpZipList);
        GVImgData = (MyGrideView) view.findViewById(R.id.publish_scenery_imgData_GV);
        publish_scenery_imgData_TV = (TextView) view.findViewById(R.id.publish_scenery_imgData_TV);
        GVImgData.setNumColumns(4);
        GVImgData.setAdapter(GVAdapter);

        GVImgData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                publish_scenery_imgData_TV.setVisibility(View.GONE);
                // Only the last cell reacts, because it is the add tile while fewer than three
                // pictures exist. With three pictures the last cell is a real picture, the count
                // check finds 3 ≥ 3, and only the limit toast appears.
                if (position == bmpZipList.size() - 1) {
                    if (getIntentArrayList(bmpZipList).size() >= photoNum) {
                        showToast("最多只能添加" + photoNum + "张图片");
                    } else {
                        HideInputToken(project_publish_FContent);
                        showChoiceWin();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_scenery_lable:
                // Clears the shown text and the static selection so tags are picked afresh.
                // onResume then fills the label from what the tag screen left in selTagList.
                project_publish_Lable.setText("");
                SceneryTagManagerActivity.selTagList.clear();
                Intent intent = new Intent(SceneryPublishActivity.this, SceneryTagManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.publish_scenery_Btn:
                HideInputToken(project_publish_FContent);
                if (ValidateData()) {
                    getPostHvAddScenery();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != SceneryTagManagerActivity.selTagList && SceneryTagManagerActivity.selTagList.size() > 0) {
            String Tagname = "";
            for (MciHvTag temp : SceneryTagManagerActivity.selTagList) {
                Tagname += temp.getFName() + ",";
            }
            // Drops the trailing comma, so tags A and B give "A,B".
            Tagname = Tagname.substring(0, Tagname.length() - 1);
            project_publish_Lable.setText(Tagname);
        }
    }

    private void getPostHvAddScenery() {
        if (!isLoading) {
            isLoading = true;
            showDialogByStr("发布中...");
            // Uses the last stored location, or 0 for each axis when none was stored, which gives
            // "0.0,0.0".
            float x = SharedPreferencesUtil.getfloatValueByKey("aMapLocationX", 0l);
            float y = SharedPreferencesUtil.getfloatValueByKey("aMapLocationY", 0l);

            MciHvSceneryBody body = new MciHvSceneryBody();
            body.setFSCode("");
            body.setFTitle("");
            body.setFContent(FContent);
            body.setFType(6);
            body.setFState(2);
            body.setFRID(rid);
            body.setReRName(address);
            body.setFAddress(address);
            body.setFPosXY(x + "," + y);

            // Sends null rather than an empty list when no tag is selected.
            if (SceneryTagManagerActivity.selTagList.size() > 0) {
                body.setFTags(SceneryTagManagerActivity.selTagList);
            } else {
                body.setFTags(null);
            }
            // Order must match SceneryWebParams.paraPostHvAddScenery: the body, then the encoded
            // pictures.
            Object[] values = {body, pathList};
            KLApplication.getInstance().doRequest(this, "PostHvAddScenery", SceneryWebParams.paraPostHvAddScenery, values,
                    mWebService, mWebService);
        }
    }

    @Override
    public void onSuccess(String mTag, MciResult response) {
        if (mTag.endsWith("PostHvAddScenery")) {
            dimissDialog();
            isLoading = false;
            project_publish_Lable.setText("");
            // Clears the shared tag selection so the next publish screen does not inherit it.
            SceneryTagManagerActivity.selTagList.clear();
            Intent intent = new Intent();
            intent.setAction("scenery.refresh");
            // Lets receivers registered for "scenery.refresh" reload their lists after the post.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            showToast("发布成功");
            finish();
        }
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
        if (mTag.endsWith("PostHvAddScenery")) {
            dimissDialog();
            isLoading = false;
            if (errorMsg != null) {
                showToast(errorMsg);
            }
        }
    }

    @Override
    public void onLeftClick() {
        // The title-bar back button goes through the same discard confirmation as the hardware
        // back key.
        showDialog();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    private boolean ValidateData() {
        boolean flag = true;

        FContent = project_publish_FContent.getText().toString();

        // A fresh list each call, so retries do not keep pictures from an earlier attempt.
        pathList = new ArrayList<String>();
        bmpList.clear();

        for (String path : bmpZipList) {
            // Skips the add-tile placeholder. A picture whose file cannot be opened is left out,
            // and the attempt continues with the rest.
            if (!path.contains("default")) {
                try {
                    String picture = BitmapUtils.bitmapToString(BitmapUtils.decodeUri(path));
                    if (TextUtils.isEmpty(picture) && picture == null) {

                    } else {
                        pathList.add(picture);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // Pictures are checked before text. With no picture, only the picture message appears,
        // even if the text is also empty.
        if (pathList == null || pathList.size() < 1) {
            showToast("至少添加一张图片");
            flag = false;
        } else {
            // Trimmed text is tested, so content made only of spaces is rejected.
            if (TextUtils.isEmpty(FContent) || "".equals(FContent.trim()) || FContent.trim() == null) {
                showToast("心声不能为空");
                flag = false;
            }
        }
        return flag;
    }

    private void showDialog() {
        dialog = new AppBaseDialog(SceneryPublishActivity.this,
                "提示", R.style.MyDialog, "你还没有完成，确认要退出么", "确定", "取消", new AppBaseDialog.DialogListener() {
            @Override
            public void onPositive() {
                // Confirming discards the draft, including the shared tag selection, before
                // closing.
                project_publish_Lable.setText("");
                SceneryTagManagerActivity.selTagList.clear();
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
            // The dialog decides: back alone must not close the screen behind it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示添加图片来源
     */
    private void showChoiceWin() {
        final GetPhotoView getPhotoView = new GetPhotoView(SceneryPublishActivity.this,
                getResources().getString(R.string.select_from_camera), getResources().getString(R.string.select_from_storage));
        getPhotoView.show();
        getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {//从相机获取
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                getPhotoView.dismiss();
            }
        });
        getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {//从相册获取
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
        // Requires external storage because the full-size photo is written to the DCIM/Camera
        // folder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定存储路径，这样就可以保存原图了
            photoFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + getPhotoFileName());
            // With an explicit output file the camera writes the picture there, so the returned
            // Intent may carry no data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            try {
                startActivityForResult(intent, CAMERA_CAPTURE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(SceneryPublishActivity.this, "您的相机不可用哦", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(SceneryPublishActivity.this, "No SDCard", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 按当前时间生成照片文件名
     */
    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Yields names like "IMG_" + yyyyMMdd_HHmmss + ".jpg", one per second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 从相册获取图片
     */
    private void takePhotoFromGallery() {
        Intent intent = new Intent(SceneryPublishActivity.this, AlbumMultiSelectActivity.class);
        Bundle bundle = new Bundle();
        // Passes the current real pictures, without the placeholder, together with the limit to
        // the album screen.
        bundle.putStringArrayList("dataList", getIntentArrayList(bmpZipList));
        bundle.putInt("PhotoCount", photoNum);
        intent.putExtras(bundle);
        startActivityForResult(intent, CAMERA_SELECT);
    }

    /**
     * 去掉bmpZipList中的特殊标志
     */
    private ArrayList<String> getIntentArrayList(ArrayList<String> dataList) {
        // Returns a new list of real picture paths. For example, [a, b, "camera_default"] gives
        // [a, b].
        ArrayList<String> tDataList = new ArrayList<String>();
        for (String temp : dataList) {
            if (!temp.contains("default")) {
                tDataList.add(temp);
            }
        }
        return tDataList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String img_path = null;// 最终返回的路径
        switch (requestCode) {
            case CAMERA_CAPTURE: {
                // When the camera returns no Intent, the path of the file chosen in
                // takePhotoFromCamera is used.
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        uri = Uri.fromFile(photoFile);
                    }
                    Log.v("CAMERA_CAPTURE", uri.toString());

                    // A file URI gives its path directly. Below API 17 the path is looked up with
                    // managedQuery. Otherwise ContentResolver.query is used.
                    if ("file".equals(uri.getScheme())) {
                        img_path = uri.getPath();
                    } else if (Integer.parseInt(android.os.Build.VERSION.SDK) < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        img_path = getRealPathFromURIByManagedQuery(uri);
                    } else {
                        img_path = getRealPathFromURI(uri);
                    }
                } else {
                    img_path = photoFile.getPath();
                    if (img_path != null) {
                        Log.v("CAMERA_CAPTURE 2", img_path);
                    }
                }
                // Only an existing, non-empty file is added to the grid, so a cancelled capture
                // leaves the grid as it was.
                if (img_path != null && img_path != "" && new File(img_path).exists() && new File(img_path).length() != 0) {
                    reSetDefaultBmp(img_path);
                }
            }
            break;
            case CAMERA_SELECT: {
                if (data != null) {
                    // The album screen returns the complete selection, which replaces the grid
                    // content rather than adding to it.
                    ArrayList<String> tDataList = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                    if (tDataList != null) {
                        // Re-adds the add tile while below the limit. For example, two picked
                        // pictures give three cells, the last being the add tile.
                        if (tDataList.size() < photoNum) {
                            tDataList.add("camera_default");
                        }
                        GVAdapter.addList(tDataList);
                    }
                }
            }
            break;
        }//end switch
    }

    /**
     * Reads the file path from the media DATA column of the URI. It returns null when the query
     * yields no row.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        try {
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return res;
    }

    @SuppressWarnings("deprecation")
    private void reSetDefaultBmp(String img_path) {
        // Rebuilds the grid as the current pictures, then the new one, then the add tile if still
        // below the limit. One picture plus a new one gives 2 < 3, so the tile returns. Two plus
        // one gives 3, so it does not.
        ArrayList<String> tBmpZipList = getIntentArrayList(bmpZipList);
        tBmpZipList.add(img_path);
        if (tBmpZipList.size() < photoNum) {
            tBmpZipList.add("camera_default");
        }
        GVAdapter.addList(tBmpZipList);
        Log.v("reSetDefaultBtmp", img_path + " ===> ");
    }

    /**
     * Same lookup as getRealPathFromURI, but through managedQuery. onActivityResult uses it below
     * API 17.
     */
    public String getRealPathFromURIByManagedQuery(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String res = cursor.getString(actual_image_column_index);
        try {
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return res;
    }
}
