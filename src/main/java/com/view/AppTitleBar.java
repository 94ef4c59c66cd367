/*
 * Builds a reusable title bar by inflating the title-bar layout into this RelativeLayout and
 * caching its back frame, back icon, title and "more" views. Every constructor runs
 * initViewLayout, so the cached views exist before any setter is called. Callers then set the
 * title, the more button's text, image and visibility, and click listeners, and the listener
 * setters also make the back frame or the more button visible.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnotra.nanwang.R;
import com.utils.Tools;

/**
 * @Description 标题栏
 */
public class AppTitleBar extends RelativeLayout {

    private LinearLayout mBackFrame;
    private TextView mMore;
    private ImageView mImageBack;
    private TextView mTitle;
    private FrameLayout id_more_frame;

    public AppTitleBar(Context context) {
        super(context);
        initViewLayout(context);
    }

    public AppTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewLayout(context);
    }

    public AppTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViewLayout(context);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this bar and the
     * findViewById calls below can find them; the casts fail at runtime if the layout's view types
     * change.
     */
    private void initViewLayout(Context context) {
        //绑定布局
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this, true);

        //初始化组件
        mBackFrame = (LinearLayout) findViewById(R.id.id_back_frame);
        mImageBack = (ImageView) findViewById(R.id.btn_title_back);
        mTitle = (TextView) findViewById(R.id.id_title_name);
        mMore = (TextView) findViewById(R.id.btn_title_more);
        id_more_frame = (FrameLayout) findViewById(R.id.id_more_frame);
    }

    /**
     * @param text
     * @Title: setTitle
     * @Description: 设置标题，空文字时不改变
     */
    public void setTitle(CharSequence text) {
        // Text that Tools.isEmpty rejects is ignored, so this method cannot clear a title already
        // shown.
        if (Tools.isEmpty(text)) {
            return;
        } else {
            mTitle.setText(text);
        }
    }

    /**
     * @param text
     * @Title: setMoreText
     * @Description: 设置更多文字为白色
     */
    public void setMoreText(CharSequence text) {
        mMore.setText(text);
        // White is reapplied on every call, overriding any text color set in the layout.
        mMore.setTextColor(Color.WHITE);
    }

    public void setVisible() {
        mMore.setVisibility(VISIBLE);
    }

    public void setGone() {
        mMore.setVisibility(GONE);
    }

    public void setMoreImage(int resid) {
        mMore.setVisibility(View.VISIBLE);
        // The image is set as the background, so any text from setMoreText is drawn over it.
        mMore.setBackgroundResource(resid);
    }


    /**
     * @param listener
     * @Title: setBackOnClickListener
     * @Description: 设置返回键
     */
    public void setBackOnClickListener(View.OnClickListener listener) {
        mBackFrame.setVisibility(View.VISIBLE);
        mBackFrame.setOnClickListener(listener);
    }


    /**
     * @param listener
     * @Title: setMoreOnClickListener
     * @Description: 显示更多按钮并设置点击监听
     */
    public void setMoreOnClickListener(View.OnClickListener listener) {
        mMore.setVisibility(View.VISIBLE);
        // The listener goes on the surrounding frame, not on the more view itself, so taps
        // anywhere in that frame trigger it.
        id_more_frame.setOnClickListener(listener);
    }


    /**
     * @param t
     * @Title: setBackVisible
     * @Description: 设置返回图标的显示
     */
    public void setBackVisible(boolean t) {
        if (t) {
            mBackFrame.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the back frame's space in the layout.
            mBackFrame.setVisibility(View.INVISIBLE);
        }

    }


}
