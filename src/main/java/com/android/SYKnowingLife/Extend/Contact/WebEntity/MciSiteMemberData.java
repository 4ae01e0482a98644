/*
 * Bundles two lists of the same MciSiteMember type, LChanges and LMembers. Both start null, and
 * the setters keep the given list references without copying them.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

import java.util.List;

public class MciSiteMemberData{

	private List<MciSiteMember> LChanges;
	private List<MciSiteMember> LMembers;
	
	public List<MciSiteMember> getLChanges(){
		return LChanges;
	}
	public void setLChanges(List<MciSiteMember> value){
		LChanges = value;
	}
	public List<MciSiteMember> getLMembers(){
		return LMembers;
	}
	public void setLMembers(List<MciSiteMember> value){
		LMembers = value;
	}
}
