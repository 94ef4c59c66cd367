/*
 * Builds a custom-styled dialog through a chainable Builder. The setters only record the title,
 * message and button texts with their listeners. create() inflates the customdialog layout, fills
 * its title, message and two button views, and hides any view whose text was never set. A button
 * click goes to the caller's DialogInterface listener with the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE, so callers use the same listener type as platform dialogs.
 */
package com.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.nanwang.R;

/**
 * 自定义对话框：标题、消息、确认与取消按钮，未设置的部分不显示
 */
public class AppDialog extends Dialog {

	/**
	 * The theme comes from create(), which always passes R.style.dialogstyle.
	 */
	public AppDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			// The resource-id overloads resolve the text through the builder's context, then call
			// the String version.
			return setPositiveButton(context.getString(textId), listener);
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(textId), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public AppDialog create() {
			// Nothing is shown here; the caller must call show() on the returned dialog.
			AppDialog dialog = new AppDialog(context, R.style.dialogstyle);
			View layout = LayoutInflater.from(context).inflate(R.layout.customdialog, null);
			bind(dialog, layout, R.id.title, title, null, 0);
			bind(dialog, layout, R.id.message, message, null, 0);
			bind(dialog, layout, R.id.dialog_confirm_btn, positiveButtonText, positiveButtonClickListener,
					DialogInterface.BUTTON_POSITIVE);
			bind(dialog, layout, R.id.dialog_cancel_btn, negativeButtonText, negativeButtonClickListener,
					DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		/** 设置文字与点击监听；没有文字时隐藏该控件 */
		private void bind(final AppDialog dialog, View layout, int id, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			TextView view = (TextView) layout.findViewById(id);
			if (text == null) {
				// Unset parts are GONE rather than blank, so they take no space. For example, a
				// dialog with no negative button shows only the confirm button.
				view.setVisibility(View.GONE);
				return;
			}
			view.setText(text);
			// A button that has text but no listener is shown but does nothing. Clicks never
			// dismiss the dialog by themselves, so each listener must call dismiss() itself.
			if (listener != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// which is fixed when the view is bound, so one listener shared by both
						// buttons can still tell them apart.
						listener.onClick(dialog, which);
					}
				});
			}
		}
	}
}
