/*
 * Binds a list of Styler rows to R.layout.item_style, showing each row's style_content in
 * txt_style, and routes taps on the row and on its three action views to one ItemClickListener by
 * adapter position. The owner sets the listener before any row can be tapped, because every holder
 * calls it directly. setItems keeps the given list without refreshing, so the owner calls
 * notifyDataSetChanged after changing rows.
 */
package com.talrenix.happymod.AdapterChat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.happymod.R;
import com.talrenix.happymod.others.Styler;

import java.util.ArrayList;

/**
 * The style rows of the tabs: each row shows a Styler's style_content with copy, WhatsApp and share
 * controls. A tap on the row itself calls onItemClick.
 */
public class FashionableAdapter extends RecyclerView.Adapter<FashionableAdapter.Holder> {

    public interface ItemClickListener {
        void onItemClick(int pos);

        void onCopyClick(int pos);

        void onWhatsClick(int pos);

        void onShareClick(int pos);
    }

    private final Context context;
    /**
     * Starts empty so getItemCount is 0 before setItems runs; after setItems the adapter reads the
     * caller's own list, so the caller's later edits to it appear after a notify.
     */
    private ArrayList<Styler> items = new ArrayList<>();
    private ItemClickListener listener;

    public FashionableAdapter(Context context, int type) {
        this.context = context;
    }

    public void setItems(ArrayList<Styler> items) {
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_style, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.txt_style.setText(items.get(position).style_content);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        final TextView txt_style;

        Holder(View row) {
            super(row);
            txt_style = row.findViewById(R.id.txt_style);
            // getAdapterPosition is read at tap time, so the listener gets the row's current
            // position rather than the one it had when the holder was created.
            row.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
            row.findViewById(R.id.press_copy).setOnClickListener(v -> listener.onCopyClick(getAdapterPosition()));
            row.findViewById(R.id.press_whats).setOnClickListener(v -> listener.onWhatsClick(getAdapterPosition()));
            row.findViewById(R.id.press_share).setOnClickListener(v -> listener.onShareClick(getAdapterPosition()));
        }
    }
}
