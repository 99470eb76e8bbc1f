package c.b.a.e;

import android.view.View;

/** The settings screen's update row: runs the fragment's update check. */
public class UpdateListener implements View.OnClickListener {

    private final SettingFragment fragment;

    public UpdateListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.checkUpdate(view);
    }
}
