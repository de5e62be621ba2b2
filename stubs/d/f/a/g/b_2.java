package d.f.a.g;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

// Stand-in for app-theme-helper's toolbar menu item click wrapper (library not served here):
// re-applies the overflow tint on a click, then hands on to the wrapped listener.
public class b_2 implements Toolbar.OnMenuItemClickListener {
    private final int color;
    private final Toolbar.OnMenuItemClickListener parent;
    private final Toolbar toolbar;

    public b_2(Context context, int color, Toolbar.OnMenuItemClickListener parent, Toolbar toolbar) {
        this.color = color;
        this.parent = parent;
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        e_2.tintOverflow(toolbar, color);
        return parent != null && parent.onMenuItemClick(item);
    }
}
