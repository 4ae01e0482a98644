/*
 * Builds the lists for picking an area from region rows held by the AreaDatebaseManager singleton.
 * Each loader runs one getAreaInfo query, copies every returned MciRegionInfo into a new AreaInfo
 * field by field, and returns the copies after a leading "全部" entry, so a returned list is never
 * empty. Provinces are queried with the flag true and an empty parent id. Cities and counties pass
 * false and the given parent id, so those two give identical lists for the same id.
 */
package com.android.SYKnowingLife.Base.DataBase;

import com.android.SYKnowingLife.Base.LocalBean.AreaInfo;
import com.android.SYKnowingLife.Base.LocalBean.MciRegionInfo;

import java.util.ArrayList;

/***********地区维护***********/
public class AreaData {
	
	public static ArrayList<AreaInfo> loadProvice(String currentId) {
		AreaDatebaseManager database = AreaDatebaseManager.getInstance();
		ArrayList<MciRegionInfo> info = database.getAreaInfo(true, "");
		
		// The leading entry sets only a name and an empty FRID, and its other fields keep
		// AreaInfo's defaults, so code reading position 0 gets no region data.
		AreaInfo aInfo = new AreaInfo();
		aInfo.setFName("全部");
		aInfo.setFRID("");
		ArrayList<AreaInfo> Infos = new ArrayList<AreaInfo>();
		Infos.add(aInfo);
		
		// An empty result skips the loop, and both branches return the same list, which then holds
		// only the leading entry. For example, two regions give a list of three.
		if (info.size()>0) {
			// Seven fields are copied. The deleted flag is copied without filtering, so regions
			// marked deleted still appear in the list.
			for(int i = 0;i < info.size(); i++){
				MciRegionInfo rInfo = info.get(i);
				AreaInfo aInfo1 = new AreaInfo();
				aInfo1.setFFullName(rInfo.getFFullName());
				aInfo1.setFGradeCode(rInfo.getFGradeCode());
				aInfo1.setFIsDeleted(rInfo.getIsFIsDeleted());
				aInfo1.setFName(rInfo.getFName());
				aInfo1.setFOrderNo(rInfo.getFOrderNo());
				aInfo1.setFRID(rInfo.getFRID());
				aInfo1.setFUpRID(rInfo.getFUpRID());
				Infos.add(aInfo1);
			}
			return Infos;
		}else {
			return Infos;
		}
		
		
	}
	public static ArrayList<AreaInfo> loadCity(String sUpId) {
		
		AreaDatebaseManager database = AreaDatebaseManager.getInstance();
		// This is the same query as loadCounty, and only the parent id decides which child rows
		// come back.
		ArrayList<MciRegionInfo> info = database.getAreaInfo(false, sUpId);
		
		AreaInfo aInfo = new AreaInfo();
		aInfo.setFName("全部");
		aInfo.setFRID("");
		ArrayList<AreaInfo> Infos = new ArrayList<AreaInfo>();
		Infos.add(aInfo);
		if (info.size()>0) {
			
			for(int i = 0;i < info.size(); i++){
				MciRegionInfo rInfo = info.get(i);
				AreaInfo aInfo1 = new AreaInfo();
				aInfo1.setFFullName(rInfo.getFFullName());
				aInfo1.setFGradeCode(rInfo.getFGradeCode());
				aInfo1.setFIsDeleted(rInfo.getIsFIsDeleted());
				aInfo1.setFName(rInfo.getFName());
				aInfo1.setFOrderNo(rInfo.getFOrderNo());
				aInfo1.setFRID(rInfo.getFRID());
				aInfo1.setFUpRID(rInfo.getFUpRID());
				Infos.add(aInfo1);
			}
			return Infos;
			
		}else {
			return Infos;
		}
	}
	
	public static ArrayList<AreaInfo> loadCounty(String sUpId) {
		
		AreaDatebaseManager database = AreaDatebaseManager.getInstance();
		ArrayList<MciRegionInfo> info = database.getAreaInfo(false, sUpId);
		
		AreaInfo aInfo = new AreaInfo();
		aInfo.setFName("全部");
		aInfo.setFRID("");
		ArrayList<AreaInfo> Infos = new ArrayList<AreaInfo>();
		Infos.add(aInfo);
		if (info.size()>0) {
			
			for(int i = 0;i < info.size(); i++){
				MciRegionInfo rInfo = info.get(i);
				AreaInfo aInfo1 = new AreaInfo();
				aInfo1.setFFullName(rInfo.getFFullName());
				aInfo1.setFGradeCode(rInfo.getFGradeCode());
				aInfo1.setFIsDeleted(rInfo.getIsFIsDeleted());
				aInfo1.setFName(rInfo.getFName());
				aInfo1.setFOrderNo(rInfo.getFOrderNo());
				aInfo1.setFRID(rInfo.getFRID());
				aInfo1.setFUpRID(rInfo.getFUpRID());
				Infos.add(aInfo1);
			}
			return Infos;
			
		}else {
			return Infos;
		}
	}
	
}
