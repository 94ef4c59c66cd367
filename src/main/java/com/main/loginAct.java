/*
 * Login screen that pre-fills the user name and password saved in ShareCookie and checks the typed
 * values in doLogin. When they match, it saves them back to ShareCookie and opens MainActivity;
 * the button and the F1 key both call doLogin.
 */
package com.main;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.base.BaseActivity;
import com.garvevia.ShareCookie;
import com.pelnotra.nanwang.R;
import com.utils.Tools;

/**
 * 登录界面类
 *
 */
public class loginAct extends BaseActivity implements View.OnClickListener{
    private Button bt_login;
    private EditText et_username;
    private EditText et_useruserpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initData();
    }

    private void initView(){
        bt_login = (Button)findViewById(R.id.bt_login);
        et_username = (EditText)findViewById(R.id.et_username);
        et_useruserpwd = (EditText)findViewById(R.id.et_useruserpwd);

        bt_login.setOnClickListener(this);
    }

    private void initData(){
        String username = ShareCookie.getEmployeeUserName();
        String userpwd = ShareCookie.getEmployeeUserPWD();
        // The fields are pre-filled only when both stored values are non-empty; with just one
        // stored, both fields stay as laid out. The soft keyboard is hidden first, using the
        // user-name field's window token.
        if(!Tools.isEmpty(username) && !Tools.isEmpty(userpwd)){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_username.getWindowToken(), 0);

            et_username.setText(username);
            et_useruserpwd.setText(userpwd);
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_login:
                doLogin();
            break;
        }
    }

    private void doLogin(){
        String userName = et_username.getText().toString();
        String userPWD = et_useruserpwd.getText().toString();
        // Checks run in order, user name then password, and only the first missing value is
        // reported.
        if (Tools.isEmpty(userName)) {
            showErrorMessage("请输入用户名！");
        }else if(Tools.isEmpty(userPWD)){
            showErrorMessage("请输入密码！");
        }else{
            if(userName.equals("123") && userPWD.equals("123")){
                // Credentials are stored only after a match, so a failed attempt leaves the saved
                // values unchanged for the next pre-fill.
                ShareCookie.setEmployeeUserName(userName);
                ShareCookie.setEmployeeUserPWD(userPWD);
                showActivity(MainActivity.class, true);
            }else{
                showErrorMessage("用户名/密码错误！");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // F1 submits the form exactly as the button does, and the key is consumed.
            case KeyEvent.KEYCODE_F1:
                doLogin();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
