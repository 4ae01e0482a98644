/*
 * Downloads one site's directory and member data page by page from the web service into the local
 * contact database, then signals completion. startDownLoad sets the directory start time and
 * requests the first directory page. Each response is parsed and saved on a pooled worker thread,
 * which requests the next page while pages come back full and then starts the member phase through
 * startDownLoadMemberTask. The member phase pages the same way and finishes through
 * onDownLoadComplete, which forwards to the DownloadListener. pageIndex, lastUpdateTime and
 * downloadType are shared between callbacks and workers, and setSiteListItem must be called before
 * any download method because each of them reads item.
 */
package com.android.SYKnowingLife.Extend.Contact.DownLoadTask;

import android.content.Context;
import android.text.TextUtils;

import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Net.WebService.WebService;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteDir;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteDirData;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMember;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMemberData;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载群
 */
public class DownLoadTask implements onCompeteListener {
	/**
	 * 下载类型
	 */
	enum DownLoadType {
		/** 下载目录 */
		DIR,
		/** 下载成员 */
		MEMBER
	}

	private Context mContext;

	/**
	 * Records which phase was requested last, so continueDownLoad can reissue it; it is set each
	 * time a directory or member request is built.
	 */
	private DownLoadType downloadType;
	// 分页大小
	private static final int pageSize = 1000;
	private final int TIMEOUT = 50000;

	/**
	 * Start time sent with each directory request: empty on a forced re-download, otherwise the
	 * stored last get time.
	 */
	private String lastUpdateDirTime;
	private String lastUpdateMemberTime;

	private DownloadListener downloadListener;

	/**
	 * Serves both as the member request action and as the tag onSuccess matches, so changing it
	 * while a member request is pending makes that response match neither branch.
	 */
	private String siteDataActionName;

	private SiteListItem item;

	/**
	 * Zero-based page number sent with each request; it grows after each full page and goes back
	 * to 0 when a phase ends.
	 */
	private int pageIndex = 0;

	/**
	 * Server time taken from the first page's message in the current phase; it is saved as the
	 * last get time when the phase ends and then cleared.
	 */
	private String lastUpdateTime = "";

	private int taskIndex = 0;

	private ExecutorService threadService = Executors.newCachedThreadPool();

	public DownLoadTask(Context mContext) {
		this.mContext = mContext;
		siteDataActionName = "GetSiteData";
	}

	public void setDownloadListener(DownloadListener lis) {
		downloadListener = lis;
	}

	public void setSiteListItem(SiteListItem item) {
		this.item = item;
	}

	public SiteListItem getItem() {
		return item;
	}

	public void setSiteDataActionName(String siteDataActionName) {
		this.siteDataActionName = siteDataActionName;
	}

	public String getSiteDataActionName() {
		return siteDataActionName;
	}

	public void setTaskIndex(int taskIndex) {
		this.taskIndex = taskIndex;
	}

	public int getTaskIndex() {
		return taskIndex;
	}

	/**
	 * Derives the download type sent to the server: IType 0, 5 or 6 gives 1, and any other IType,
	 * for example 3, gives 2.
	 */
	private int getDownType() {
		if ((item.getIType() == 0) || (item.getIType() == 5) || (item.getIType() == 6))
			return 1;
		return 2;
	}

	public void startDownLoad() {

		// A forced re-download clears the stored directory time and the local directories, so
		// paging restarts from page 0.
		if (item.isFIsNeedRedown()) {
			lastUpdateDirTime = "";
			pageIndex = 0;
			ContactSQLManager.getInstance().updateFDirLastGetTimeBySiteCode(lastUpdateDirTime, item.getFSCode(),
					item.getIType());
			ContactSQLManager.getInstance().deleteSiteDir(item.getFSCode());
		} else {
			// pageIndex is left unchanged here, so a resumed directory download continues at the
			// current page.
			lastUpdateDirTime = ContactSQLManager.getInstance().getFSiteDirLastGetTime(item.getFSCode(),
					item.getIType());

		}
		startDownLoadDir();

	}

	/**
	 * Resumes after an error by reissuing the phase recorded in downloadType; before any request
	 * downloadType is null, which takes the member branch.
	 */
	public void continueDownLoad() {
		if (downloadType == DownLoadType.DIR) {
			startDownLoad();
		} else {
			startDownLoadMember();
		}
	}

