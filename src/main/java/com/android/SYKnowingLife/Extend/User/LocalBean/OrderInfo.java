/*
 * A plain holder for an order: a string id, a details string and an integer state, with one getter
 * and setter for each.
 */
package com.android.SYKnowingLife.Extend.User.LocalBean;

public class OrderInfo
{
	private String FOID;
	private String FDetails;
	private int FState;
	
	public String getFOID()
	{
		return FOID;
	}

	public void setFOID(String fOID)
	{
		FOID = fOID;
	}

	public String getFDetails()
	{
		return FDetails;
	}

	public void setFDetails(String fDetails)
	{
		FDetails = fDetails;
	}

	public int getFState()
	{
		return FState;
	}

	public void setFState(int fState)
	{
		FState = fState;
	}

}
