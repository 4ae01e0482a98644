/*
 * Serializable bean carrying one member's full contact record: identity and directory keys,
 * profile text, nine separate phone fields, household data, and helper fields for search matching
 * and A-Z sorting. Every field is private and reached only through a plain getter and setter that
 * store or return the value unchanged, with no validation, copying or cross-field updates. Because
 * no field is transient, search state such as keyWord, MatchIndex and sortLetters is written out
 * along with the record when an instance is serialized.
 */
package com.android.SYKnowingLife.Extend.Contact.LocalBean;

import java.io.Serializable;

/** 成员关系明细信息实体类 */
public class SiteMemberDetail implements Serializable {
	/**
	 * Fixed stream version ID, so adding or removing fields keeps older serialized records
	 * readable, with missing fields left at their defaults; changing this value makes them
	 * unreadable.
	 */
	private static final long serialVersionUID = 5624486495238393580L;
	/** 成员地址 */
	private String FAddress;
	/**
	 * Plain int fields default to 0 when never set, so a 0 cannot be told apart from an absent
	 * value.
	 */
	private int FAverCons;
	private int FAverScore;
	private String FBlookType;
	private String FCarNumber;
	private String FCName;
	private String FEmail;
	private String FFavorite;
	private String FHeadBackURL;
	private boolean FIsDeleted;
	private String FMemo;
	private String FMSN;
	private int FOrderNo;
	/**
	 * FRightCode and FPhoneRightCode are independent ints; setting one leaves the other unchanged,
	 * and both start at 0.
	 */
	private int FRightCode;
	private int FPhoneRightCode; // 通讯权限码
	/**
	 * Stored as a boolean, so it defaults to false until set.
	 */
	private boolean FNID;
	private boolean FIsOpenRemark; // 是否允许备注名
	private String FPosXY;
	private String FQQ;
	private String FSex;
	private String FSDID;
	private String FSCode;
	private String FName;
	private String FHeadURL;
	private String FHeadBigURL;
	private String FSMID;
	private String FJob;
	private String FCardID;

	private boolean FIsHouseHolders; // 是否户主 true是 false否
	/**
	 * No check keeps FLiveType within the listed codes; any int is stored.
	 */
	private int FLiveType; // 0:户籍 1：租赁 2：租住。
	/**
	 * As with FLiveType, any int is accepted, and the default 0 coincides with the first code the
	 * comment lists.
	 */
	private int FRelation; // 户主关系：0:户主1:子女2:父母3:配偶
	private String FSKill;// 特长字段
	/**
	 * Kept separately from the phone fields below; nothing in this class derives it from them, so
	 * callers must set it themselves.
	 */
	private String FShowPhoneNumber;// 拨打的电话号码
	private String FSiteName;// 团队名字

	/**
	 * These nine phone strings, through FXTPhone, are independent and may each be null; nothing
	 * here merges or picks among them.
	 */
	private String FPhone; // 电话
	private String FMPhone; // 手机
	private String FUPhone; // 单位
	private String FTPhone; // 特制

	private String FOPhone; // 其他
	private String FHPhone; // 家庭

	private String FXPhone; // 校讯
	private String FXUPhone; // 校讯单位
	private String FXTPhone; // 校训特制

	private String keyWord;// 关键字
	/**
	 * Int that stays 0 until a caller stores a search item type.
	 */
	private int FSearchPYType;// 搜索项
	private String FJobFirstPY;// 首字母(搜索大写)
	/**
	 * MatchIndex and MatchLength start at -1, a value no string index or length can take, and keep
	 * it until a setter records a match; readers can test for -1 to spot an item with no recorded
	 * match.
	 */
	private int MatchIndex = -1;
	private int MatchLength = -1;
	private boolean FIsCollect;// 是否加入通信录
	/**
	 * FFirstPY and FPinYin are stored as given; no method here converts names to pinyin or keeps
	 * them in step with FName.
	 */
	private String FFirstPY; // 汉字转成拼音时的拼音的原始拼音
	private String FPinYin;// 主要用于搜索

	/** 以下字段用于A-Z拼音排序显示 */
	private String sortLetters; // 显示数据拼音的首字母
	
	/**
	 * FMicroUrl and FIsShowUrl are set independently; the flag does not clear or hide the stored
	 * address within this class.
	 */
	private String FMicroUrl;        //微站地址 微站号
		
	private boolean FIsShowIntro;    //是否显示个人简介

	private boolean FIsShowUrl;      //是否显示微站地址
	
	private boolean FIsRemark;		 //是否被别人备注，默认为false

