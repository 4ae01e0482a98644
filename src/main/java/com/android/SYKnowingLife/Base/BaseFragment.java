/*
 * Base for the app's fragments, mirroring the activity base. onCreate captures the host activity
 * and uses it as context for the local broadcast manager and the WebService; the first
 * onCreateView also uses it for the BaseMainContainerView it builds. That container is returned as
 * the fragment's view, and subclasses fill it through loadContentView in their
 * onCreateView(Bundle) hook or in findViews, which onActivityCreated calls; loadContentView also
 * binds listeners for the ids field. setUserVisibleHint drives onVisible, which calls the abstract
 * lazyLoad. Local broadcasts go through one receiver to handleReceiver until onDestroy unregisters
 * it.
 */
package com.android.SYKnowingLife.Base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.SYKnowingLife.Base.Net.WebService.WebService;
import com.android.SYKnowingLife.Base.Views.BaseMainContainerView;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.OnTitleBarListener;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener, WebService.NetListener, OnTitleBarListener {
	protected WebService mWebService;
	/**
	 * The host activity, read in onCreate and null before that; startKLActivity checks for this.
	 */
	protected Activity mContext;
	protected LayoutInflater inflater;
	protected LocalBroadcastManager broadCast;
	protected BaseMainContainerView containerView;
	private FragmentReceiver fragmentReceiver;
	protected static final String FRAGMENT_TAG = "fragmentTag";
	/**
	 * Mirrors the most recent setUserVisibleHint value.
	 */
	protected boolean isVisible;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		broadCast = LocalBroadcastManager.getInstance(mContext);
		mWebService = new WebService(mContext, this);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// The container is built once and kept, so when the view is recreated the same container
		// is returned and the onCreateView(Bundle) hook does not run again.
		if (containerView == null) {
			containerView = new BaseMainContainerView(mContext, this);
			onCreateView(savedInstanceState);
		}

		return containerView;
	}

	protected void onCreateView(Bundle savedInstanceState) {
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// findViews runs on every onActivityCreated, after onCreateView has returned the
		// container.
		findViews();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Same reflection binding as in the activity base, against the subclass's public int[] ids;
	 * any error, including a missing field, is silently swallowed and ends the loop.
	 */
	private void setListener(View layoutview) {
		try {
			Field field = this.getClass().getField("ids");
			int[] ids = (int[]) field.get(this);
			if (ids != null && ids.length > 0) {
				View view;
				for (int id : ids) {
					view = layoutview.findViewById(id);
					if (view instanceof AdapterView<?>)// 对 AdapterView 子类做一些 setOn****Listener操作
					{
						if (view instanceof Spinner)// Spinner 只做 OnItemSelectedListener 操作
						{
							((Spinner) view).setOnItemSelectedListener(this);// 监听item时间
						} else {
							((AdapterView<?>) view).setOnItemClickListener(this);// 监听item时间
							((AdapterView<?>) view).setOnItemLongClickListener(this);
						}
					} else {
						view.setOnClickListener(this);// 设置点击事件
						view.setOnLongClickListener(this);// 设置长按事件
					}
				}
			}

		} catch (Exception e) {

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	/**
	 * Returns the host activity, not the application context; the dialog and the date formatting
	 * below use it, and a ProgressDialog needs an activity context for its window.
	 */
	public Context getApplicationContext(){
		return mContext;
	}

	/**
	 * Inflates without attaching, adds the view through setContentView, then binds the ids
	 * listeners on the inflated tree. It needs containerView, so it only works once onCreateView
	 * has built the container.
	 */
	public View loadContentView(int layoutResID) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// add View 方法的添加容器 选择 containerView.getContentLayout()
		View view = inflater.inflate(layoutResID, containerView.getContentLayout(), false);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// 最后 调用方法,addView到容器内部
		setContentView(view);
		setListener(view);
		return view;
	}

	protected BaseMainContainerView getBaseContainerView() {
		return containerView;
	}

	public LinearLayout getLinearLayout() {
		return containerView.getContentLayout();
	}

	/**
	 * A helper of this class, not a framework method: it appends view to the content layout, so
	 * repeated calls add more children.
	 */
	protected void setContentView(View view) {

		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		containerView.getContentLayout().addView(view);
	}

	public void showTitleBar(boolean isLeftVisible, boolean isMiddleVisible, boolean isRightVisible) {
		containerView.showTitleBar(isLeftVisible, isMiddleVisible, isRightVisible);
	}

	public void setTitleBarText(String left, String middle, String right) {
		if (containerView == null) {
			LogUtil.e("error", "containerView is null");
			containerView = new BaseMainContainerView(mContext, this);

		}
		// Appending "" turns a null argument into the word "null", e.g. setTitleBarText(null, "T",
		// null) shows null on both sides.
		containerView.getLeftTitleBar().setText(left + "");
		containerView.getMiddleTitleBar().setText(middle + "");
		containerView.getRightTitleBar().setText(right + "");
	}

	/**
	 * A resource id of 0 is ignored and leaves the current background.
	 */
	public void setLeftBackgroundResource(int resid) {
		if (resid != 0)
			containerView.setLeftBackgroundResource(resid);
	}

	public void setRightBackgroundResource(int resid) {
		if (resid != 0)
			containerView.setRightBackgroundResource(resid);
	}

	public void setMiddleBackgroundResource(int resid) {
		if (resid != 0)
			containerView.setMiddleBackgroundResource(resid);
	}

	public void setContainerViewVisible(boolean isTitleBarVisible, boolean isProgressBarVisible, boolean isContentLayoutVisible) {
		setTitleBarVisible(isTitleBarVisible);
		setProgressBarVisible(isProgressBarVisible);
		setContentLayoutVisible(isContentLayoutVisible);
	}

	public void setTitleBarVisible(boolean isVisible) {
		containerView.setTitleBarVisible(isVisible);
	}

	public void setProgressBarVisible(boolean isVisible) {
		containerView.setProgressBarVisible(isVisible);
	}

	public void setContentLayoutVisible(boolean isVisible) {
		containerView.setContentLayoutVisible(isVisible);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Clears the support Fragment's private mChildFragmentManager by reflection after
			// detach, so the fragment no longer holds the old child manager. If the field is
			// missing or access is denied, the failure is rethrown as a RuntimeException.
			java.lang.reflect.Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}

	}

	@Override
	public void onDestroy() {
		try {
			// Any unregister failure is ignored so super.onDestroy still runs.
			broadCast.unregisterReceiver(fragmentReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	private class FragmentReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction() != null) {
				handleReceiver(context, intent);
			}
		}
	}

	/**
	 * Each call registers the one receiver again with a new filter built from actions; a null
	 * array registers nothing.
	 */
	protected final void registerReceiver(String[] actions) {
		if (actions != null) {
			IntentFilter receiverFilter = new IntentFilter();
			for (String action : actions) {
				receiverFilter.addAction(action);
			}
			if (fragmentReceiver == null) {
				fragmentReceiver = new FragmentReceiver();
			}
			broadCast.registerReceiver(fragmentReceiver, receiverFilter);
		}
	}

	/**
	 * The default handlers do nothing; the long-click ones return false so the event is not
	 * consumed.
	 */
	public void onClick(View v) {

	}

	public boolean onLongClick(View v) {
		return false;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

	protected void startKLActivity(Class<? extends Activity> cls, Intent intent) {
		// With no host activity, the start request is dropped silently.
		if (mContext != null){
			intent.setClass(mContext, cls);
			startActivity(intent);
		}
	}

	protected void handleReceiver(Context context, Intent intent) {

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtil.i("---setUserVisibleHint-------", "setUserVisibleHint执行");
		// Reads the hint back after super stores it and calls onVisible or onInvisible on every
		// call, so lazyLoad runs each time the fragment becomes visible, not only the first time.
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	protected void onVisible() {
		lazyLoad();
	}

	protected abstract void lazyLoad();

	protected void onInvisible() {
	}

	public void findViews() {
	}

	protected void sendEmptyMessage(Handler handler, int what) {
		// A null handler is ignored here.
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}

	}

	private ProgressDialog mpDialog;

	public void showDialogByStr(String msg) {
		dimissDialog();
		// Unlike the activity version, the dialog shows at once with no isFinishing check, and
		// setCancelable(false) keeps the back key from closing it.
		mpDialog = new ProgressDialog(getApplicationContext());
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage(msg);
		mpDialog.setIndeterminate(true);
		mpDialog.setCancelable(false);
		mpDialog.show();
	}

	public void dimissDialog() {
		try {
			// The field is cleared only when the dialog was showing.
			if (mpDialog != null && mpDialog.isShowing()) {
				mpDialog.dismiss();
				mpDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same label setup as the activity base: isDown chooses refresh or load wording, and only
	 * isDown with a non-empty tag gets a last-updated line.
	 */
	public static void setTextLabel(PullToRefreshListView pullRefreshListView, boolean isDown, boolean isSearch, String tag) {
		String RefreshText;
		if (!TextUtils.isEmpty(tag)) {
			RefreshText = "上次刷新时间" + tag;
		} else {
			RefreshText = "";
		}

		pullRefreshListView.getLoadingLayoutProxy(isDown, isSearch).setLastUpdatedLabel(!isDown ? "" : RefreshText);
		pullRefreshListView.getLoadingLayoutProxy(isDown, isSearch).setPullLabel(isDown ? "放开即可刷新" : "放开即可加载");// 刚下拉时，显示的提示
		pullRefreshListView.getLoadingLayoutProxy(isDown, isSearch).setRefreshingLabel(isDown ? "正在刷新..." : "正在加载");// 刷新时
		pullRefreshListView.getLoadingLayoutProxy(isDown, isSearch).setReleaseLabel(isDown ? "放开即可刷新" : "放开即可加载");// 下来达到一定距离时，显示的提示
	}

	// 获取时间，获取刷新框上次刷新时间 并保存到Preferences
	public String getTimeText(String key) {
		// Formats the current time through the host activity, saves the label under key and
		// returns it.
		String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		SharedPreferencesUtil.setStringValueByKey(key, label);
		return label;
	}
}
