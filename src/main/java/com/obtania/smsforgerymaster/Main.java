package com.obtania.smsforgerymaster;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.obtania.smsforgerymaster.sharewall.ShareWall;
import com.obtania.util.CommentUtil;
import com.obtania.util.CustomDialog;
import com.obtania.util.ParametersFormat;
import com.obtania.util.view.MutiPhoneNumber;
import com.tencent.appwallsdk.QQAppWallSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Main extends CommonMenu {
	public static final String SHARE_PRE_WELCOME = "SHARE_PRE_WELCOME";
	public static final String SHARE_PRE_FIRSTTIME_USE = "SHARE_PRE_FIRSTTIME_USE";
	public static final String SHARE_PRE_PHONE_NUMBER = "SHARE_PRE_PHONE_NUMBER";
	public static final String SHARE_PRE_TITLE = "SHARE_PRE_TITLE";

	public static final String SHARE_PRE_SAME_CONTENT_TITLE = "SHARE_PRE_SAME_CONTENT_TITLE";
	public static final String SHARE_PRE_SAME_CONTENT_CONTENT = "SHARE_PRE_SAME_CONTENT_CONTENT";
	// 有米广告是否已经展示过
	public static final String FIRST_TIME_YOUMI_AD_OPEN = "FIRST_TIME_YOUMI_AD_OPEN";
	// 判断有米广告是否是第一次打开的偏好设置文件名称
	public static final String FIRST_TIME_PREFERENCE_FILE_NAME = "FIRST_TIME_PREFERENCE_FILE_NAME";

	private static final int REQUEST_PHONEBOOK = 1;
	private static final int REQUEST_CONTENT = 2;
	private static final String[] smsTypes = { "自己给别人发短信", "别人给自己发短信" };
	private static final String[] smsReads = { "已读", "未读" };
	private static final String[] smsStates = { "已收到", "待发送", "失败" };

	private Spinner typeSpinner;
	private Spinner stateSpinner;
	private Spinner readSpinner;
	private EditText phoneNumber;
	private EditText messageContent;
	private Button dateButton;
	private Button timeButton;
	private Calendar mTime;
	private Button confirmButton;

	private CustomDialog customDialog;
	private SharedPreferences sp;

	private Button mShareWallButton;
	private ImageButton mAddSMSContentButton;

	private View.OnClickListener confirmButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			int smsType = typeSpinner.getSelectedItemPosition();
			if (smsType == 0)
				smsType = 2;

			int smsState = stateSpinner.getSelectedItemPosition();
			switch (smsState) {
			case 0:
				smsState = 0;
				break;
			case 1:
				smsState = 64;
				break;
			case 2:
				smsState = 128;
				break;
			default:
				smsState = -1;
				break;
			}

			int smsRead = readSpinner.getSelectedItemPosition();
			switch (smsRead) {
			case 0:
				smsRead = 1;
				break;
			case 1:
				smsRead = 0;
				break;
			default:
				smsRead = 1;
				break;
			}

			String number = phoneNumber.getText().toString();
			String[] strTemp = number.split(" ");
			if (number.length() > 0) {
				ArrayList<String> temp = new ArrayList<String>();
				for (int i = 0; i < strTemp.length; i++) {
					if (strTemp[i].length() != 0)
						temp.add(strTemp[i]);
				}

				ArrayList<String> addr = ParametersFormat
						.getArrayParameter(temp.toString());
				String stringText = messageContent.getText().toString();

				if (stringText.length() == 0) {
					Toast.makeText(Main.this, "请输入短信内容", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				ContentValues values = new ContentValues();
				values.put("type", smsType);
				values.put("body", stringText);
				values.put("date", mTime.getTimeInMillis());
				if (isStateAvailable()) {
					if (smsType == 1)
						values.put("read", smsRead);
					else
						values.put("status", smsState);
				}

				ContentResolver contentResolver = getContentResolver();
				Uri uri = Uri.parse("content://sms");

				// 友盟统计
				MobclickAgent.onEvent(Main.this, "Generate");

				for (int i = 0; i < addr.size(); i++) {
					values.put("address", addr.get(i));
					contentResolver.insert(uri, values);
				}
				contentResolver.notifyChange(uri, null);
				
				if(!isContentSame(stringText)){
					storeContent(stringText);
					
					CommentUtil.sendComment(Main.this, stringText);
				}

				customDialog = new CustomDialog(Main.this);
				customDialog.setTitle("短信伪造专家");
				customDialog.setContent("短消息生成成功，请查看。" + " \n" + "JUST FOR FUN.");
				customDialog.setCancelButton("去收件箱查看",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_MAIN);
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								intent.setType("vnd.android-dir/mms-sms");
								startActivity(intent);
								customDialog.cancel();
							}
						});

				customDialog.setOkButton("继续伪造", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						customDialog.cancel();
					}
				});
				customDialog.setCancelable(true);
				customDialog.show();
			} else
				Toast.makeText(Main.this, "请至少输入一个电话号码",
						Toast.LENGTH_SHORT).show();
		}
	};

	private boolean isStateAvailable() {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		QQAppWallSDK.destory();
		
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// 友盟自动更新
		UmengUpdateAgent.update(this);

		// 友盟允许在非wifi网络下更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);

		// 友盟启动在线参数功能
		MobclickAgent.updateOnlineConfig(this);

		// 友盟报告错误信息
		MobclickAgent.onError(this);

		// 启动QQ应用程序墙SDK
		QQAppWallSDK.init(10078L, this);

		// 设置应用程序推荐墙的入口
		QQAppWallSDK.setTriggerView(findViewById(R.id.appoffer_button));

		// 设置程序自动安装
		QQAppWallSDK.setAutoInstall(true);

		// Spinner选项配制
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, smsTypes);
		typeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, smsStates);
		stateAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> readAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, smsReads);
		readAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 动态控件初始化
		typeSpinner = (Spinner) findViewById(R.id.sms_type);
		stateSpinner = (Spinner) findViewById(R.id.sms_state);
		readSpinner = (Spinner) findViewById(R.id.sms_read);
		// 电话号码输入及选择
		phoneNumber = (EditText) findViewById(R.id.phone_number);
		ImageButton buttonPhoneBook = (ImageButton) findViewById(R.id.phone_book);
		// 短信内容
		messageContent = (EditText) findViewById(R.id.message_content);
		// 日期和时间控件
		dateButton = (Button) findViewById(R.id.date);
		timeButton = (Button) findViewById(R.id.time);
		// 确认按钮
		confirmButton = (Button) findViewById(R.id.confirm);
		// 分享短讯
		mShareWallButton = (Button) findViewById(R.id.show_sharewall_button);
		// 添加短信内容按钮
		mAddSMSContentButton = (ImageButton) findViewById(R.id.main_add_sms_content_button);

		// 点击分享短讯
		mShareWallButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, ShareWall.class);
				startActivityForResult(intent, REQUEST_CONTENT);
			}
		});

		// 添加短信内容
		mAddSMSContentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, ShareWall.class);
				startActivityForResult(intent, REQUEST_CONTENT);
			}
		});

		// 设置种类Spinner
		typeSpinner.setAdapter(typeAdapter);
		typeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						switch (position) {
						case 0:
							readSpinner.setVisibility(View.GONE);
							stateSpinner.setVisibility(View.VISIBLE);

							break;
						case 1:
							readSpinner.setVisibility(View.VISIBLE);
							stateSpinner.setVisibility(View.GONE);
							break;
						default:
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// 开放状态Spinner
		stateSpinner.setAdapter(stateAdapter);
		stateSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// 开放已读状态Spinner
		readSpinner.setAdapter(readAdapter);
		readSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// 默认为不显示
		readSpinner.setVisibility(View.GONE);

		// 选择电话号码
		buttonPhoneBook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String number = phoneNumber.getText().toString();
				String[] strTemp = number.split(" ");
				if (number.length() > 0) {
					sp = getSharedPreferences(SHARE_PRE_TITLE, MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					ArrayList<String> temp = new ArrayList<String>();
					for (int i = 0; i < strTemp.length; i++) {
						if (strTemp[i].length() != 0)
							temp.add(strTemp[i]);
					}
					editor.putString(SHARE_PRE_PHONE_NUMBER, temp.toString());
					editor.commit();
				} else {
					sp = getSharedPreferences(SHARE_PRE_TITLE, MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString(SHARE_PRE_PHONE_NUMBER, "");
					editor.commit();
				}
				Intent i = new Intent();
				i.setClass(Main.this, MutiPhoneNumber.class);
				startActivityForResult(i, REQUEST_PHONEBOOK);
			}
		});

		// 初始化时间和日期
		mTime = Calendar.getInstance();

		// 显示日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		dateButton.setText(sdf.format(mTime.getTime()));

		// 显示时间
		SimpleDateFormat stf = new SimpleDateFormat("HH:mm");
		timeButton.setText(stf.format(mTime.getTime()));

		// 日期选择
		dateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(Main.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								mTime.set(year, monthOfYear, dayOfMonth);

								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");
								dateButton.setText(sdf.format(mTime.getTime()));
							}
						}, mTime.get(Calendar.YEAR), mTime
								.get(Calendar.MONTH), mTime
								.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		// 时间选择
		timeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TimePickerDialog(Main.this,
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {
								mTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
								mTime.set(Calendar.MINUTE, minute);

								SimpleDateFormat stf = new SimpleDateFormat(
										"HH:mm");
								timeButton.setText(stf.format(mTime.getTime()));
							}
						}, mTime.get(Calendar.HOUR_OF_DAY), mTime
								.get(Calendar.MINUTE), true).show();
			}
		});

		confirmButton.setOnClickListener(confirmButtonClickListener);

		// 显示欢迎界面
		showWelcome();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 如果是电话号码信息发生变化，则运行
		if (requestCode == REQUEST_PHONEBOOK && resultCode == RESULT_OK) {
			setPhoneNumber();
		} else if (requestCode == REQUEST_CONTENT && resultCode == RESULT_OK) {
			String smsContent = "";

			try {
				smsContent = data
						.getStringExtra(ShareWall.EXTRA_CONTENT);
			} catch (Exception e) {
			}

			setSMSContent(smsContent);
		}
	}

	/**
	 * 通过短信分享墙获得的返回码，设置短信内容
	 */
	private void setSMSContent(String smsContent) {
		if (smsContent != null && !(smsContent.equals("")))
			messageContent.setText(smsContent);
	}

	/**
	 * 设置电话号码输入框
	 */
	private void setPhoneNumber() {
		phoneNumber.setText("");
		sp = getSharedPreferences(SHARE_PRE_TITLE, MODE_PRIVATE);
		String temp = sp.getString(SHARE_PRE_PHONE_NUMBER, null);
		ArrayList<String> addr = ParametersFormat.getArrayParameter(temp);
		if (addr == null || addr.size() == 0)
			return;
		for (int i = 0; i < addr.size(); i++) {
			phoneNumber.setText(phoneNumber.getText() + addr.get(i));
			if (i != addr.size() - 1)
				phoneNumber.setText(phoneNumber.getText() + ",");
		}
	}

	/**
	 * 判断用户第一次使用此软件的欢迎界面
	 */
	private void showWelcome() {
		SharedPreferences sp = getSharedPreferences(SHARE_PRE_WELCOME, MODE_PRIVATE);
		Boolean res = sp.getBoolean(SHARE_PRE_FIRSTTIME_USE, true);
		if (res) {
			customDialog = new CustomDialog(Main.this);
			customDialog.setTitle("短信伪造专家");
			customDialog
					.setContent("\t本程序超级简单实用，伪造短信功夫一流，短信时间、内容、对象、状态任你选，接受发送都可以，伪造短信瞬间完成，拿着自己的小成果去娱乐一下朋友吧。"
							+ "\n"
							+ "\t本程序仅仅在收信（发信）箱中增加虚假的短信，并不会真正的被发送，请放心使用。"
							+ "\n" + "\t由伪造带来的任何后果自行承担，JUST FOR FUN，恶搞无极限。");
			customDialog.setCancelButtonVisibility(false);
			customDialog.setOkButton("开始伪造", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					customDialog.cancel();
				}
			});
			customDialog.setCancelable(true);
			customDialog.show();

			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean(SHARE_PRE_FIRSTTIME_USE, false);
			editor.commit();
		}
	}

	/**
	 * 存储最近生成的短信内容
	 */
	private void storeContent(String smsContent){
		SharedPreferences sp = getSharedPreferences(SHARE_PRE_SAME_CONTENT_TITLE, MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(SHARE_PRE_SAME_CONTENT_CONTENT, smsContent);
		editor.commit();
	}
	
	/**
	 * 判断是否与已存储的短信内容相同
	 * 
	 * @return 与已存储内容相同返回true，否则返回false
	 */
	private boolean isContentSame(String smsContent){
		SharedPreferences sharedPreferences = getSharedPreferences(SHARE_PRE_SAME_CONTENT_TITLE, MODE_PRIVATE);
		String content = sharedPreferences.getString(SHARE_PRE_SAME_CONTENT_CONTENT, null);
		
		if(content == null)
			return false;
		else if(smsContent.equals(content))
			return true;
		else
			return false;
	}
}
