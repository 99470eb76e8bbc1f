package c.b.a.c;

import android.content.Context;

import java.util.List;

/** The history's adapter: the list's rows, and a tap plays the row as on the list. */
public class HistoryAdapter extends ItemAdapter {

    public HistoryAdapter(Context context, List<c.b.a.f.Item> list) {
        super(context, list);
    }
}
