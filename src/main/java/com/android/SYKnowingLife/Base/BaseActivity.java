/*
 * Base screen for the app's activities. onCreate wraps every screen in a BaseMainContainerView,
 * which holds the title bar, progress bar and content layout. It also builds a WebService that
 * reports back through this activity as its NetListener. Subclasses inflate layouts into the
 * container's content layout with loadContentView, which also binds this activity as listener for
 * each view id in a public int[] field named ids; subclasses then override the empty handler
 * methods. Local broadcasts go through one shared receiver to handleReceiver, and onDestroy
 * unregisters it, drops the activity from KLApplication and hides the keyboard.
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
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.SYKnowingLife.Base.Net.WebService.WebService;
import com.android.SYKnowingLife.Base.Views.BaseMainContainerView;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.OnTitleBarListener;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnLongClickListener, AdapterView.OnItemSelectedListener, WebService.NetListener, OnTitleBarListener {
	protected WebService mWebService;
	protected Context mContext;
	/**
	 * Created on the first registerReceiver call and reused for every later one; it stays null if
	 * no actions are ever registered.
	 */
	private InternalReceiver internalReceiver;
	protected BaseMainContainerView containerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext must be set before the container and WebService are built, since both take it.
		mContext = this;
		// Registered here by instance; onDestroy removes it by class name.
		KLApplication.addActivity(this);
		containerView = new BaseMainContainerView(mContext, this);
		mWebService = new WebService(mContext, this);
		// The container becomes the whole window content, so subclass layouts go inside its
		// content layout through loadContentView or addContainer.
		setContentView(containerView);
	}

	protected BaseMainContainerView getContainerView() {
		if (containerView == null) {
			new Throwable(new Exception("containerView init failed."));
		}
		return containerView;
	}

	/**
	 * Binding is driven by reflection: getField finds only a public field named ids, declared or
	 * inherited, and its int[] lists view ids to look up under layoutview. AdapterViews other than
	 * Spinner get item click and item long-click, a Spinner gets only item selection, and every
	 * other view gets click and long-click. Any exception, including a missing ids field, is
	 * swallowed and ends the loop, so ids after a failing one stay unbound.
	 */
	protected void setListener(View layoutview) {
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

	/**
	 * 添加 view到 containerView.getContentLayout()内容容器
	 */
	protected void addContainer(View view) {
		// The content layout is a LinearLayout, so the params are of that type and fill it in both
		// directions.
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		containerView.getContentLayout().addView(view);
	}

	/**
	 * 加载布局，添加到内容容器，并为 ids 中的控件绑定监听
	 *
	 * @param layoutResID
	 * @return
	 */
	public View loadContentView(int layoutResID) {
		// Passing the content layout as root with attachToRoot false lets the root's XML layout
		// attributes resolve without attaching it; addContainer then adds it once, and setListener
		// runs last so the ids lookup searches the inflated tree.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// add View 方法的添加容器 选择 containerView.getContentLayout()
		View view = inflater.inflate(layoutResID, containerView.getContentLayout(), false);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// 最后 调用方法,addView到容器内部
		addContainer(view);
		setListener(view);
		return view;
	}

	/**
	 * 仅加载布局，不添加到容器
	 */
	public View loadContentView(int layoutResID, ViewGroup viewgroup) {
		// Returns the view unattached, and no ids binding is done here.
		View addView = LayoutInflater.from(mContext).inflate(layoutResID, viewgroup, false);
		addView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		return addView;
	}

	/**
	 * For views built in code: the view fills the content layout but gets no ids binding.
	 */
	public void loadContentView(View view) {
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		addContainer(view);
	}

	/**
	 * @param RightTextSize
	 *            页面右边 titleBar 的TextView 的size大小
	 */
	public void setRightTextSize(float RightTextSize) {
		// Zero is treated as no size given and leaves the current size.
		if (RightTextSize != 0)
			containerView.setRightTextSize(RightTextSize);
	}

	public void showTitleBar(boolean isLeftVisible, boolean isMiddleVisible, boolean isRightVisible) {
		containerView.showTitleBar(isLeftVisible, isMiddleVisible, isRightVisible);
	}

	/**
	 * Texts are passed straight through; unlike the fragment version, no "" is appended, so null
	 * is not turned into the word "null".
	 */
	public void setTitleBarText(String left, String middle, String right) {
		containerView.getLeftTitleBar().setText(left);
		containerView.getMiddleTitleBar().setText(middle);
		containerView.getRightTitleBar().setText(right);
	}

	public void setNextVisible() {
		containerView.setNextVisible();
	}

	public void setLeftBackgroundResource(int resid) {
		// A resource id of 0 means none and is ignored, leaving the current background; the right
		// and middle setters below follow the same rule.
		if (resid != 0)
			containerView.setLeftBackgroundResource(resid);
	}

	public TextView getRightText() {
		return containerView.getRightTitleBar();
	}

	public void setRightBackgroundResource(int resid) {
		if (resid != 0)
			containerView.setRightBackgroundResource(resid);
	}

	public void setMiddleBackgroundResource(int resid) {
		if (resid != 0)
			containerView.setMiddleBackgroundResource(resid);
	}

	public void setRightPadding(int Left, int Top, int Right, int Bottom) {
		containerView.setRightPadding(Left, Top, Right, Bottom);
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

	public void hideSoftInputView() {
		InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		// Skips the call when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN. It
		// needs a focused view, because that view's window token names the window to hide the
		// keyboard from; with no focus, nothing happens.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * Whatever the first call does, the hide call with flags 0 runs last, so the keyboard for
	 * view's window ends up hidden.
	 */
	public void HideInputToken(View view){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//显示或者隐藏键盘
		imm.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
		//强制隐藏键盘
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	private class InternalReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Intents without an action are dropped before reaching handleReceiver, so overrides
			// get a non-null getAction().
			if (intent != null && intent.getAction() != null) {
				handleReceiver(context, intent);
			}
		}
	}

	/**
	 * Each call registers the same receiver again with a new filter for the given actions, and a
	 * null array registers nothing. Registration goes through LocalBroadcastManager, so only
	 * broadcasts sent through it in this process arrive.
	 */
	protected final void registerReceiver(String[] actions) {
		if (actions != null) {
			IntentFilter filter = new IntentFilter();
			for (String action : actions) {
				filter.addAction(action);
			}
			if (internalReceiver == null) {
				internalReceiver = new InternalReceiver();
			}
			LocalBroadcastManager.getInstance(mContext).registerReceiver(internalReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		KLApplication.removeActivity(this.getClass().getName());
		// Unregister failures are logged and ignored so the keyboard hiding and super.onDestroy
		// still run.
		try {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(internalReceiver);
		} catch (Exception e) {
			LogUtil.e("unregisterReceiver exception");
		}
		hideSoftInputView();
		super.onDestroy();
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
		intent.setClass(this, cls);
		startActivity(intent);
	}

	/**
	 * Hook for the actions registered through registerReceiver; the default ignores them.
	 */
	protected void handleReceiver(Context context, Intent intent) {

	}

	@Override
	public void onLowMemory() {
		showToast("当前应用已经内存不足，请注意。。。");
		super.onLowMemory();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics session tracking; onPause and onResume calls are paired through these
		// two overrides.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// KLApplication's stored context is switched to whichever activity resumed last.
		KLApplication.setContext(mContext);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	protected void showToast(String msg) {
		ToastUtils.showMessage(msg);
	}

	/**
	 * Only one dialog is tracked at a time; each new dialog replaces this reference.
	 */
	private ProgressDialog mpDialog;

	/**
	 * 显示带有旋转中的进度条的dialog
	 *
	 * @param msg
	 *            内容
	 */
	public void showDialogByStr(String msg) {
		// Dismisses any showing dialog first, so the old one is not left on screen when the field
		// is overwritten.
		dimissDialog();
		mpDialog = new ProgressDialog(this);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage(msg);
		mpDialog.setIndeterminate(true);
		mpDialog.setCancelable(false);
		mpDialog.setCanceledOnTouchOutside(true);
		// Skips show() while the activity is finishing, because its window may be going away; the
		// dialog is still built and kept in mpDialog.
		if (!isFinishing()) {
			mpDialog.show();
		}
	}

	/**
	 * 显示带有旋转中的进度条的dialog
	 *
	 * @param msgId
	 *            内容id
	 */
	public void showDialogByRes(int msgId) {
		showDialogByStr(getString(msgId));
	}

	/**
	 * dimiss进度条
	 */
	public void dimissDialog() {
		try {
			// The reference is cleared only when the dialog was showing, so a dialog built but
			// never shown stays in mpDialog until it is replaced. Exceptions from dismiss are
			// printed and ignored.
			if (mpDialog != null && mpDialog.isShowing()) {
				mpDialog.dismiss();
				mpDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setStringValueByKey(String key) {
		// Stores an empty string under key followed by the current user's FUID, so the cleared
		// value is per user; for key k and FUID u, the stored key is k+u.
		SharedPreferencesUtil.setStringValueByKey(key + UserUtil.getFUID(), "");
	}

	/**
	 * isDown picks the refresh wording (true) or the load wording (false) on the matching loading
	 * layout. The last-updated label is filled only when isDown is true and tag is non-empty, e.g.
	 * tag T gives 上次刷新时间T; otherwise it is set to empty.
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
		// Formats the current time with date and time, abbreviated for the device locale, then
		// saves it under key and returns the same string, which fits as setTextLabel's tag.
		String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		SharedPreferencesUtil.setStringValueByKey(key, label);
		return label;
	}

	protected void sendEmptyMessage(Handler handler, int what) {
		// Passes through with no null check, unlike the fragment version, so a null handler throws
		// NullPointerException.
		handler.sendEmptyMessage(what);
	}
}
