package app.core.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseRecyclerAdapter lists; bind fills the row with its item.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item, boolean selected, int position);
}
