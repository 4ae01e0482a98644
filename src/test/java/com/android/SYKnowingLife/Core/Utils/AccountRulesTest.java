/*
 * Checks the account and region helpers that forms and dialogs build on: the phone and password
 * rules, the MD5 that signs request bodies, saving and replacing the logged-in user, reading the
 * bundled region data back through the wheel and the list dialog, and finding the place of a phone
 * number. Most tests first start the main screen through the inherited driver.
 */
package com.android.SYKnowingLife.Core.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.DataBase.AreaDatebaseManager;
import com.android.SYKnowingLife.Base.DataBase.AssetsDatabaseManager;
import com.android.SYKnowingLife.Base.LocalBean.MciRegionInfo;
import com.android.SYKnowingLife.Base.Views.AreaWheel;
import com.android.SYKnowingLife.Base.Views.ListViewDialog;
import com.android.SYKnowingLife.Base.Views.WheelView;
import com.android.SYKnowingLife.Extend.Dynamic.DataBase.CallLogSQLManager;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.Main.ui.GetRegionDataTask;
import com.android.SYKnowingLife.Extend.User.LocalBean.MciUser;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.UserTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class AccountRulesTest extends UserTestBase {

	@Test
	public void phoneNumbersAndPasswordsThatTheFormsAccept() {
		// Accepted: exactly 11 digits starting 13 or 19; a 12 prefix, ten or twelve digits, a +
		// prefix and null are all refused.
		assertTrue(StringUtils.isMobileNO("13800000000"));
		assertTrue(StringUtils.isMobileNO("19912345678"));
		assertFalse(StringUtils.isMobileNO("12800000000"));
		assertFalse(StringUtils.isMobileNO("1380000000"));
		assertFalse(StringUtils.isMobileNO("138000000001"));
		assertFalse(StringUtils.isMobileNO("+8613800000000"));
		assertFalse(StringUtils.isMobileNO(null));

		// A password needs both letters and digits; # is allowed, while all digits, all letters, a
		// space or Chinese characters are refused.
		assertTrue(StringUtils.checkPassword("abc123"));
		assertTrue(StringUtils.checkPassword("new#123"));
		assertFalse(StringUtils.checkPassword("123456"));
		assertFalse(StringUtils.checkPassword("abcdef"));
		assertFalse(StringUtils.checkPassword("abc 123"));
		assertFalse(StringUtils.checkPassword("密码abc123"));
		assertFalse(StringUtils.checkPassword(null));
	}

	@Test
	public void theBodySignatureIsTheMd5OfTheUtf8Body() {
		// Lowercase 32-digit hex; the empty string gives the standard MD5 of empty input, and
		// Chinese text is hashed as its UTF-8 bytes.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", StringUtils.volleyMD5(""));
		assertEquals("313667690b919d835fb2dcb80948aa80",
				StringUtils.volleyMD5("{\"userName\":\"13800000000\",\"password\":\"abc123\"}"));
		assertEquals("a7bac2239fcdcb3a067903d8077c4a07", StringUtils.volleyMD5("中文"));
	}

	@Test
	public void aSavedUserReadsBackAndALaterLoginReplacesIt() {
		app.startMain();
		// A Password field is put into the USER JSON just before its FUID key.
		MciUser user = JsonUtil.json2Obj(USER.replace("{\"FUID\"", "{\"Password\":\"abc123\",\"FUID\""), MciUser.class);
		UserUtil.getInstance().insertOrUpdateUserInfo(user);
		MciUser read = UserUtil.getInstance().getUserInfo();
		assertEquals("1001", UserUtil.getFUID());
		assertEquals("13800000000", read.getFUserName());
		assertEquals("张三", read.getFName());
		assertEquals("abc123", read.getPassword());
		assertEquals("村民", read.getOUserGrade().getFName());
		assertEquals(Arrays.asList("长台公司"), UserUtil.getInstance().getCompany());
		assertTrue(read.isFIsMerchant());

		read.setFName("张大山");
		// Same FUID, so the stored record is updated in place.
		UserUtil.getInstance().insertOrUpdateUserInfo(read);
		assertEquals("张大山", UserUtil.getInstance().getFName());

		MciUser other = JsonUtil.json2Obj("{\"FUID\":1002,\"FUserName\":\"13900000000\",\"Password\":\"p@ss1\"}", MciUser.class);
		// A different FUID replaces the saved user rather than adding a second one.
		UserUtil.getInstance().insertOrUpdateUserInfo(other);
		assertEquals("13900000000", UserUtil.getInstance().getUserInfo().getFUserName());
		assertEquals("p@ss1", UserUtil.getInstance().getpassword());

		// exit clears the stored user; getpassword then returns the empty string.
		UserUtil.getInstance().exit();
		assertFalse(UserUtil.getInstance().isLogin());
		assertNull(UserUtil.getInstance().getUserInfo());
		assertEquals("", UserUtil.getInstance().getpassword());
	}

	@Test
	public void regionsFromTheAssetAreReadBackByTheWheelAndTheList() {
		AppMainActivity main = app.startMain();
		// Copies the region data into the area database and returns 成功 when it succeeds.
		assertEquals("成功", new GetRegionDataTask(main).getDataFromArea());
		List<MciRegionInfo> provinces = AreaDatebaseManager.getAreaInfo(true, "");
		assertEquals(4, provinces.size());
		assertEquals("北京市", provinces.get(0).getFName());
		assertEquals("广东省", provinces.get(3).getFName());
		// With false, the second argument is a parent code: 370600 has four children.
		assertEquals(4, AreaDatebaseManager.getAreaInfo(false, "370600").size());
		assertEquals("山东省烟台市莱山区", AreaDatebaseManager.getAreaInfoName("370613"));
		// An unknown code gives null, not an empty name.
		assertNull(AreaDatebaseManager.getAreaInfoName("999999"));

		final String[][] chosen = new String[1][];
		AreaWheel wheel = new AreaWheel(main, "110000", "110100", "110101");
		wheel.setListener((names, province, city, county) -> chosen[0] = new String[] { names, province, city, county });
		wheel.initAreaPicker();
		wheel.show();
		// Opened with county code 110101, the county wheel sits on item 1, one past its leading
		// entry.
		assertEquals(1, ((WheelView) wheel.findViewById(R.id.month2)).getCurrentItem());
		app.click(wheel.findViewById(R.id.btOK));
		assertArrayEquals(new String[] { "北京市 北京市 东城区", "110000", "110100", "110101" }, chosen[0]);
		((WheelView) wheel.findViewById(R.id.province)).setCurrentItem(3);
		((WheelView) wheel.findViewById(R.id.month)).setCurrentItem(3);
		((WheelView) wheel.findViewById(R.id.month2)).setCurrentItem(4);
		// Wheel items count that leading entry: province item 3 is 山东省, although provinces.get(3)
		// is 广东省; the codes come from the chosen items.
		app.click(wheel.findViewById(R.id.btOK));
		assertArrayEquals(new String[] { "山东省 烟台市 莱山区", "370000", "370600", "370613" }, chosen[0]);

		// Level 0 starts from the provinces; each tap goes one level down.
		ListViewDialog list = new ListViewDialog(main, 0, (rid, fullName, name) -> chosen[0] = new String[] { rid, fullName, name });
		list.show();
		ListView rows = (ListView) list.findViewById(R.id.mycustomdialog_lv);
		for (String place : new String[] { "北京市", "北京市", "东城区", "东华门街道" }) {
			tapItem(rows, place);
		}
		// After the fourth level the callback gets the region id, the joined full name and the
		// last name, and the dialog closes.
		assertArrayEquals(new String[] { "110101001", "北京市东城区东华门街道", "东华门街道" }, chosen[0]);
		assertFalse(list.isShowing());
	}

	@Test
	public void aNumberTellsItsPlace() {
		app.startMain();
		AssetsDatabaseManager places = AssetsDatabaseManager.getManager();
		for (String[] call : new String[][] { { "05351234567", "山东 烟台" }, { "13910123456", "北京" },
				{ "01061234567", "北京" }, { "13300000000", "" } }) {
			// The head taken from the number is what GetSite looks up; 13300000000 has no place
			// and yields "".
			String head = CallLogSQLManager.getInstance().GetSection(call[0]).getHead();
			assertEquals(call[0], call[1], places.GetSite(head, call[0]));
		}
		// A null head also gives the empty string.
		assertEquals("", places.GetSite(null, "123"));
	}
}
