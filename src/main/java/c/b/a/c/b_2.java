package c.b.a.c;

import android.content.Context;

import java.util.List;

/** The history's adapter: the list's rows, and a tap plays the row as on the list. */
public class b_2 extends e_2 {

    public b_2(Context context, List<c.b.a.f.a_2> list) {
        super(context, list);
    }
}
