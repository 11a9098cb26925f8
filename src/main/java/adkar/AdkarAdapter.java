/*
 * Binds a list of AdkarItem rows into a RecyclerView. onCreateViewHolder inflates item_adkar and
 * keeps its two TextViews in a ViewHolder. onBindViewHolder copies the item's text and time
 * strings into them, and getItemCount sizes the list from the same list.
 */
package adkar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.free.app17.R;

import java.util.List;

/**
 * Shows each item's text with its repetition count.
 */
public class AdkarAdapter extends RecyclerView.Adapter<AdkarAdapter.ViewHolder> {

    /**
     * Held by reference, so changes to the caller's list appear only after the adapter is
     * notified. The wildcard lets subclasses such as SuraAdapter pass a List<SuraItem>.
     */
    private final List<? extends AdkarItem> items;

    public AdkarAdapter(List<? extends AdkarItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated unattached (false) because RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adkar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AdkarItem item = items.get(position);
        holder.text.setText(item.getText());
        holder.time.setText(item.getTime());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks each TextView up once per row, so binding does no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.adkar_text);
            time = itemView.findViewById(R.id.adkar_time);
        }
    }
}
