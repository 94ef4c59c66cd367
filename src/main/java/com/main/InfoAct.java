package com.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.BaseActivity;
import com.bean.CustomerInfoBean;
import com.pelnotra.nanwang.R;
import com.utils.ExcelControll;
import com.utils.Tools;
import com.view.AppDialog;

import java.util.HashMap;

/**
 * Meter screen: shows the record under "key" from the map that MainActivity sends as "info", takes
 * this period's reading, and writes the whole map to the workbook on 保存.
 */
public class InfoAct extends BaseActivity implements View.OnClickListener {

	private TextView tv_biaonum, tv_customer_name, tv_customer_phone,
					 tv_customer_info, tv_last_dushu, tv_now_dushu,
					 tv_last_last_use, tv_last_use, tv_use, tv_price,
					 tv_all_count, tv_magnification, tv_ok;
	private EditText et_num;
	private HashMap<String, CustomerInfoBean> infos = new HashMap<String, CustomerInfoBean>();
	private CustomerInfoBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		initView();
		initData();
	}

	private void initView() {
		tv_biaonum = (TextView) findViewById(R.id.tv_biaonum);
		tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
		tv_customer_phone = (TextView) findViewById(R.id.tv_customer_phone);
		tv_customer_info = (TextView) findViewById(R.id.tv_customer_info);
		tv_last_dushu = (TextView) findViewById(R.id.tv_last_dushu);
		tv_now_dushu = (TextView) findViewById(R.id.tv_now_dushu);
		tv_last_last_use = (TextView) findViewById(R.id.tv_last_last_use);
		tv_last_use = (TextView) findViewById(R.id.tv_last_use);
		tv_use = (TextView) findViewById(R.id.tv_use);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_all_count = (TextView) findViewById(R.id.tv_all_count);
		tv_magnification = (TextView) findViewById(R.id.tv_magnification);
		et_num = (EditText) findViewById(R.id.et_num);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		Intent intent = getIntent();
		if (intent.hasExtra("info")) {
			infos = (HashMap<String, CustomerInfoBean>) intent.getSerializableExtra("info");
		}
		bean = infos.get(intent.getStringExtra("key"));
		tv_biaonum.setText(bean.getBiaoHao());
		tv_customer_name.setText(bean.getCustomer_name());
		tv_customer_phone.setText(bean.getCustomer_phone());
		tv_customer_info.setText(bean.getCustomerInfo());
		tv_last_dushu.setText(bean.getLast_dushu());
		tv_now_dushu.setText(bean.getNow_dushu());
		tv_last_last_use.setText(bean.getLast_last_use());
		tv_last_use.setText(bean.getLast_use());
		tv_use.setText(bean.getNow_use());
		tv_price.setText(bean.getPrice());
		tv_all_count.setText(bean.getAll_count());
		tv_magnification.setText(bean.getMagnification());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ok:
			doOk();
			break;
		}
	}

	private void doOk() {
		String now_dushu = et_num.getText().toString();
		if (Tools.isEmpty(now_dushu)) {
			showToast("请输入本期度数！");
			return;
		}
		showSaveMessage(now_dushu);
	}

	/**
	 * Usage is (this reading - last reading) x magnification and the amount is usage x price; each
	 * is stored as text that Double.valueOf reads back.
	 */
	private void takeReading(String now_dushu) {
		double use = (Double.valueOf(now_dushu) - Double.valueOf(bean.getLast_dushu()))
				* Double.valueOf(bean.getMagnification());
		bean.setNow_dushu(now_dushu);
		bean.setNow_use(String.valueOf(use));
		bean.setAll_count(String.valueOf(use * Double.valueOf(bean.getPrice())));
	}

	/**
	 * 保存 takes the reading, writes the entire map and, once written, closes the screen; 取消 only
	 * dismisses the dialog and leaves the record as it is.
	 */
	public void showSaveMessage(final String now_dushu) {
		AppDialog.Builder builder = new AppDialog.Builder(this);
		builder.setMessage("是否保存？");
		builder.setTitle("提示");
		builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				takeReading(now_dushu);
				boolean saved = ExcelControll.writeExcel(infos);
				dialog.dismiss();
				if (saved) {
					InfoAct.this.finish();
				} else {
					showErrorMessage(null);
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// F1 takes this period's reading as tv_ok does, and is consumed.
		case KeyEvent.KEYCODE_F1:
			doOk();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