	private void startDownLoadDir() {
		System.gc();

		// Positional arguments that go with ContactWebParam.paraGetSiteDir; the boolean is true
		// only when the site type is 2.
		Object[] arrParam = { item.getFSCode(), getDownType(), item.getFOldRightCode(), item.getFDataRightCode(),
				item.getFSiteType() == 2, lastUpdateDirTime, pageIndex, pageSize };
		this.downloadType = DownLoadType.DIR;

		WebService webService = new WebService(mContext, new WebNetListener());
		// onSuccess matches the tag "GetSiteDir" to route this response to SaveMemberDirTask.
		KLApplication.getInstance().doRequest(mContext, "GetSiteDir", ContactWebParam.paraGetSiteDir,
				arrParam, TIMEOUT, webService, webService);
	}

	/**
	 * 开始下载群成员信息
	 * 
	 */
	public void startDownLoadMemberTask() {
		// A forced re-download clears the member time and the site's local members; pageIndex is
		// already 0 because the directory phase resets it before calling this method.
		if (item.isFIsNeedRedown()) {
			lastUpdateMemberTime = "";
			ContactSQLManager.getInstance().updateFMemberLastUpdateTimeBySiteCode(lastUpdateDirTime, item.getFSCode(),
					item.getIType());
			ContactSQLManager.getInstance().deleteSiteMember(item.getFSCode());
		} else {
			lastUpdateMemberTime = ContactSQLManager.getInstance().getFSiteMemberLastGetTime(item.getFSCode(),
					item.getIType());
		}

		startDownLoadMember();

	}

	private void startDownLoadMember() {
		System.gc();
		this.downloadType = DownLoadType.MEMBER;
		// 获取群的目录
		List<String> lSites = new ArrayList<String>();
		int type = getDownType();
		// The directory list is read from the database that the directory phase just filled, and
		// it is sent with every member page.
		lSites = ContactSQLManager.getInstance().getSiteDirList(item.getFSCode());
		Object[] arrParam = { item.getFSCode(), type, item.getFOldRightCode(), item.getFDataRightCode(),
				item.getFSiteType() == 2, lSites, lastUpdateMemberTime, pageIndex, pageSize };

		WebService webService = new WebService(mContext, new WebNetListener());
		KLApplication.getInstance().doRequest(mContext, getSiteDataActionName(), ContactWebParam.paraGetSiteData,
				arrParam, TIMEOUT, webService, webService);
	}

	private class WebNetListener implements WebService.NetListener {
		@Override
		public synchronized void onSuccess(String mTag, MciResult response) {
			if (mTag.equals("GetSiteDir")) {
				// Only the first page's message is kept, so later pages of the same phase cannot
				// replace the time that gets saved.
				if (pageIndex == 0 && !TextUtils.isEmpty(response.getMsg())) {
					lastUpdateTime = response.getMsg();
				}
				// Saving runs on the pool so the callback returns at once; the worker then decides
				// whether to request another page.
				threadService.execute(new SaveMemberDirTask(response));

			} else if (mTag.equals(getSiteDataActionName())) {
				if ((pageIndex == 0) && !TextUtils.isEmpty(response.getMsg())) {
					lastUpdateTime = response.getMsg();
				}
				threadService.execute(new SaveMemberDataTask(response, item, DownLoadTask.this));
			}
		}

		@Override
		public synchronized void onFailed(String mTag, String errorMsg) {
			// A toast appears only when error text is given, but the listener is told of the error
			// either way.
			if (errorMsg != null)
				ToastUtils.showMessage("下载出错");
			if (downloadListener != null) {
				downloadListener.onDownLoadError();
			}
		}
	}

	private class SaveMemberDirTask implements Runnable {
		private MciResult response;

		public SaveMemberDirTask(MciResult response) {
			this.response = response;
		}

