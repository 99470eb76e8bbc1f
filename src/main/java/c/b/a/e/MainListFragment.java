/*
 * Loads the playlist from the bundled playlist.json asset into a RecyclerView and lets the search
 * action filter it. onCreateView assigns the static views and calls loadJSON, which reads the
 * asset text through loadJSONFromAsset, turns each element of the "items" array into an Item,
 * optionally shuffles the list and sets a new ItemAdapter. The search listener filters whichever
 * adapter loadJSON set last, and the retry button hides the error view and runs loadJSON again.
 * Because the fields are static, loadJSON depends on recyclerView having been assigned first.
 */
package c.b.a.e;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.a.c.ItemAdapter;

import com.bayu.wayanggolekasepsunandarcepot.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainListFragment extends Fragment
{


    public static RecyclerView recyclerView;
    public static List<c.b.a.f.Item> mItemList = new ArrayList<>();
    public static c.b.a.g.DatabaseHandler databaseHandler ;
    public static c.b.a.c.ItemAdapter mAdapter;
    public static LinearLayout dialog_error_con;
    public static AppCompatButton btn_retry;
    public static AppCompatTextView notif_no_data;


    /**
     * Each element must carry string values for file, title, description and type. A missing key
     * throws JSONException, which ends the loop and skips setAdapter, so the items read so far
     * stay in mItemList but no new adapter is set.
     */
    public static void loadJSON(Context context) {


        mItemList.clear();

        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset(context));
            JSONArray m_jArry = obj.getJSONArray("items");

            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);


                mItemList.add(new c.b.a.f.Item(jo_inside.getString("file"), jo_inside.getString("title"), jo_inside.getString("description"),jo_inside.getString("type")));

            }

            // Reads the same swrandomlist flag that SettingFragment writes, and reads it on every
            // load, so a changed setting applies at the next load or retry.
            if (c.b.a.g.Settings.getBoolean("swrandomlist", context)) {
                java.util.Collections.shuffle(mItemList);
            }

            mAdapter = new ItemAdapter(context, mItemList);

            recyclerView.setAdapter(mAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. On
     * IOException it prints the stack trace and returns null.
     */
    public static String loadJSONFromAsset(Context context) {
        String json = null;


        try {
            InputStream is = context.getAssets().open("playlist.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            return null;
        }

        return json;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.main, menu);


        final MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) item.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String query) {

                // Runs the adapter's filter on every keystroke. Returning false leaves the
                // SearchView to its default handling.
                mAdapter.getFilter().filter(query);

                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String arg0) {
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.fragment_main_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        notif_no_data = (AppCompatTextView)rootView.findViewById(R.id.notif_no_data);

        dialog_error_con = (LinearLayout)rootView.findViewById(R.id.dialog_error_con);
        // The error view starts hidden, and the retry button hides it again before reloading.
        dialog_error_con.setVisibility(View.INVISIBLE);

        setHasOptionsMenu(true);
        databaseHandler = new c.b.a.g.DatabaseHandler(getContext());


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setHasFixedSize(true);

        loadJSON(getContext());

        btn_retry = (AppCompatButton)rootView.findViewById(R.id.btn_retry);

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog_error_con.setVisibility(View.INVISIBLE);
                loadJSON(getContext());
                Toast.makeText(getContext(),getResources().getString(R.string.notif_retry),Toast.LENGTH_LONG).show();
            }
        });


        return rootView;
    }


}