	/**
	 * Text counterpart of the numeric FRelation; setting either one never updates the other, so
	 * callers must keep them consistent.
	 */
	private String FRelationStr;
	
	public String getFCardID() {
		return FCardID;
	}

	public void setFCardID(String fCardID) {
		FCardID = fCardID;
	}

	public boolean isFIsHouseHolders() {
		return FIsHouseHolders;
	}

	public void setFIsHouseHolders(boolean fIsHouseHolders) {
		FIsHouseHolders = fIsHouseHolders;
	}

	public int getFLiveType() {
		return FLiveType;
	}

	public void setFLiveType(int fLiveType) {
		FLiveType = fLiveType;
	}

	public int getFRelation() {
		return FRelation;
	}

	public void setFRelation(int fRelation) {
		FRelation = fRelation;
	}

	public String getFSKill() {
		return FSKill;
	}

	public void setFSKill(String fSKill) {
		FSKill = fSKill;
	}

	public String getFShowPhoneNumber() {
		return FShowPhoneNumber;
	}

	public void setFShowPhoneNumber(String fShowPhoneNumber) {
		FShowPhoneNumber = fShowPhoneNumber;
	}

	public String getFSiteName() {
		return FSiteName;
	}

	public void setFSiteName(String fSiteName) {
		FSiteName = fSiteName;
	}

	public String getFPhone() {
		return FPhone;
	}

	public void setFPhone(String fPhone) {
		FPhone = fPhone;
	}

	public String getFMPhone() {
		return FMPhone;
	}

	public void setFMPhone(String fMPhone) {
		FMPhone = fMPhone;
	}

	public String getFUPhone() {
		return FUPhone;
	}

	public void setFUPhone(String fUPhone) {
		FUPhone = fUPhone;
	}

	public String getFTPhone() {
		return FTPhone;
	}

	public void setFTPhone(String fTPhone) {
		FTPhone = fTPhone;
	}

	public String getFOPhone() {
		return FOPhone;
	}

	public void setFOPhone(String fOPhone) {
		FOPhone = fOPhone;
	}

	public String getFHPhone() {
		return FHPhone;
	}

	public void setFHPhone(String fHPhone) {
		FHPhone = fHPhone;
	}

	public String getFXPhone() {
		return FXPhone;
	}

	public void setFXPhone(String fXPhone) {
		FXPhone = fXPhone;
	}

	public String getFXUPhone() {
		return FXUPhone;
	}

	public void setFXUPhone(String fXUPhone) {
		FXUPhone = fXUPhone;
	}

	public String getFXTPhone() {
		return FXTPhone;
	}

	public void setFXTPhone(String fXTPhone) {
		FXTPhone = fXTPhone;
	}

	/**
	 * Null until setKeyWord is called; nothing here computes it.
	 */
	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public int getFSearchPYType() {
		return FSearchPYType;
	}

	public void setFSearchPYType(int fSearchPYType) {
		FSearchPYType = fSearchPYType;
	}

	public String getFJobFirstPY() {
		return FJobFirstPY;
	}

	public void setFJobFirstPY(String fJobFirstPY) {
		FJobFirstPY = fJobFirstPY;
	}

	/**
	 * Returns -1 unless setMatchIndex has stored another value.
	 */
	public int getMatchIndex() {
		return MatchIndex;
	}

	public void setMatchIndex(int matchIndex) {
		MatchIndex = matchIndex;
	}

	/**
	 * Returns -1 unless setMatchLength has stored another value.
	 */
	public int getMatchLength() {
		return MatchLength;
	}

	public void setMatchLength(int matchLength) {
		MatchLength = matchLength;
	}

	public boolean isFIsCollect() {
		return FIsCollect;
	}

	public void setFIsCollect(boolean fIsCollect) {
		FIsCollect = fIsCollect;
	}

	public String getFFirstPY() {
		return FFirstPY;
	}

	public void setFFirstPY(String fFirstPY) {
		FFirstPY = fFirstPY;
	}

	public String getFPinYin() {
		return FPinYin;
	}

	public void setFPinYin(String fPinYin) {
		FPinYin = fPinYin;
	}

	/**
	 * Returns the stored letter string unchanged; no method here derives it from FPinYin or FName,
	 * so it is null until set.
	 */
	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getFAddress() {
		return FAddress;
	}

	public void setFAddress(String fAddress) {
		FAddress = fAddress;
	}

	public int getFAverCons() {
		return FAverCons;
	}

	public void setFAverCons(int fAverCons) {
		FAverCons = fAverCons;
	}

