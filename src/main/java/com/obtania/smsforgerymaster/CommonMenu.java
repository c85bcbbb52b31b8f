package com.obtania.smsforgerymaster;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.obtania.util.CustomDialog;
import com.tencent.appwallsdk.QQAppWallSDK;
import com.umeng.analytics.MobclickAgent;

/**
 * 此代码为公共菜单代码，用于显示应用程序的公共菜单.
 **/
public class CommonMenu extends Activity {
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "关于")
				.setIcon(android.R.drawable.ic_menu_info_details);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			final CustomDialog customDialog = new CustomDialog(this);
			customDialog.setTitle("短信伪造专家");
			customDialog.setContent("软件作者：Dev" + "\n" + "联系方式："
					+ "dev@mail.example" + "\n" + "JUST FOR FUN");
			customDialog.setCancelButton("更多精品软件", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					customDialog.cancel();
				}
			});
			
			QQAppWallSDK.setTriggerView(customDialog.getCancelButton());

			customDialog.setOkButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					customDialog.cancel();
				}
			});
			customDialog.setCancelable(true);
			customDialog.show();

			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
