/*
 * Lets the user pick several phone contacts, pre-checks the numbers saved earlier and saves the
 * new choice on confirm. onCreate chooses the contacts URI and column names by SDK level, reads
 * every phone row into mData in name order and binds it to a multi-choice list. List positions and
 * mData indexes must stay equal, because every handler addresses a row by that index. Check state
 * is held twice, in the ListView and in each row map's checked entry, and changeChecked and
 * checkAllButton update both. Confirm writes the chosen numbers to the SHARE_PRE_TITLE
 * preferences, which setInitialChecked reads when the screen opens.
 */
package com.obtania.util.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Contacts;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.obtania.smsforgerymaster.CommonMenu;
import com.obtania.smsforgerymaster.R;
import com.obtania.util.ParametersFormat;
import com.obtania.util.PhoneNumberFormat;
import com.obtania.util.StringType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Description:选择多个联系人</p>
 */
public class MutiPhoneNumber extends CommonMenu {

    /**
     * 数据源
     */
    private List<Map<String, Object>> mData;

    /**
     * 适配器
     */
    private MutiPhoneNumberAdapter adapter;

    /**
     * ContentResolver
     */
    ContentResolver resolver;

    /**
     * listView
     */
    protected static ListView listView;

    /**
     * confirmButton
     */
    protected Button buttonConfirm;

    /**
     * cancelButton
     */
    protected Button buttonBack;

    /**
     * selectAllButton
     */
    protected Button buttonSelectAll;

    /**
     * disSelect
     */
    protected Button buttonDisSelect;

    /**
     * SearchTextArea
     */
    protected EditText searchTextArea;

    /**
     * ContentURI
     */
    private Uri uri;

    /**
     * SDK版本号
     */
    private int sdkVersion;

    /**
     * columnNameId
     */
    private String columnNameId;

    /**
     * columnNameName
     */
    private String columnNameName;