	public int getFAverScore() {
		return FAverScore;
	}

	public void setFAverScore(int fAverScore) {
		FAverScore = fAverScore;
	}

	public String getFBlookType() {
		return FBlookType;
	}

	public void setFBlookType(String fBlookType) {
		FBlookType = fBlookType;
	}

	public String getFCarNumber() {
		return FCarNumber;
	}

	public void setFCarNumber(String fCarNumber) {
		FCarNumber = fCarNumber;
	}

	public String getFCName() {
		return FCName;
	}

	public void setFCName(String fCName) {
		FCName = fCName;
	}

	public String getFEmail() {
		return FEmail;
	}

	public void setFEmail(String fEmail) {
		FEmail = fEmail;
	}

	public String getFFavorite() {
		return FFavorite;
	}

	public void setFFavorite(String fFavorite) {
		FFavorite = fFavorite;
	}

	public String getFHeadBackURL() {
		return FHeadBackURL;
	}

	public void setFHeadBackURL(String fHeadBackURL) {
		FHeadBackURL = fHeadBackURL;
	}

	public boolean isFIsDeleted() {
		return FIsDeleted;
	}

	public void setFIsDeleted(boolean fIsDeleted) {
		FIsDeleted = fIsDeleted;
	}

	public String getFMemo() {
		return FMemo;
	}

	public void setFMemo(String fMemo) {
		FMemo = fMemo;
	}

	public String getFMSN() {
		return FMSN;
	}

	public void setFMSN(String fMSN) {
		FMSN = fMSN;
	}

	public int getFOrderNo() {
		return FOrderNo;
	}

	public void setFOrderNo(int fOrderNo) {
		FOrderNo = fOrderNo;
	}

	public int getFPhoneRightCode() {
		return FPhoneRightCode;
	}

	public void setFPhoneRightCode(int fPhoneRightCode) {
		FPhoneRightCode = fPhoneRightCode;
	}

	public String getFPosXY() {
		return FPosXY;
	}

	public void setFPosXY(String fPosXY) {
		FPosXY = fPosXY;
	}

	public String getFQQ() {
		return FQQ;
	}

	public void setFQQ(String fQQ) {
		FQQ = fQQ;
	}

	public int getFRightCode() {
		return FRightCode;
	}

	public void setFRightCode(int fRightCode) {
		FRightCode = fRightCode;
	}

	public String getFSex() {
		return FSex;
	}

	public void setFSex(String fSex) {
		FSex = fSex;
	}

	public String getFSDID() {
		return FSDID;
	}

	public void setFSDID(String fSDID) {
		FSDID = fSDID;
	}

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public String getFHeadURL() {
		return FHeadURL;
	}

	public void setFHeadURL(String fHeadURL) {
		FHeadURL = fHeadURL;
	}

	public String getFHeadBigURL() {
		return FHeadBigURL;
	}

	public void setFHeadBigURL(String fHeadBigURL) {
		FHeadBigURL = fHeadBigURL;
	}

	public String getFSMID() {
		return FSMID;
	}

	public void setFSMID(String fSMID) {
		FSMID = fSMID;
	}

	public String getFJob() {
		return FJob;
	}

	public void setFJob(String fJob) {
		FJob = fJob;
	}

	public boolean isFNID() {
		return FNID;
	}

	public void setFNID(boolean fNID) {
		FNID = fNID;
	}

	public boolean isFIsOpenRemark() {
		return FIsOpenRemark;
	}

	public void setFIsOpenRemark(boolean fIsOpenRemark) {
		FIsOpenRemark = fIsOpenRemark;
	}

	public boolean isFIsShowIntro() {
		return FIsShowIntro;
	}

	public void setFIsShowIntro(boolean fIsShowIntro) {
		FIsShowIntro = fIsShowIntro;
	}

	public boolean isFIsShowUrl() {
		return FIsShowUrl;
	}

	public void setFIsShowUrl(boolean fIsShowUrl) {
		FIsShowUrl = fIsShowUrl;
	}

	public boolean isFIsRemark() {
		return FIsRemark;
	}

	public void setFIsRemark(boolean fIsRemark) {
		FIsRemark = fIsRemark;
	}

	public String getFMicroUrl() {
		return FMicroUrl;
	}

	public void setFMicroUrl(String fMicroUrl) {
		FMicroUrl = fMicroUrl;
	}

	/**
	 * Stores the string as given, including null.
	 */
	public void setFRelationStr(String string) {
		FRelationStr = string;
	}

	public String getFRelationStr() {
		return FRelationStr;
	}
	
}
