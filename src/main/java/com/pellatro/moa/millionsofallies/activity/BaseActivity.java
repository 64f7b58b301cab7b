/*
 * Template for the app's activities: onCreate sets the content view from getLayoutId and only then
 * calls init, so subclasses can look up views inside init. ShowToast shows a short toast.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init();
    }

    public abstract int getLayoutId();

    public abstract void init();

    public void ShowToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
