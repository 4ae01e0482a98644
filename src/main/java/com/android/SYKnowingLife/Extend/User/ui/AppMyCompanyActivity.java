/*
 * Gives empty bodies to the network result and title-bar callbacks that BaseActivity requires, and
 * adds no onCreate or other behaviour of its own.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;

public class AppMyCompanyActivity extends BaseActivity {

	

	@Override
	public void onSuccess(String mTag, MciResult response) {
		
		
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		
	}

	@Override
	public void onLeftClick() {
		
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
		
	}

	

}
