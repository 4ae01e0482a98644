/*
 * Pairs a list of MciSiteMember entries with a list of MciSiteMembProp entries. The two lists are
 * set independently, start null and are kept by reference.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

import java.util.List;

public class MciUserMemberCollect
{
	private List<MciSiteMember> LCollectMember;
	private List<MciSiteMembProp> LSiteMemberProp;
	
	public List<MciSiteMember> getLCollectMember(){
		return LCollectMember;
	}
	public void setLCollectMember(List<MciSiteMember> value){
		LCollectMember = value;
	}
	public List<MciSiteMembProp> getLSiteMemberProp(){
		return LSiteMemberProp;
	}
	public void setLSiteMemberProp(List<MciSiteMembProp> value){
		LSiteMemberProp = value;
	}

}
