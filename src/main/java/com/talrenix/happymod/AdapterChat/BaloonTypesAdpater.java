package com.talrenix.happymod.AdapterChat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.talrenix.happymod.R;

/**
 * The rows of the bubble's styles dialog: the style rows without their copy, WhatsApp and share
 * controls. A tap on a row picks its style.
 */
public class BaloonTypesAdpater extends FashionableAdapter {

    public interface ItemClickListener extends FashionableAdapter.ItemClickListener {
        default void onCopyClick(int pos) { }

        default void onWhatsClick(int pos) { }

        default void onShareClick(int pos) { }
    }

    public BaloonTypesAdpater(Context context, int type) {
        super(context, type);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Holder holder = super.onCreateViewHolder(parent, viewType);
        holder.itemView.findViewById(R.id.row_actions).setVisibility(View.GONE);
        return holder;
    }
}
