/*
 * Builds the settings screen. onCreateView binds the switches and labels, sets each switch from
 * its stored boolean through Settings, and then attaches listeners that write it back under the
 * same key. The repeat, shuffle and random-list switches save at once, while the dark-mode switch
 * opens a shared AlertDialog.Builder and saves only when OK is pressed, then restarts the app
 * through restartApp. The update row gets an UpdateListener built from this fragment, and the
 * screen also shows a fixed version label and the download folder path.
 */
package c.b.a.e;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import c.b.a.b.AppUpdate;
import c.b.a.g.Settings;

import com.bayu.wayanggolekasepsunandarcepot.Activity.SplashActivity;
import com.bayu.wayanggolekasepsunandarcepot.R;

import java.io.File;

public class SettingFragment extends Fragment {

    public LinearLayout update;
    public androidx.appcompat.app.AlertDialog.Builder dialog;

    public SwitchCompat swdarkmode;
    public TextView pathlocation,version_name;
    public SwitchCompat swshuffle;


    public SwitchCompat swrepeat;
    public SwitchCompat swrandomlist ;

    /**
     * Passes the context to AppUpdate.checkUpdateApp and then shows a short toast. The View
     * argument is not read.
     */
    void checkUpdate(View view) {
        AppUpdate.checkUpdateApp(getContext());
        Toast.makeText(getContext(), getResources().getString(R.string.check_update),Toast.LENGTH_SHORT).show();

    }

    // Relaunches the app from the splash screen on a fresh task
    private void restartApp() {
        Intent intent = new Intent(getContext(), SplashActivity.class);
        // CLEAR_TASK combined with NEW_TASK clears the activities of the current task before
        // SplashActivity starts, so the back stack holds only the relaunched screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);

         version_name = (TextView)rootView.findViewById(R.id.version_name);
         pathlocation = (TextView)rootView.findViewById(R.id.pathlocation);

        version_name.setText("10.21.89");

        update = (LinearLayout) rootView.findViewById(R.id.update);

        swdarkmode = (SwitchCompat) rootView.findViewById(R.id.darkmode);
        swshuffle = (SwitchCompat) rootView.findViewById(R.id.swshuffle);
        swrepeat = (SwitchCompat) rootView.findViewById(R.id.swrepeat);
        swrandomlist = (SwitchCompat) rootView.findViewById(R.id.swrandomlist);




        // One builder serves both branches. Each toggle calls setPositiveButton again, which
        // replaces the earlier OK handler before show builds a new dialog.
        dialog = new androidx.appcompat.app.AlertDialog.Builder(getContext());

        // Each switch is set from storage before its listener is attached. Restoring the state
        // here therefore fires no listener, so it neither opens the restart dialog nor writes the
        // value back.
        if (Settings.getBoolean("darkmode",getContext())) {
            swdarkmode.setChecked(true);
        } else {
            swdarkmode.setChecked(false);
        }

        swdarkmode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                // The preference changes only in the OK handler. Dismissing the dialog leaves the
                // stored value as it was, while the switch keeps its new position.
                if (b) {
                    dialog.setTitle("Restart App");
                    dialog.setPositiveButton(getResources().getString(R.string.btn_ok),
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    Settings.saveBoolean("darkmode",true,getContext());
                                    restartApp();
                                }
                            });
                    dialog.show();



                } else {
                    dialog.setTitle("Restart App");
                    dialog.setPositiveButton(getResources().getString(R.string.btn_ok),
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    Settings.saveBoolean("darkmode",false,getContext());
                                    restartApp();
                                }
                            });

                    dialog.show();

                }
            }
        });


      if (Settings.getBoolean("swrepeat",getContext())) {
            swrepeat.setChecked(true);

        } else {
          swrepeat.setChecked(false);
        }


        // Stores the new state under the swrepeat key as soon as it changes, with no dialog or
        // restart.
        swrepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {

                    Settings.saveBoolean("swrepeat",true,getContext());

                } else {
                    Settings.saveBoolean("swrepeat",false,getContext());
                }
            }
        });

        if (Settings.getBoolean("swshuffle",getContext())) {
            swshuffle.setChecked(true);

        } else {
            swshuffle.setChecked(false);
        }


        swshuffle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {

                    Settings.saveBoolean("swshuffle",true,getContext());

                } else {
                    Settings.saveBoolean("swshuffle",false,getContext());
                }

            }
        });

        if (Settings.getBoolean("swrandomlist",getContext())) {
            swrandomlist.setChecked(true);

        } else {
            swrandomlist.setChecked(false);
        }


        // Stores the state under swrandomlist, the key that MainListFragment reads in loadJSON to
        // decide whether to shuffle.
        swrandomlist.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {

                    Settings.saveBoolean("swrandomlist",true,getContext());

                } else {
                    Settings.saveBoolean("swrandomlist",false,getContext());
                }

            }
        });


        // Builds a relative path from the standard Downloads directory name and the app name, for
        // example Download/ followed by the app_name string. The path is only displayed here; no
        // directory is created.
        String sub = Environment.DIRECTORY_DOWNLOADS+ File.separator+getResources().getString(R.string.app_name);
        pathlocation.setText(sub);


        // The listener receives this fragment, and UpdateListener decides what a click does.
        update.setOnClickListener(
                new UpdateListener(this));
        return rootView;
    }
}
