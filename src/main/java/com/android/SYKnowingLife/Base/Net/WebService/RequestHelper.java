/*
 * Builds signed JSON request bodies and reshapes reply content. Both getJsonParamByObject
 * overloads serialize the parameters to JSON, store the MD5 of that JSON on the signature as its
 * parameter sign, and return the JSON. pharseZipResult rewrites a reply's content in place.
 */
package com.android.SYKnowingLife.Base.Net.WebService;

import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Signature.MciSignature;

import java.lang.reflect.Type;
import java.util.HashMap;

public class RequestHelper {

	private static final String EMPTY = "EMPTY";

	public static String getJsonParamByObject(MciSignature signature,
											  String[] arrParaName, Object[] arrParaValues) {
		// Returns the EMPTY marker without touching the signature. Otherwise values are read by
		// the names' indexes, so the values array must be at least as long as the names array.
		if (arrParaName == null && arrParaValues == null) {
			return EMPTY;
		}
		HashMap<String, Object> mMap = new HashMap<String, Object>();
		for (int i = 0; i < arrParaName.length; i++) {
			// Nulls are replaced in the caller's own array, so they serialize as empty strings.
			if (arrParaValues[i] == null) {
				arrParaValues[i] = "";
			}
			mMap.put(arrParaName[i], arrParaValues[i]);
		}
		String ActionParam = JsonUtil.toJson(mMap);

		String MD5ActionParam = StringUtils.volleyMD5(ActionParam);
		signature.setFParamSign(MD5ActionParam);
		return ActionParam;
	}

	public static String getJsonParamByObject(
			MciSignature signature, HashMap<String, Object> mMap) {
		if (mMap == null) {
			return EMPTY;
		}
		String ActionParam = JsonUtil.toJson(mMap);
		String MD5ActionParam = StringUtils.volleyMD5(ActionParam);
		signature.setFParamSign(MD5ActionParam);
		return ActionParam;
	}

	public static void pharseZipResult(MciResult response,
			Type zipType) {
		String contentStr = null;
		if (response.getZip()) {
			contentStr = Uncompress.getUncompress(response.getContent()
					.toString());// 解压
		} else {// 以json方式解析
			contentStr = JsonUtil.toJson(response.getContent());
		}
		// Without a target type the content stays as JSON text; otherwise that text is parsed into
		// zipType.
		if (zipType==null){
			response.setContent(contentStr);
		}else {
			response.setContent(JsonUtil.json2Any(contentStr, zipType));
		}
	}
}
