package com.syvetor.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 描述：启动页，进入 MainActivity
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
