package c.b.a.f;

/** One playlist or history item. id is the history row's id, 0 for an item read from the playlist. */
public class Item {

    public long id;
    public final String file, title, description, type;

    public Item(String file, String title, String description, String type) {
        this.file = file;
        this.title = title;
        this.description = description;
        this.type = type;
    }
}