		@Override
		public void run() {
			Type zipType = new TypeToken<MciSiteDirData>() {
			}.getType();
			RequestHelper.pharseZipResult(response, zipType);
			MciSiteDirData mciSiteDirData = (MciSiteDirData) response.getContent();

			if (mciSiteDirData != null) {
				ContactSQLManager.getInstance().insertSiteDir(mciSiteDirData, response.getMsg(), item.getFSCode(),
						true);
				List<MciSiteDir> siteDirList = mciSiteDirData.getLDirs();
				// A page of exactly pageSize (1000) items means more may follow. For 2500
				// directories, pages 0 and 1 are full and page 2 holds 500, which ends the phase;
				// with exactly 2000, page 2 comes back shorter or empty and ends it.
				if (siteDirList != null && siteDirList.size() == pageSize) {
					pageIndex++;
					startDownLoadDir();

				} else {
					// At the end of the phase the first page's server time is saved as the
					// directory last get time, and progress 50 is reported before the member phase
					// starts.
					ContactSQLManager.getInstance().updateFDirLastGetTimeBySiteCode(lastUpdateTime, item.getFSCode(),
							item.getIType());
					pageIndex = 0;
					lastUpdateTime = "";
					if (downloadListener != null) {
						downloadListener.onProgress(50);
					}
					startDownLoadMemberTask();
				}
			} else {
				// Null content is handled like a final page: the time is saved and the member
				// phase still starts.
				LogUtil.e("DownLoadTask", "no update.");
				ContactSQLManager.getInstance().updateFDirLastGetTimeBySiteCode(lastUpdateTime, item.getFSCode(),
						item.getIType());
				pageIndex = 0;
				lastUpdateTime = "";
				if (downloadListener != null) {
					downloadListener.onProgress(50);
				}
				startDownLoadMemberTask();
			}
		}
	}

	private class SaveMemberDataTask implements Runnable {
		private MciResult response;

		private SiteListItem siteItem;

		private onCompeteListener listener;

		public SaveMemberDataTask(MciResult response, SiteListItem item, onCompeteListener lis) {
			this.response = response;
			// Completion goes through this listener; DownLoadTask passes itself, so the call
			// reaches the outer DownloadListener.
			listener = lis;

			siteItem = item;
		}

		@Override
		public void run() {
			Type zipType = new TypeToken<MciSiteMemberData>() {
			}.getType();
			RequestHelper.pharseZipResult(response, zipType);
			MciSiteMemberData mciSiteMemberData = (MciSiteMemberData) response.getContent();
			if (mciSiteMemberData != null) {
				ContactSQLManager.getInstance().insertMemberData(siteItem.getFName(), mciSiteMemberData,
						response.getMsg(), true);
				// After each saved member page, the site's old right code is set from its current
				// data right code.
				ContactSQLManager.getInstance().updateOldRighteCodeBySiteCode(siteItem.getFSCode(),
						siteItem.getFDataRightCode());

				List<MciSiteMember> siteMemberList = mciSiteMemberData.getLMembers();
				// The same paging rule as the directory phase: a full page of 1000 members
				// requests the next page.
				if (siteMemberList != null && siteMemberList.size() == pageSize) {
					pageIndex++;
					startDownLoadMember();
				} else {
					ContactSQLManager.getInstance().updateFMemberLastUpdateTimeBySiteCode(lastUpdateTime,
							siteItem.getFSCode(), siteItem.getIType());
					pageIndex = 0;
					lastUpdateTime = "";
					if (listener != null) {
						listener.onDownLoadComplete();
					}
				}
			} else {
				// Null content ends the member phase like a final page and still reports
				// completion.
				LogUtil.e("DownLoadTask", "no update.");
				ContactSQLManager.getInstance().updateFMemberLastUpdateTimeBySiteCode(lastUpdateTime,
						siteItem.getFSCode(), siteItem.getIType());
				pageIndex = 0;
				lastUpdateTime = "";
				if (listener != null) {
					listener.onDownLoadComplete();
				}
			}
		}
	}

	@Override
	public void onDownLoadComplete() {
		// Reached from SaveMemberDataTask on a pool thread, so DownloadListener callbacks run off
		// the thread that started the download.
		this.onComplete();
	}

	private void onComplete() {
		if (downloadListener != null) {
			downloadListener.onDownLoadComplete();
		}
	}

	/**
	 * Callbacks for whoever owns the download; the shown code calls onProgress only with 50, when
	 * the directory phase ends.
	 */
	public interface DownloadListener {
		/** 下载成功 */
		void onDownLoadComplete();

		/** 文件下载中 */
		void onProgress(int progress);

		/** 下载失败 */
		void onDownLoadError();

		/** 数据更新 */
		void onUpdate(Object data);

	}
}
