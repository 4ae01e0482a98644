/*
 * Key strings for the last-fetch times of site lists, directories, modules, recommendations,
 * dictionaries, remarks and site members, each equal to its constant name. Int codes give 1 for
 * subscribing and 2 for unsubscribing, plus three site types whose values 2, 4 and 5 match
 * MediaConstant's localSiteType, recommendSiteType and interestSiteType.
 */
package com.android.SYKnowingLife.Extend.Media.Bean;

public class SiteConstant {

	 public static final String FSiteListLastGetTime = "FSiteListLastGetTime";
	 
	 public static final String FSiteDirLastGetTime = "FSiteDirLastGetTime";
	 
	 public static final String GetCcModulelastGetTime = "GetCcModulelastGetTime";
	 
	 public static final String GetCcRecommendlastGetTime = "GetCcRecommendlastGetTime";
	 
	 public static final String GetCcDataDictlastGetTime = "GetCcDataDictlastGetTime";
	 
	 public static final String GetCcRemarkListlastGetTime = "GetCcRemarkListlastGetTime";

	 public static final String FSiteMemberLastGetTime = "FSiteMemberLastGetTime";
	 
	 public static final String FSiteMemberRelLastGetTime = "FSiteMemberRelLastGetTime";
	 
	 public static final String FSiteMemberCollectLastGetTime = "FSiteMemberCollectLastGetTime";
	 
	 public static final int SUBSCRIPTION = 1;
	 
	 public static final int UNSUBSCRIPTION = 2;
	 
	 public static final int LOCALSITETYPE = 2;
	 
	 public static final int RECOMMENDSITETYPE = 4;
	 
	 public static final int INTERESTSITETYPE = 5;
}
