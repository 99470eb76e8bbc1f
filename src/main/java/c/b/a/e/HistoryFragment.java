/*
 * Shows the stored history list. onCreateView finds the views, opens a DatabaseHandler and calls
 * showdata, which reads all rows, toggles the empty-state view, trims the list and binds a fresh
 * HistoryAdapter. All of this state lives in static fields, so showdata works only after
 * onCreateView has assigned recyclerView, databaseHandler and dialog_no_no_no. The delete menu
 * action wipes the table and reuses showdata to redraw.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.a.c.HistoryAdapter;

import com.bayu.wayanggolekasepsunandarcepot.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment {


    public static RecyclerView recyclerView;
    public static c.b.a.g.DatabaseHandler databaseHandler ;
    public static LinearLayoutManager linearLayoutManager ;
    public static List<c.b.a.f.Item> mItemList = new ArrayList<>();
    public static c.b.a.c.HistoryAdapter mAdapter;
    public static LinearLayout dialog_no_no_no;


    /**
     * Builds a new adapter from the database on each call rather than updating the old one. The
     * empty check uses the list before trimming, and at most one row is removed per call: with a
     * limit of 50 and 52 rows, one row is deleted and 51 are shown.
     */
    public static  void showdata(Context context) {

        mItemList.clear();

        // Replaces the list object with the one from getAllData, so the clear above empties only
        // the previous list.
        mItemList = databaseHandler.getAllData();


        if (mItemList.size() == 0) {

            dialog_no_no_no.setVisibility(View.VISIBLE);
        } else {
            dialog_no_no_no.setVisibility(View.INVISIBLE);
        }

        // Drop the oldest entry once the history exceeds its limit
        if (mItemList.size() > c.b.a.Config.maxListHistory) {

            databaseHandler.deleteHistory(mItemList.get(0));
            mItemList = databaseHandler.getAllData();
        }

        mAdapter = new HistoryAdapter(context, mItemList);

        recyclerView.setAdapter(mAdapter);


    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


        inflater.inflate(R.menu.menu_delete, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_delete:

                // Once every row is deleted, showdata finds an empty list and shows the
                // empty-state view.
                databaseHandler.deleteAllHistory();
                showdata(getContext());

                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }






    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        setHasOptionsMenu(true);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerview);

        databaseHandler = new c.b.a.g.DatabaseHandler(getContext());

        linearLayoutManager = new LinearLayoutManager(getContext());

        // Together these flags draw position 0 at the bottom and fill from the top, so rows [A, B,
        // C] show as C, B, A from top to bottom.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);

        recyclerView.setLayoutManager(linearLayoutManager);



        dialog_no_no_no = (LinearLayout)rootView.findViewById(R.id.dialog_no_no_no);

        showdata(getContext());
        return rootView;
    }
}
