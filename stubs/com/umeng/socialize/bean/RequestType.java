// Stand-in for the share SDK's request type (com.umeng.socialize.bean.RequestType): the share service is not rebuilt here.
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
