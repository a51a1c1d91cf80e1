package app.tita;

import java.util.List;

/**
 * The tags of a TagFlowLayout, as the app's screens make them.
 */
public abstract class TagAdapter<T> extends com.zhy.view.flowlayout.TagAdapter<T> {

    public TagAdapter(List<T> items) {
        super(items);
    }
}