    /**
     * columnNameNumber
     */
    private String columnNameNumber;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mutiphonenumber);
        setTitle("选择联系人");
        buttonConfirm = (Button) findViewById(R.id.button_confirm);
        buttonBack = (Button) findViewById(R.id.button_back);
        buttonSelectAll = (Button) findViewById(R.id.button_selectall);
        buttonDisSelect = (Button) findViewById(R.id.button_reset);
        searchTextArea = (EditText) findViewById(R.id.mutiphonenumber_search_area);
        resolver = getContentResolver();
        // 设置URI及列名
        try {
            // Build.VERSION.SDK is a string; if it cannot be parsed, level 8 is assumed, which
            // selects the ContactsContract path below.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (final NumberFormatException e) {
            sdkVersion = 8;
        }
        // Levels up to 4 use the Contacts.People table; higher levels reach the ContactsContract
        // phone table through reflection, with no direct reference to that class.
        if (sdkVersion <= 4) {
            uri = Contacts.People.CONTENT_URI;
            columnNameId = Contacts.People._ID;
            columnNameName = Contacts.People.NAME;
            columnNameNumber = Contacts.People.NUMBER;
        }
        else {
            try {
                final Class<?> clazz = Class.forName("android.provider.ContactsContract$CommonDataKinds$Phone");
                // These fields are static, so the argument to get is ignored; they supply the
                // table URI and the id, name and number column names used by every later query.
                uri = (Uri) clazz.getField("CONTENT_URI").get(clazz);
                columnNameId = (String) clazz.getField("_ID").get(clazz);
                columnNameName = (String) clazz.getField("DISPLAY_NAME").get(clazz);
                columnNameNumber = (String) clazz.getField("NUMBER").get(clazz);
                Log.e("columnName", columnNameId + " " + columnNameName + " " + columnNameNumber);
            } catch (final Throwable ex) {
                Log.e("reflection", "Exception when determining CONTENT_URI", ex);
            }
        }

        // Sorting by name ascending fixes the row order, and that order becomes both the list
        // order and the index every handler uses.
        final Cursor phoneCursor = resolver.query(uri, null, null, null, columnNameName + " asc");
        final int idIndex = phoneCursor.getColumnIndex(columnNameId);
        final int phoneNumberIndex = phoneCursor.getColumnIndex(columnNameNumber);
        final int displayNameIndex = phoneCursor.getColumnIndex(columnNameName);

        // Each provider row becomes one map holding id, name and number strings, with checked set
        // to false; an empty result leaves mData empty.
        phoneCursor.moveToFirst();
        mData = new ArrayList<Map<String, Object>>();
        while (!phoneCursor.isAfterLast()) {
            final Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", phoneCursor.getString(idIndex));
            map.put("name", phoneCursor.getString(displayNameIndex));
            map.put("number", phoneCursor.getString(phoneNumberIndex));
            map.put("checked", false);
            mData.add(map);

            phoneCursor.moveToNext();
        }
        phoneCursor.close();
        adapter = new MutiPhoneNumberAdapter(this, mData);
        listView = (ListView) findViewById(R.id.mutiphonenumber_list);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        // Multiple choice mode makes the ListView keep a checked flag per position, which the
        // confirm handler reads back through getCheckedItemPositions.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);

        // 设置初始选中
        setInitialChecked();

        // 设置搜索框动作
        searchTextArea.addTextChangedListener(searchTextWatcher);
        // 设置列表点击的动作
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                Log.e("clicked", "clicked");
                // The new state is the inverse of the row map's flag, not of the ListView's, and
                // changeChecked then writes it to both.
                final Boolean flag = (Boolean) mData.get(position).get("checked");
                changeChecked(position, !flag);
            }
        });
        this.buttonConfirm.setOnClickListener(new View.OnClickListener() {

            public void onClick(final View v) {
                final SharedPreferences sp =
                        getSharedPreferences("SHARE_PRE_TITLE", MODE_PRIVATE);
                // Only positions 0 to mData.size()-1 are read; a position missing from the array
                // counts as unchecked.
                final SparseBooleanArray items = listView.getCheckedItemPositions();
                final List<String> phoneList = new ArrayList<String>();
                for (int i = 0; i < mData.size(); i++) {
                    if (items.get(i) == true) {
                        // The row is fetched again by appending its id to the table URI, and the
                        // number comes from that fresh row; a row that no longer exists gives a
                        // zero count and is skipped.
                        final Cursor singlePhoneCursor =
                                resolver.query(Uri.withAppendedPath(uri, "/" + mData.get(i).get("id")), null, null, null, null);
                        singlePhoneCursor.moveToFirst();
                        if (singlePhoneCursor.getCount() != 0) {
                            final String phoneNumber =
                                    singlePhoneCursor.getString(singlePhoneCursor.getColumnIndex(columnNameNumber));
                            phoneList.add(phoneNumber);
                        }
                        singlePhoneCursor.close();
                    }
                }
                final SharedPreferences.Editor editor = sp.edit();
                // The numbers are stored in the list's toString form, for example [5551234,
                // 5559876], replacing any earlier value under this key; no checked rows store [].
                editor.putString("SHARE_PRE_PHONE_NUMBER", phoneList.toString());
                editor.commit();
                // RESULT_OK tells the caller a new selection is stored; the back button finishes
                // with RESULT_CANCELED and leaves the stored value unchanged.
                setResult(Activity.RESULT_OK);
                MutiPhoneNumber.this.finish();
            }
        });
        this.buttonBack.setOnClickListener(new View.OnClickListener() {

            public void onClick(final View v) {
                setResult(Activity.RESULT_CANCELED);
                MutiPhoneNumber.this.finish();
            }
        });
        this.buttonSelectAll.setOnClickListener(new View.OnClickListener() {

            public void onClick(final View v) {
                checkAllButton(true);
            }
        });
        this.buttonDisSelect.setOnClickListener(new View.OnClickListener() {

            public void onClick(final View v) {
                checkAllButton(false);
            }
        });
    }

    /**
     * <p>Description:设置初始选中</p>
     */
    private void setInitialChecked() {
        // Reads the list saved by the confirm button; a missing key passes null to the parser, and
        // a null or empty result returns early with every row left unchecked.
        final SharedPreferences sp = getSharedPreferences("SHARE_PRE_TITLE", MODE_PRIVATE);
        final String phoneNumbers = sp.getString("SHARE_PRE_PHONE_NUMBER", null);
        final ArrayList<String> phoneNumberList = ParametersFormat.getArrayParameter(phoneNumbers);
        if (phoneNumberList == null || phoneNumberList.size() == 0) {
            return;
        }
        // Each stored number is compared with every row, so the work grows as stored count times
        // row count.
        for (int i = 0; i < phoneNumberList.size(); i++) {
            for (int j = 0; j < mData.size(); j++) {
                // The parser drops spaces from stored numbers, so they are compared with the raw
                // provider number less its spaces. Every row with that number is checked, so
                // duplicate contacts are all selected.
                if (((String) mData.get(j).get("number")).replace(" ", "").equals(phoneNumberList.get(i)) == true) {
                    changeChecked(j, true);
                }
            }
        }
    }

    /**
     * 全选or反选
     */
    protected void checkAllButton(final boolean flag) {
        // Both the ListView state and the row map are set for every position, and the adapter is
        // refreshed once after the loop instead of once per row.
        final long count = listView.getCount();
        for (int i = 0; i < count; i++) {
            listView.setItemChecked(i, flag);
            mData.get(i).put("checked", flag);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 选中状态改变
     * @param position
     * @param flag
     */
    protected void changeChecked(final int position, final boolean flag) {
        // The ListView state and the row map are changed together so that clicks, confirm and
        // redraw agree; the adapter refresh then redraws the rows.
        listView.setItemChecked(position, flag);
        mData.get(position).put("checked", flag);
        adapter.notifyDataSetChanged();
    }

    /**
     * search的content改变
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            // The whole field text is read rather than s; numeric input is matched against
            // normalized numbers, any other input against names.
            final String searchContent = searchTextArea.getText().toString();
            int position = -1;
            // A prefix match wins over a substring match: for input 55, the first row whose
            // normalized number starts with 55 is chosen even if an earlier row only contains 55
            // further in.
            if (StringType.isNumeric(searchContent)) {
                for (int i = 0; i < mData.size(); i++) {
                    final String tempNumber = (String) mData.get(i).get("number");
                    if (PhoneNumberFormat.GetNormalNumber(tempNumber).startsWith(searchContent)) {
                        position = i;
                        break;
                    }
                }
                if (position == -1) {
                    for (int i = 0; i < mData.size(); i++) {
                        final String tempNumber = (String) mData.get(i).get("number");
                        if (PhoneNumberFormat.GetNormalNumber(tempNumber).contains(searchContent)) {
                            position = i;
                            break;
                        }
                    }
                }
            }
            else {
                for (int i = 0; i < mData.size(); i++) {
                    final String tempName = (String) mData.get(i).get("name");
                    // Rows with a null name are skipped by both name passes.
                    if (tempName != null && tempName.startsWith(searchContent)) {
                        position = i;
                        break;
                    }
                }
                if (position == -1) {
                    for (int i = 0; i < mData.size(); i++) {
                        final String tempName = (String) mData.get(i).get("name");
                        if (tempName != null && tempName.contains(searchContent)) {
                            position = i;
                            break;
                        }
                    }
                }
            }
            // The list is only scrolled to the match and no check state changes; when nothing
            // matches, the list stays where it is.
            if (position != -1) {
                listView.setSelection(position);
            }
        }

        @Override
        public void afterTextChanged(final Editable s) {}
    };

}
