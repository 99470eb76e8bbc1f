/*
 * Wires the bar's three buttons, each replacing the container's fragment with a fresh instance of
 * its screen, and shows the list when first created.
 */
package com.bayu.wayanggolekasepsunandarcepot.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import c.b.a.e.HistoryFragment;
import c.b.a.e.MainListFragment;
import c.b.a.e.SettingFragment;

import com.bayu.wayanggolekasepsunandarcepot.R;

/** Holds the list, history and settings screens, switched by the bar's three buttons. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_list).setOnClickListener(view -> show(new MainListFragment()));
        findViewById(R.id.btn_history).setOnClickListener(view -> show(new HistoryFragment()));
        findViewById(R.id.btn_setting).setOnClickListener(view -> show(new SettingFragment()));
        // On recreation the fragment manager restores the shown fragment; showing the list again
        // would replace the user's screen.
        if (savedInstanceState == null) {
            show(new MainListFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
