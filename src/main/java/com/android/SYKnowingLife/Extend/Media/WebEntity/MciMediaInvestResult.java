/*
 * Holds two ids and a text. Unlike the other entities here, the ids are typed as java.util.UUID
 * rather than String, so whatever fills them must produce UUID values.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.util.UUID;

public class MciMediaInvestResult {

	private UUID FNQID;
	
	private UUID FNQIID;
	
	private String FText;

	public UUID getFNQID() {
		return FNQID;
	}

	public void setFNQID(UUID fNQID) {
		FNQID = fNQID;
	}

	public UUID getFNQIID() {
		return FNQIID;
	}

	public void setFNQIID(UUID fNQIID) {
		FNQIID = fNQIID;
	}

	public String getFText() {
		return FText;
	}

	public void setFText(String fText) {
		FText = fText;
	}
	
}
