/*
 * Looks up meter records by the number typed or placed into et_num. Every onResume starts
 * ParseExcelTask: it creates the spreadsheet from the current map if the file is missing, replaces
 * infos with what ExcelControll.parseExcel returns and recomputes the money and usage totals,
 * which reach the screen through mHandler. The OK button or F1 calls doOk, which opens InfoAct for
 * a known number or offers to add a default record for an unknown one. The save button passes the
 * whole map to SaveInfo.
 */
package com.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.barcode.BeepManager;
import com.base.BaseActivity;
import com.bean.CustomerInfoBean;
import com.pelnotra.nanwang.R;
import com.utils.ExcelControll;
import com.utils.Tools;
import com.view.AppDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_num;
	private TextView tv_ok, tv_save, tv_all_money, tv_all_use;
	private String path = Environment.getExternalStorageDirectory().getPath()
			+ "/红外抄表GS613.xls";
	/**
	 * Keyed by meter number. It starts empty and is the map handed to writeExcel when the
	 * spreadsheet is missing.
	 */
	private HashMap<String, CustomerInfoBean> infos = new HashMap<String, CustomerInfoBean>();

	private BeepManager beepManager;

	private long nowTime = 0;
	private long lastTime = 0;


	private byte[] codeBuffer;

	private static final String Tag = "MainAct";
	
	private String codeId;

	private final int Handler_SHOW_RESULT = 1999, Handler_Scan = 2000,Handler_Updata = 2001;

	
	private double  all_moeny = 0,all_use = 0;
	/**
	 * The pattern #.0 always shows exactly one decimal with no forced leading zero: 1234.56 shows
	 * as 1234.6 and 0 shows as .0.
	 */
	private DecimalFormat df = new DecimalFormat("#.0");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.jb.action.F4key");
		// Registered here and unregistered in onDestroy. The two calls must stay paired, because
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		registerReceiver(f4Receiver, intentFilter);
		initView();
		beepManager = new BeepManager(this, true, false);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

	
			case Handler_SHOW_RESULT:
				// Cleared first, so a null codeBuffer leaves the field empty. The bytes are
				// decoded with the platform default charset.
				et_num.setText("");
				if (codeBuffer != null ) {

					String str = new String(codeBuffer);
					Log.d(Tag, str);
					et_num.setText(str);
					beepManager.play();
				}
				break;
				
			
			case Handler_Updata:
				
				// Shows all_moeny and all_use as doInBackground left them, since that method sends
				// this message only after both sums are complete.
				tv_all_money.setText(df.format(all_moeny)+"");
				tv_all_use.setText(df.format(all_use)+"");
				
				break;

			default:
				break;
			}

		};
	};

	private void initView() {
		et_num = (EditText) findViewById(R.id.et_num);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_all_money = (TextView) findViewById(R.id.tv_all_money);
		tv_all_use = (TextView) findViewById(R.id.tv_all_use);
		tv_save.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_num.getWindowToken(), 0); // 强制隐藏键盘

	}

	private void initData() {


		ParseExcelTask parseExcerTask = new ParseExcelTask(MainActivity.this);

		parseExcerTask.execute();

	}

	@Override
	protected void onResume() {

		// Runs on every resume, including the first one after onCreate and each return to this
		// screen, so the map and totals are reloaded from the spreadsheet each time.
		initData();
		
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

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.tv_ok:
			doOk();
			break;

		case R.id.tv_save:

			Intent intent = new Intent(MainActivity.this, SaveInfo.class);
			// The entire map travels as a Serializable extra; both HashMap and CustomerInfoBean
			// are Serializable.
			intent.putExtra("info", infos);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private void doOk() {

		String num = et_num.getText().toString();
		if (Tools.isEmpty(num)) {
			showErrorMessage("请输入表号！");
			return;
		}

		if (infos != null && infos.size() < 0) {
			showOkMessage(num);
			return;
		}
		
		// Matches the exact text, so a number with extra spaces misses and leads to the add
		// dialog.
		if (infos.containsKey(num)) {

			Intent intent = new Intent(MainActivity.this, InfoAct.class);
			intent.putExtra("info", infos);
			intent.putExtra("key", num);
			startActivity(intent);

		} else {
		
			showOkMessage(num);

		}

	}
	
	
	public void showOkMessage(final  String num){
		
		AppDialog.Builder builder = new AppDialog.Builder(this);

		builder.setMessage("是否录入该表");
		builder.setTitle("没有搜索到该电表信息！");
		builder.setPositiveButton("录入", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				CustomerInfoBean bean = new CustomerInfoBean();
				bean.setBiaoHao(num);
				bean.setCustomerInfo("表号："+num);
				bean.setLast_dushu("0.0");
				bean.setLast_last_use("0.0");
				bean.setLast_use("0.0");
				bean.setNow_dushu("0.0");
				bean.setNow_use("0.0");
				bean.setPrice("2.5");
				bean.setMagnification("1.0");
				bean.setAll_count("0.0");

				// Added only to the in-memory map before InfoAct opens with this key, so InfoAct
				// finds the record at once. Nothing here writes it to the spreadsheet.
				infos.put(num, bean);
				
				Intent intent = new Intent(MainActivity.this, InfoAct.class);
				intent.putExtra("info", infos);
				intent.putExtra("key", num);
				startActivity(intent);

				
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
		
	}

	private BroadcastReceiver f4Receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	/**
	 * 解析Excel数据的异步任务
	 *
	 */
	class ParseExcelTask extends AsyncTask<Void, Integer, Integer> {
		private Context context;

		ParseExcelTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			showLoadinDialog();
		}

		@Override
		protected Integer doInBackground(Void... params) {

			File file = new File(path);
			// When the file is missing, the current map goes to writeExcel before parsing. On the
			// first load after launch that map is still empty.
			if (file.exists()) {

				Tools.logd(Tag, path + "is exists");

			} else {
				Tools.logd(Tag, path + "is not exists");
				ExcelControll.writeExcel(infos);
			}

			// Replaces the map reference rather than merging into it, so a record added through
			// showOkMessage survives a reload only if parseExcel returns it.
			infos = ExcelControll.parseExcel();
			
			// 每次重新加载时重新统计合计
			all_moeny = 0;
			all_use = 0;
			Iterator<Map.Entry<String, CustomerInfoBean>> iter = infos.entrySet().iterator(); 
			while (iter.hasNext()) { 
					Map.Entry<String, CustomerInfoBean> entry = iter.next(); 
					CustomerInfoBean bean = entry.getValue(); 
					// A null or non-numeric value throws before either total is added, so that
					// record is left out of both totals, never counted in one alone.
					try {						
						double count = Double.valueOf(bean.getAll_count());
						all_use += Double.valueOf(bean.getNow_use());
						all_moeny += count;
					} catch (Exception e) {

						e.printStackTrace();
					}
	    } 
			
			// Sent from the background thread. mHandler carries the text update over to the main
			// thread.
			mHandler.sendEmptyMessage(Handler_Updata);
			
			
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			Toast.makeText(context, "数据加载完毕", 500).show();
			closeLoadinDialog();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		// F1 runs the same lookup as the OK button and is consumed.
		case KeyEvent.KEYCODE_F1:
			doOk();
			return true;
			
		default:
			break;
		};
		return super.onKeyDown(keyCode, event);
	}

}
