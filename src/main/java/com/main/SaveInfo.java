/*
 * Collects one customer's meter-reading entry from a form, checks the required fields and fills
 * defaults into the optional ones. After the user confirms, it adds the entry to a map and
 * rewrites the whole spreadsheet through ExcelControll.writeExcel. The map infos is the shared
 * state: initData loads it from the launching Intent, onClick builds a CustomerInfoBean from the
 * fields, and the dialog from showSaveMessage puts the bean into the map keyed by meter number
 * before writing. The F1 key runs the same path as tapping tv_ok.
 */
package com.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.barcode.BeepManager;
import com.base.BaseActivity;
import com.bean.CustomerInfoBean;
import com.pelnotra.nanwang.R;
import com.utils.ExcelControll;
import com.utils.Tools;
import com.view.AppDialog;

import java.util.HashMap;

public class SaveInfo extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Twelve input fields, one for each column written by ExcelControll; onClick reads all of them
	 * and writes defaults back into the optional ones.
	 */
	private EditText et_biaonum,et_customer_name,et_customer_phone,
					 et_customer_info,et_last_dushu,et_now_dushu,
					 et_last_last_use,et_last_use,et_use,et_price,
					 et_all_count,et_magnification;
	private TextView tv_ok;
	/**
	 * Keyed by meter number, so saving an entry whose number already exists replaces the earlier
	 * bean. It stays empty when the Intent has no "info" extra, and then the rewritten file holds
	 * only the new entry.
	 */
	private HashMap<String, CustomerInfoBean> infos = new HashMap<String, CustomerInfoBean>();
	
	private String path = Environment.getExternalStorageDirectory().getPath()+"/红外抄表GS613.xls";
	private long nowTime = 0,lastTime = 0;
	private final int Handler_SHOW_RESULT = 1999;
	private final int Handler_Scan = 2000;
	private byte[] codeBuffer;
	private BeepManager beepManager;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_saveinfo);
		
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jb.action.F4key");
        // Registered here and unregistered in onDestroy, so the two calls must stay paired;
        // unregistering a receiver that was never registered makes unregisterReceiver throw
        // IllegalArgumentException.
        registerReceiver(f4Receiver, intentFilter);
		
		initView();
		initData();
		
		beepManager = new BeepManager(this,true,false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(f4Receiver);
		super.onDestroy();
	}
	
	private void initView(){
		et_biaonum = (EditText)findViewById(R.id.et_biaonum);
		et_customer_name = (EditText)findViewById(R.id.et_customer_name);
		et_customer_phone = (EditText)findViewById(R.id.et_customer_phone);
		et_customer_info = (EditText)findViewById(R.id.et_customer_info);
		et_last_dushu = (EditText)findViewById(R.id.et_last_dushu);
		et_now_dushu = (EditText)findViewById(R.id.et_now_dushu);
		et_last_last_use = (EditText)findViewById(R.id.et_last_last_use);
		et_last_use = (EditText)findViewById(R.id.et_last_use);
		et_use = (EditText)findViewById(R.id.et_use);
		et_price = (EditText)findViewById(R.id.et_price);
		et_all_count = (EditText)findViewById(R.id.et_all_count);
		et_magnification = (EditText)findViewById(R.id.et_magnification);
		tv_ok = (TextView)findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(this);
	}
	
	private void initData(){
		Intent intent = getIntent();
		if(intent.hasExtra("info")){
			// The cast is unchecked, so whoever starts this activity must put a HashMap of
			// CustomerInfoBean keyed by meter number under "info".
			infos = (HashMap<String, CustomerInfoBean>)intent.getSerializableExtra("info");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_ok:
			String biaonum = et_biaonum.getText().toString();
			String customer_name = et_customer_name.getText().toString();
			String customer_phone = et_customer_phone.getText().toString();
			String customer_info = et_customer_info.getText().toString();
			String last_dushu = et_last_dushu.getText().toString();
			String now_dushu = et_now_dushu.getText().toString();
			String last_last_use = et_last_last_use.getText().toString();
			String last_use = et_last_use.getText().toString();
			String use = et_use.getText().toString();
			String price = et_price.getText().toString();
			String all_count = et_all_count.getText().toString();
			String magnification = et_magnification.getText().toString();
			
			// Meter number, name, phone and price are required; the first empty one of these shows
			// a toast and ends the click without building a bean or opening the dialog.
			if(Tools.isEmpty(biaonum)){
				showToast("请输入表号！");
				return;
			}
			
			if(Tools.isEmpty(customer_name)){
				showToast("请输入用户姓名！");
				return;
			}
			
			if(Tools.isEmpty(customer_phone)){
				showToast("请输入用户手机！");
				return;
			}
			
			// Each optional field gets its default both in the local value and in the field
			// itself, so the form shows what will be saved; empty readings, usages and total
			// become "0.0".
			if(Tools.isEmpty(customer_info)){
				customer_info = "无";
				et_customer_info.setText(customer_info);
			}
			
			if(Tools.isEmpty(last_dushu)){
				last_dushu = "0.0";
				et_last_dushu.setText(last_dushu);
			}
			
			if(Tools.isEmpty(now_dushu)){
				now_dushu = "0.0";
				et_now_dushu.setText(now_dushu);
			}
			
			if(Tools.isEmpty(last_last_use)){
				last_last_use = "0.0";
				et_last_last_use.setText(last_last_use);
			}
			
			if(Tools.isEmpty(last_use)){
				last_use = "0.0";
				et_last_use.setText(last_use);
			}
			
			if(Tools.isEmpty(use)){
				use = "0.0";
				et_use.setText(use);
			}
			
			// Price is checked after the defaults above have been written back, so a click stopped
			// here still leaves those fields filled.
			if(Tools.isEmpty(price)){
				showToast("请输入单价！");
				return;
			}
			
			if(Tools.isEmpty(all_count)){
				all_count = "0.0";
				et_all_count.setText(all_count);
			}
			
			// Unlike the other numeric fields, magnification defaults to "1.0".
			if(Tools.isEmpty(magnification)){
				magnification = "1.0";
				et_magnification.setText(magnification);
			}
			
			// Every value is stored as the entered text; nothing here parses it as a number, so it
			// reaches the sheet exactly as typed.
			CustomerInfoBean bean = new CustomerInfoBean();
			bean.setBiaoHao(biaonum);
			bean.setCustomer_name(customer_name);
			bean.setCustomer_phone(customer_phone);
			bean.setCustomerInfo(customer_info);
			bean.setNow_dushu(now_dushu);
			bean.setLast_dushu(last_dushu);
			bean.setNow_use(use);
			bean.setLast_last_use(last_last_use);
			bean.setLast_use(last_use);
			bean.setPrice(price);
			bean.setMagnification(magnification);
			bean.setAll_count(all_count);
			
			
			// The entry goes into the map only when the user confirms, so a cancelled entry is
			// not written by a later save.
			showSaveMessage(bean);
			break;
		}
	}
	
	/**
	 * Save puts the entry into the map, writes the entire map and, once written, closes the
	 * activity. Cancel only dismisses the dialog and leaves the form and the map as they are.
	 */
	public void showSaveMessage(final CustomerInfoBean bean){
		AppDialog.Builder builder = new AppDialog.Builder(this);
        builder.setMessage("是否保存？");
        builder.setTitle("提示");
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// With the meter number as key, this overwrites any loaded entry with the same
            	// number, so the file keeps one row per meter number.
            	infos.put(bean.getBiaoHao(), bean);
            	// The activity closes only when the file was written; otherwise the error is shown
            	// and the form stays.
            	boolean saved = ExcelControll.writeExcel(infos);
            	dialog.dismiss();
            	if(saved){
            		SaveInfo.this.finish();
            	}else{
            		// After a failed write the bean stays in infos, so a later confirmed save from
            		// this screen writes it again, or its replacement if the meter number is the
            		// same.
            		showErrorMessage(null);
            	}
            }
        });

        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	dialog.dismiss();
	        }

	      });

        // show returns at once; the map update and the file write happen only in the button
        // callbacks above.
        builder.create().show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// F1 takes and validates the form exactly as tv_ok does. The key is consumed,
		// while all other keys fall through to the default handling.
		case KeyEvent.KEYCODE_F1:
			onClick(tv_ok);
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	/**
	 * Built with the no-argument Handler constructor while the activity is constructed, so
	 * messages run on the main thread and may touch the views. Handler_Scan only records the time
	 * in nowTime; Handler_SHOW_RESULT clears the meter-number field, then fills it from codeBuffer
	 * and beeps when that buffer is non-null.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Handler_Scan:
				nowTime = System.currentTimeMillis();
				break;
			case Handler_SHOW_RESULT:
				et_biaonum.setText("");
				if(codeBuffer != null){
					et_biaonum.setText(new String(codeBuffer));
					beepManager.play();
				}
				
				break;
			}
		};
	};
	
	private BroadcastReceiver f4Receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};
}
