/*
 * Holds one member record as plain fields with a getter and setter each, and no behaviour: setters
 * store their argument unchanged and getters return it, so the values are only as consistent as
 * the caller makes them. MciSiteMemberData and MciUserMemberCollect carry instances in lists, and
 * each instance can hold its own list of MciSiteMemberPhone entries. Boolean getters here use the
 * is prefix, unlike MciSiteMembProp and parts of SiteListItem, which use get.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

import java.util.List;

public class MciSiteMember
{
	/**
	 * FIsCollect is declared apart from the other fields but behaves the same way; it stays false
	 * until setFIsCollect is called.
	 */
	private boolean FIsCollect;
	public boolean isFIsCollect()
	{
		return FIsCollect;
	}

	public void setFIsCollect(boolean fIsCollect)
	{
		FIsCollect = fIsCollect;
	}

	private String FAddress;
	private int FAverCons;
	private int FAverScore;
	private String FBlookType;
	private String FCName;
	private String FCarNumber;
	private String FEmail;
	private String FFavorite;
	private String FHeadBackURL;
	private String FHeadBigURL;
	private String FHeadURL;
	private boolean FIsDeleted;
	private boolean FIsOpenRemark;
	private boolean FIsRemark;
	private boolean FIsShowIntro;
	private boolean FIsShowUrl;
	private String FJob;
	private String FMemo;
	private String FMicroUrl;
	private String FMSN;
	private String FName;
	/**
	 * FNID is a boolean, not a string like FSMID or FSDID, and its getter is isFNID.
	 */
	private boolean FNID;
	private int FOrderNo;
	/**
	 * FPhoneRightCode and FRightCode are separate ints; no method here derives one from the other,
	 * so each must be set on its own.
	 */
	private int FPhoneRightCode;
	/**
	 * FPosXY is kept as one string; nothing in this class splits or checks it.
	 */
	private String FPosXY;
	private String FQQ;
	private int FRightCode;
	private String FSCode;
	private String FSDID;
	private String FSex;
	private String FSMID;
	private String FCardID;
	private boolean FIsHouseHolders;
	private int FLiveType;
	/**
	 * FRelation and FRelationStr are set by separate setters and nothing ties them together, so a
	 * caller that changes one must also update the other to keep them matching.
	 */
	private int FRelation;
	private String FRelationStr;
	private String FSKill;
	
	/**
	 * Starts as null, not as an empty list, so readers must check for null before iterating.
	 */
	private List<MciSiteMemberPhone> LSiteMemberPhones;
	
	public String getFAddress(){
		return FAddress;
	}
	public void setFAddress(String value){
		FAddress = value;
	}
	public int getFAverCons(){
		return FAverCons;
	}
	public void setFAverCons(int value){
		FAverCons = value;
	}
	public int getFAverScore(){
		return FAverScore;
	}
	public void setFAverScore(int value){
		FAverScore = value;
	}
	public String getFBlookType(){
		return FBlookType;
	}
	public void setFBlookType(String value){
		FBlookType = value;
	}
	public String getFCarNumber(){
		return FCarNumber;
	}
	public void setFCarNumber(String value){
		FCarNumber = value;
	}
	public String getFCName(){
		return FCName;
	}
	public void setFCName(String value){
		FCName = value;
	}
	public String getFEmail(){
		return FEmail;
	}
	public void setFEmail(String value){
		FEmail = value;
	}
	public String getFFavorite(){
		return FFavorite;
	}
	public void setFFavorite(String value){
		FFavorite = value;
	}
	public String getFHeadBackURL(){
		return FHeadBackURL;
	}
	public void setFHeadBackURL(String value){
		FHeadBackURL = value;
	}
	public String getFHeadBigURL(){
		return FHeadBigURL;
	}
	public void setFHeadBigURL(String value){
		FHeadBigURL = value;
	}
	public String getFHeadURL(){
		return FHeadURL;
	}
	public void setFHeadURL(String value){
		FHeadURL = value;
	}
	public boolean isFIsDeleted(){
		return FIsDeleted;
	}
	public void setFIsDeleted(boolean value){
		FIsDeleted = value;
	}
	public boolean isFIsOpenRemark(){
		return FIsOpenRemark;
	}
	public void setFIsOpenRemark(boolean value){
		FIsOpenRemark = value;
	}
	public boolean isFIsRemark(){
		return FIsRemark;
	}
	public void setFIsRemark(boolean value){
		FIsRemark = value;
	}
	public boolean isFIsShowIntro(){
		return FIsShowIntro;
	}
	public void setFIsShowIntro(boolean value){
		FIsShowIntro = value;
	}
	public boolean isFIsShowUrl(){
		return FIsShowUrl;
	}
	public void setFIsShowUrl(boolean value){
		FIsShowUrl = value;
	}
	public String getFJob(){
		return FJob;
	}
	public void setFJob(String value){
		FJob = value;
	}
	public String getFMemo(){
		return FMemo;
	}
	public void setFMemo(String value){
		FMemo = value;
	}
	public String getFMicroUrl(){
		return FMicroUrl;
	}
	public void setFMicroUrl(String value){
		FMicroUrl = value;
	}
	public String getFMSN(){
		return FMSN;
	}
	public void setFMSN(String value){
		FMSN = value;
	}
	public String getFName(){
		return FName;
	}
	public void setFName(String value){
		FName = value;
	}
	public boolean isFNID(){
		return FNID;
	}
	public void setFNID(boolean value){
		FNID = value;
	}
	public int getFOrderNo(){
		return FOrderNo;
	}
	public void setFOrderNo(int value){
		FOrderNo = value;
	}
	public int getFPhoneRightCode(){
		return FPhoneRightCode;
	}
	public void setFPhoneRightCode(int value){
		FPhoneRightCode = value;
	}
	public String getFPosXY(){
		return FPosXY;
	}
	public void setFPosXY(String value){
		FPosXY = value;
	}
	public String getFQQ(){
		return FQQ;
	}
	public void setFQQ(String value){
		FQQ = value;
	}
	public int getFRightCode(){
		return FRightCode;
	}
	public void setFRightCode(int value){
		FRightCode = value;
	}
	public String getFSCode(){
		return FSCode;
	}
	public void setFSCode(String value){
		FSCode = value;
	}
	public String getFSDID(){
		return FSDID;
	}
	public void setFSDID(String value){
		FSDID = value;
	}
	public String getFSex(){
		return FSex;
	}
	public void setFSex(String value){
		FSex = value;
	}
	public String getFSMID(){
		return FSMID;
	}
	public void setFSMID(String value){
		FSMID = value;
	}
	/**
	 * Returns the stored list itself rather than a copy, so adding to or removing from the result
	 * changes this member's phones.
	 */
	public List<MciSiteMemberPhone> getLSiteMemberPhones(){
		return LSiteMemberPhones;
	}
	/**
	 * Keeps the caller's list by reference, so later changes the caller makes to that list show up
	 * here; passing null sets the field back to null.
	 */
	public void setLSiteMemberPhones(List<MciSiteMemberPhone> value){
		LSiteMemberPhones = value;
	}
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
	public String getFRelationStr() {
		return FRelationStr;
	}
	public void setFRelationStr(String fRelationStr) {
		this.FRelationStr = fRelationStr;
	}
	/**
	 * The getter and setter keep the FSKill spelling with a capital K, so name-based lookups must
	 * use it as written.
	 */
	public String getFSKill() {
		return FSKill;
	}
	public void setFSKill(String fSKill) {
		FSKill = fSKill;
	}

}
