package com.android.SYKnowingLife.Extend.Main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpDumpTest {
	static void dump(View v, String ind) {
		String id = "";
		try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
		System.out.println(ind + v.getClass().getSimpleName() + " " + id + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}
	@Test
	public void dump() throws Exception {
		AppDriver d = new AppDriver();
		try {
			AppMainActivity main = d.startMain();
			d.tab(main, 0);
			dump(main.getWindow().getDecorView(), "");
		} finally { d.stop(); }
	}
}
