/*
 * Shows the user's local news site in a header and its sub sites in a list, and lets the user
 * subscribe to or unsubscribe from the local site. Data arrives through setLocalSite and
 * setMediaLeftSiteList, which only store it and post messages to mHandler, so all view updates run
 * on the handler's thread in posting order. onResume looks up the views again and reposts the
 * stored data so a recreated layout is refilled. Tapping the header icon sends a
 * "PostNoticeSiteBook" request, and onSuccess flips the site's FIsBook flag and updates the icon
 * through the handler.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseFragment;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Media.Adapter.MediaLeftLocalAdapter;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaLeftSite;
import com.android.SYKnowingLife.KLApplication;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class MediaSlideLocalSiteFragment extends BaseFragment implements View.OnClickListener {

    private TextView localPosition, noLocalPosition;
    private ImageView imgLocalPositionReading;
    private ListView mListView;
    private MediaLeftLocalAdapter localMediaSiteAdapter;
    private ArrayList<MciMediaLeftSite> mMediaLeftSiteList;

    /**
     * Site shown in the header; its FIsBook flag is the subscription state that the icon, the
     * click handler and onSuccess all read and write.
     */
    private MciMediaLeftSite myLocalSite;

    /**
     * Cached "city,district" string from getLocation, reloaded in initData only while it is still
     * null or empty.
     */
    private String location;

    /**
     * Called when the "no local news" alert is tapped; it is only set through the one-argument
     * constructor, so with the no-argument constructor the tap does nothing.
     */
    public interface RequestLocationLisenter {
        public void requestLocation();
    }

    private RequestLocationLisenter mLocationLisenter;

    /**
     * Message codes for mHandler; each code maps to one case in handleMessage.
     */
    private final int SET_LOCAL_SITE = 0;
    private final int BOOK_REQUEST_SUEECSS = 1;
    private final int UNBOOK_REQUEST_SUEECSS = 2;
    private final int REQUEST_FAILED = 3;
    private final int SET_ADAPTER = 4;
    private final int RELOAD_ADAPTER = 5;

    public MediaSlideLocalSiteFragment() {
    }

    public MediaSlideLocalSiteFragment(RequestLocationLisenter locationLisenter) {
        mLocationLisenter = locationLisenter;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SET_LOCAL_SITE:
                noLocalPosition.setVisibility(View.GONE);
                localPosition.setVisibility(View.VISIBLE);
                imgLocalPositionReading.setVisibility(View.VISIBLE);

                // Only a subscribed site switches the icon to the checked image; an unsubscribed
                // site keeps whatever image the icon already shows.
                if (myLocalSite.isFIsBook()) {
                    imgLocalPositionReading
                            .setImageResource(R.drawable.icon_smartinfo_checked);
                }

                // Region name on the first line in black and the site name below in small grey
                // text, rendered by Html.fromHtml.
                String localText = "<font color=\"black\" size=\"18\">"
                        + myLocalSite.getFRegionName()
                        + "</font><br><font color=\"#8A8A8A\"><small>"
                        + myLocalSite.getFName() + "</small></font>";

                localPosition.setText(Html.fromHtml(localText));
                // Stores the site on the icon as its tag.
                imgLocalPositionReading.setTag(myLocalSite);
                break;
            case BOOK_REQUEST_SUEECSS: // 订阅成功
                imgLocalPositionReading
                        .setImageResource(R.drawable.icon_smartinfo_checked);
                ToastUtils.showMessage("订阅成功");
                break;
            case UNBOOK_REQUEST_SUEECSS: // 取消订阅成功
                imgLocalPositionReading
                        .setImageResource(R.drawable.icon_chat_more_p);
                ToastUtils.showMessage("取消订阅成功");
                break;
            case REQUEST_FAILED: // 请求失败
                String ToastMsg = "操作失败";
                // A server message passed as msg.obj replaces the default failure text.
                if (msg.obj != null)
                    ToastMsg = (String) msg.obj;
                ToastUtils.showMessage(ToastMsg);
                break;

            case SET_ADAPTER:
                setAdapter(mMediaLeftSiteList);
                break;

            case RELOAD_ADAPTER:
                // Always builds a new adapter because initView looks up a new ListView on each
                // resume, and setAdapter would only notify an adapter already attached to the old
                // list view.
                localMediaSiteAdapter = new MediaLeftLocalAdapter(mContext,
                        mMediaLeftSiteList);
                mListView.setAdapter(localMediaSiteAdapter);
                break;
            }
        }
    };

    /**
     * FIsBook value captured when the subscribe icon is tapped; onSuccess sets the flag to its
     * negation, so the result follows the state at request time.
     */
    private boolean tempIsReading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media_slid_site_fragment, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView calls getView(), so this order needs the fragment's view to exist, which holds
        // by onResume.
        initData();
        initView();
    }

    private void initData() {
        if (mContext == null) {
            mContext = getActivity();
        }
        // For example, with city "A" and district "B" stored, location becomes "A,B"; if either is
        // missing it stays "".
        if (location == null || location.isEmpty()) {
            location = getLocation();
        }
    }

    public String getLocation() {
        String city = SharedPreferencesUtil.getStringValueByKey(
                "current_city", "");
        String district = SharedPreferencesUtil.getStringValueByKey(
                "current_district", "");

        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
            return "";
        } else {
            return city + "," + district;
        }
    }

    private void initView() {
        View view = getView();

        localPosition = (TextView) view
                .findViewById(R.id.media_slid_local_position);
        localPosition.setOnClickListener(this);
        noLocalPosition = (TextView) view
                .findViewById(R.id.media_slid_local_position_alert);
        // A known location with no local site means the area has no local news, so the alert
        // replaces the header and tapping it asks the listener for a location.
        if (!getLocation().isEmpty() && myLocalSite == null) {
            noLocalPosition.setVisibility(View.VISIBLE);
            localPosition.setVisibility(View.GONE);
            noLocalPosition.setText("当前区域没有开通本地资讯");
            noLocalPosition.setOnClickListener(this);

        }
        imgLocalPositionReading = (ImageView) view
                .findViewById(R.id.media_slid_local_position_reading);
        imgLocalPositionReading.setOnClickListener(this);

        mListView = (ListView) view
                .findViewById(R.id.media_slid_local_sub_list_zm);
        // With no sub site list stored, the method returns before reposting the header, so a
        // stored local site is only redrawn here when the list is non-empty.
        if (mMediaLeftSiteList == null || mMediaLeftSiteList.size() == 0)

            return;

        if (myLocalSite != null) {
            mHandler.sendEmptyMessage(SET_LOCAL_SITE);
        }

        if (mMediaLeftSiteList != null && mMediaLeftSiteList.size() > 0) {
            mHandler.sendEmptyMessage(RELOAD_ADAPTER);
        }

    }

    /**
     * The parameter shadows the field; a null list becomes an empty local list. The first call
     * creates and attaches the adapter, and later calls pass the list to the existing adapter and
     * notify it. It needs mListView to have been set by initView.
     */
    private void setAdapter(ArrayList<MciMediaLeftSite> mMediaLeftSiteList) {
        if (mMediaLeftSiteList == null) {
            mMediaLeftSiteList = new ArrayList<MciMediaLeftSite>();
        }
        // 如果没有设置Adapter则进行创建
        if (localMediaSiteAdapter == null) {
            localMediaSiteAdapter = new MediaLeftLocalAdapter(mContext,
                    mMediaLeftSiteList);
            mListView.setAdapter(localMediaSiteAdapter);
        } else {
            localMediaSiteAdapter.setLeftSiteList(mMediaLeftSiteList);
            localMediaSiteAdapter.notifyDataSetChanged();
        }
    }

    // 设置本地站点
    public void setLocalSite(MciMediaLeftSite mLocalSite) {
        // A null site is stored but posts nothing, so the header keeps showing the previous site.
        myLocalSite = mLocalSite;
        if (myLocalSite != null) {
            mHandler.sendEmptyMessage(SET_LOCAL_SITE);
        }
    }

    // 设置Sub站点
    public void setMediaLeftSiteList(
            ArrayList<MciMediaLeftSite> mediaLeftSite) {
        // Posts SET_ADAPTER even for a null list, which setAdapter turns into an empty one.
        mMediaLeftSiteList = mediaLeftSite;
        mHandler.sendEmptyMessage(SET_ADAPTER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.media_slid_local_position_alert:
            if (mLocationLisenter != null) {
                mLocationLisenter.requestLocation();
            }
            break;

        case R.id.media_slid_local_position_reading:
            // Sends direction 2 (unsubscribe) when the site is already subscribed, otherwise 1
            // (subscribe); this needs myLocalSite to be non-null.
            int direction = myLocalSite.isFIsBook() ? 2 : 1; // 1:订阅，2:取消订阅
            tempIsReading = myLocalSite.isFIsBook();

            String[] paramName = { "siteCode", "type", "direction" };
            Object[] paramValue = { myLocalSite.getFSCode(), "2", direction+"" };
            // The tag "PostNoticeSiteBook" is what onSuccess matches to recognise this request's
            // reply.
            KLApplication.getInstance().doRequest(mContext, "PostNoticeSiteBook", paramName, paramValue, mWebService, mWebService);
            break;
        }
    }

    @Override
    protected void lazyLoad() {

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

    @Override
    public void onSuccess(String mTag, MciResult response) {
        if (mTag.equals("PostNoticeSiteBook")) {
            if (response.getSuccess()) {
                // For example, a tap while FIsBook was false leaves tempIsReading false, so a
                // successful reply sets FIsBook true and shows the subscribed icon and toast.
                myLocalSite.setFIsBook(!tempIsReading);
                if (myLocalSite.isFIsBook()) {
                    mHandler.sendEmptyMessage(BOOK_REQUEST_SUEECSS);
                } else {
                    mHandler.sendEmptyMessage(UNBOOK_REQUEST_SUEECSS);
                }
            } else {
                // On a reply that reports failure, the server's message, if present, rides in
                // message.obj for the REQUEST_FAILED toast.
                Message message = new Message();
                message.what = REQUEST_FAILED;

                if (response != null && response.getMsg() != null) {
                    message.obj = response.getMsg();
                }

                mHandler.sendMessage(message);
            }

        }
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {
    }

}
