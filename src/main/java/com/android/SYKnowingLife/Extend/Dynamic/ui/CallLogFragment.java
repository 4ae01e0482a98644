/*
 * Call-log tab that loads only once the view exists and the fragment is visible. The first such
 * load builds a list with pull-to-refresh disabled, attaches CallLogAdapter and starts a
 * background thread. Each thread asks CallLogSQLManager to sync contacts and re-queries the call
 * log only if the sync reports a change or this is the first load. Results go back to the UI
 * thread through refreshAdapter.
 */
package com.android.SYKnowingLife.Extend.Dynamic.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseFragment;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Extend.Dynamic.Adapter.CallLogAdapter;
import com.android.SYKnowingLife.Extend.Dynamic.DataBase.CallLogSQLManager;
import com.android.SYKnowingLife.Extend.Dynamic.LocalBean.CallEntity;

import java.util.ArrayList;

/**
 * 通话记录
 */
public class CallLogFragment extends BaseFragment {

    /**
     * isPrepared becomes true in onCreateView; isFirst starts true so the first visible lazyLoad
     * builds the list.
     */
    private boolean isPrepared,isFirst = true;

    private int type;
    private boolean isLoading = false;
    private PullToRefreshListView listView;

    private CallLogAdapter callAdapter;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        isPrepared = true;
        lazyLoad();

        setTitleBarVisible(false);
        type = getArguments().getInt("FRAGMENTTYPE");
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold; otherwise nothing is built, and a later call with both true
        // performs the first build.
        if(!isPrepared || !isVisible){
            return;
        }

        if (isFirst) {

            LayoutInflater.from(mContext).inflate(R.layout.app_base_listview_layout, getLinearLayout());
            // The list is taken as child 0 of the container, so the inflated layout must put the
            // PullToRefreshListView first.
            listView = (PullToRefreshListView) getLinearLayout().getChildAt(0);

            listView.setMode(PullToRefreshBase.Mode.DISABLED);

            callAdapter = new CallLogAdapter(mContext);
            listView.setAdapter(callAdapter);
            setContainerViewVisible(false, true, false);
            // isFirst is still true when passed, so the first thread always queries and shows the
            // log even if the sync reports no change.
            new fetchListThread(isFirst).start();
            isFirst = false;
        } else {
            new fetchListThread(isFirst).start();
        }
    }

    /**
     * Called from fetchListThread; the view work is posted with runOnUiThread because it touches
     * views. The list must be non-null, since its size is read.
     */
    public void refreshAdapter(final ArrayList<CallEntity> list) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty log shows the tips image; any rows hide it.
                if (list.size() > 0)
                    getBaseContainerView().getTipsImageView().setVisibility(View.GONE);
                else
                    getBaseContainerView().getTipsImageView().setVisibility(View.VISIBLE);

                if (callAdapter != null)
                    callAdapter.notifyDataSetChanged(list);

                // Sets the container flags to (false, false, true), replacing the (false, true,
                // false) set when the list was built.
                setContainerViewVisible(false, false, true);
            }
        });
    }


    private class fetchListThread extends Thread {

        boolean isFirstLoad = true;

        public fetchListThread(boolean isFirstLoad) {
            this.isFirstLoad = isFirstLoad;
        }

        @Override
        public void run() {
            // The contact sync runs here on the worker thread, so its database work stays off the
            // UI thread.
            boolean isNeedRefresh = CallLogSQLManager.getInstance().synchContact();

            // Example: on a second visit, if synchContact returns false and isFirstLoad is false,
            // no query runs and the list on screen stays as it was.
            if (isNeedRefresh || isFirstLoad) {
                ArrayList<CallEntity> list = CallLogSQLManager.getInstance().getCallLog(null);
                refreshAdapter(list);
            }
        }
    }

    @Override
    public void onSuccess(String mTag, MciResult response) {

    }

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

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
