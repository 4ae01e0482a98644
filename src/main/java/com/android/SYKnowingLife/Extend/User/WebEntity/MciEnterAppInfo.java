/*
 * Groups two parts of one response: a list of MciFaceAdItem entries and a single MciVersionInfo.
 * The getters return the stored references unchanged, so either one is null if it was never set.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

import java.util.List;

/**
 * 首页行为
 *
 */
public class MciEnterAppInfo {
	/**
	 * 首页图片设置信息
	 */
	private List<MciFaceAdItem> LFaceAd; 
	
	/**
	 * 版本更新信息
	 */
	private MciVersionInfo OVersionInfo; 

	public List<MciFaceAdItem> getLFaceAd() {
		return LFaceAd;
	}

	public void setLFaceAd(List<MciFaceAdItem> lFaceAd) {
		LFaceAd = lFaceAd;
	}

	public MciVersionInfo getOVersionInfo() {
		return OVersionInfo;
	}

	public void setOVersionInfo(MciVersionInfo oVersionInfo) {
		OVersionInfo = oVersionInfo;
	} 
}
