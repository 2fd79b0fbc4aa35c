/*
 * Stand-in for com.jude.easyrecyclerview, which no registry here serves: written from this app's
 * calls only. An array adapter: f() clears, a(items) adds all, c() refreshes, d(parent, viewType)
 * makes the holder; item clicks and long clicks reach b and c with the item's position.
 */
package com.jude.easyrecyclerview.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps items in a plain list that the RecyclerView reads through getItemCount and
 * onBindViewHolder, where each holder's b receives its item; subclasses build holders in d, and
 * onCreateViewHolder wires the holder's clicks and long clicks to the listeners with its current
 * adapter position, a long click counting as handled only when a listener returns true.
 */
public abstract class d<T> extends RecyclerView.Adapter<a> {

    public interface b {
        void a(int position);
    }

    public interface c {
        boolean a(int position);
    }

    private final List<T> items = new ArrayList<>();
    private b itemClickListener;
    private c itemLongClickListener;

    public d(Context context) {
    }

    public abstract a d(ViewGroup parent, int viewType);

    public void f() {
        items.clear();
    }

    public void a(Collection<? extends T> collection) {
        items.addAll(collection);
    }

    public void c() {
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(b listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(c listener) {
        itemLongClickListener = listener;
    }

    @Override
    public a onCreateViewHolder(ViewGroup parent, int viewType) {
        final a holder = d(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.a(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return itemLongClickListener != null && itemLongClickListener.a(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(a holder, int position) {
        holder.b(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
