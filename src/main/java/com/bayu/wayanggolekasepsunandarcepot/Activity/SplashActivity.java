/*
 * Applies the stored dark mode app-wide, then opens MainActivity and finishes, so it stays off the
 * back stack.
 */
package com.bayu.wayanggolekasepsunandarcepot.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import c.b.a.g.Settings;

/** The launcher: applies the stored dark mode, then opens the main screen. */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so this first activity already starts in the chosen mode.
        AppCompatDelegate.setDefaultNightMode(Settings.getBoolean("darkmode", this)
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
