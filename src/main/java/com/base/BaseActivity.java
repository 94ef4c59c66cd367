/*
 * Base activity for the app's screens. It hides the title bar, finishes itself when an app-wide
 * exit broadcast arrives, and offers helpers to start other screens, show toasts and confirm
 * dialogs, and show a loading dialog with an animation. onCreate registers the receiver and builds
 * the loading dialog, which showLoadinDialog and closeLoadinDialog then reuse. onDestroy closes
 * the dialog and unregisters the receiver.
 */
package com.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garvevia.Constant;
import com.pelnotra.nanwang.R;
import com.utils.StringUtil;
import com.utils.Tools;
import com.view.AppDialog;
import com.view.AppTitleBar;

import java.io.Serializable;

public class BaseActivity extends FragmentActivity{

	private BroadcastReceiver mBroadcastReceiver;
	// 加载动画
	private AnimationDrawable animationDrawable;
	public AppTitleBar mTitleBar;
	// 加载
	private Dialog loadingDialog;
	public AlertDialog loadingBulider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before any content view is set, so subclasses call super.onCreate before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FLAG_ACTIVITY_BROUGHT_TO_FRONT: 已存在的实例被带到前台时直接关闭自身
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			// Returning here skips the receiver and the loading dialog, so both stay null;
			// onDestroy and the dialog methods check for null.
			finish();
			return;
		} else {
			if (mBroadcastReceiver == null) {
				mBroadcastReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						// 收到退出广播后关闭自身
						BaseActivity.this.finish();
					}
				};
				// 注册广播
				IntentFilter filter = new IntentFilter();
				// The action is the package name plus a constant, so one exit broadcast finishes
				// every open screen built on this class.
				filter.addAction(getApplicationContext().getPackageName() + Constant.ACTION_EXIT_SYSTEM);
				registerReceiver(mBroadcastReceiver, filter);
			}
		}
		createLoadingDialog();
	}

	@Override
	protected void onDestroy() {
		// A loading dialog still showing goes with the activity, so its window does not leak.
		closeLoadinDialog();
		super.onDestroy();
		// The receiver is null when onCreate finished early; unregistering a receiver that was
		// never registered would throw.
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public void showActivity(Class<?> act, Serializable serializable) {
		Intent intent = new Intent(this, act);
		// The value travels under the key Constant.PARAM.
		intent.putExtra(Constant.PARAM, serializable);
		startActivity(intent);
	}

	public void showActivity(Class<?> act, boolean isfh) {
		Intent it = new Intent(this, act);
		startActivity(it);
		// Passing true finishes this screen after the next one starts, so the back key does not
		// return to it.
		if (isfh == true) {
			finish();
		}
	}

	public void showActivity(Intent it, boolean isfh) {
		startActivity(it);
		if (isfh == true) {
			finish();
		}
	}

	public void showErrorMessage(String message) {
		// A null or empty message is replaced by a default failure text.
		if (Tools.isEmpty(message)) {
			showDialogMessage("亲：操作失败，请稍后再试！");
		} else {
			showDialogMessage(message);
		}
	}

	public void showToast(String message) {
		if (!Tools.isEmpty(message)) {
			Toast.makeText(BaseActivity.this, message, 500).show();
		}
	}

	public View getRootView(Activity context) {
		// The first child of the content frame is the view set by setContentView.
		return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
	}

	// 对话框
	public void showDialogMessage(String message) {
		// No dialog is shown on a finishing activity, because its window is going away.
		if (!this.isFinishing()) {
			AppDialog.Builder ibuilder = new AppDialog.Builder(this);
			ibuilder.setMessage(message);
			ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			ibuilder.create().show();
		}
	}

	public void showDialogMessage(String message, android.content.DialogInterface.OnClickListener checkListener) {
		if (!this.isFinishing()) {
			AppDialog.Builder ibuilder = new AppDialog.Builder(this);
			ibuilder.setMessage(message);
			// Here the caller's listener handles the confirm button instead of a plain cancel.
			ibuilder.setPositiveButton(R.string.confirm, checkListener);
			ibuilder.create().show();
		}
	}

	public void showDialogMessage(String message, android.content.DialogInterface.OnClickListener checkListener,
			android.content.DialogInterface.OnClickListener listener) {
		if (!this.isFinishing()) {
			AppDialog.Builder ibuilder = new AppDialog.Builder(this);
			ibuilder.setMessage(message);
			ibuilder.setPositiveButton(R.string.confirm, checkListener);
			ibuilder.setNegativeButton(R.string.cancel, listener);
			ibuilder.create().show();
		}
	}

	public void showMessage(CharSequence text) {
		// Toasts appear only while the network is connected; otherwise the text is dropped.
		if (StringUtil.isNetWorkConnected(this)) {
			Toast.makeText(this, text, 500).show();
		}
	}

	private void createLoadingDialog() {
		View loadingv = LayoutInflater.from(this).inflate(R.layout.base_loading_dialog, null);
		LinearLayout layout = (LinearLayout) loadingv.findViewById(R.id.dialog_view);
		// 加载动画的ImageView
		ImageView animation_iv = (ImageView) loadingv.findViewById(R.id.dialog_iv);
		// 加载动画
		animationDrawable = (AnimationDrawable) animation_iv.getDrawable();
		loadingDialog = new Dialog(this, R.style.loading_dialog);
		// The dialog is cancelable, so the back key can close it.
		loadingDialog.setCancelable(true);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	public void showLoadinDialog() {
		if (loadingDialog != null) {
			// A second call while the dialog is showing does nothing, so the animation is not
			// restarted.
			if (!loadingDialog.isShowing()) {
				animationDrawable.start();
				loadingDialog.show();
			}
		}
	}

	public void closeLoadinDialog() {
		if (loadingDialog != null) {
			// Only a dialog that is showing gets stopped and dismissed, so extra calls do nothing.
			if (loadingDialog.isShowing()) {
				animationDrawable.stop();
				loadingDialog.dismiss();
			}
		}
	}
}
