/*
 * Abstract RecyclerView holder base whose constructor binds the subclass's ButterKnife-annotated
 * views to the item view, so they are set before the subclass constructor body runs.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private final Context context;

    public BaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }
}
