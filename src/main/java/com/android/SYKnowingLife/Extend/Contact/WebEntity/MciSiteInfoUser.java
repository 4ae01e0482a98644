/*
 * Groups one site-list result: a last-fetch time string plus lists of joined sites, member
 * properties and recommended sites, each null until set. The class is not Serializable itself even
 * though MciSiteInfoJoin and MciSiteInfoRec are, so Java serialization rejects it as it stands.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

import java.util.List;

public class MciSiteInfoUser {
	private String FLastGetTime;
	private List<MciSiteInfoJoin> LJoinSites;
	private List<MciSiteMembProp> LMembProps;
	private List<MciSiteInfoRec> LRecSites;
	
	public void setFLastGetTime(String aFLastGetTime)
	{
		FLastGetTime = aFLastGetTime;
	}
	public String getFLastGetTime()
	{
		return FLastGetTime;
	}
	
	public void setLJoinSites(List<MciSiteInfoJoin> aLJoinSites)
	{
		LJoinSites = aLJoinSites;
	}
	public List<MciSiteInfoJoin> getLJoinSites()
	{
		return LJoinSites;
	}
	
	public void setLMembProps(List<MciSiteMembProp> aLMembProps)
	{
		LMembProps = aLMembProps;
	}
	public List<MciSiteMembProp> getLMembProps()
	{
		return LMembProps;
	}
	
	public void setLRecSites(List<MciSiteInfoRec> aLRecSites)
	{
		LRecSites = aLRecSites;
	}
	public List<MciSiteInfoRec> getLRecSites()
	{
		return LRecSites;
	}
}
