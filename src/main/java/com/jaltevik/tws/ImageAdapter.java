/*
 * Builds each dialog list row from two parallel arrays: the label and the icon at the same index
 * fill one inflated list_single row.
 */
package com.jaltevik.tws;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of the dialogs' lists: row i shows the icon imageId[i] beside the label web[i].
 */
public class ImageAdapter extends ArrayAdapter<String> {

    private final String[] web;
    private final int[] imageId;

    public ImageAdapter(Context context, String[] web, int[] imageId) {
        // The adapter counts web, so imageId needs at least as many entries, or getView throws for
        // the later rows.
        super(context, R.layout.list_single, web);
        this.web = web;
        this.imageId = imageId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reuses the recycled row when the list offers one, and inflates only when it does not.
        View rowView = view != null ? view
                : LayoutInflater.from(getContext()).inflate(R.layout.list_single, parent, false);
        TextView txtTitle = rowView.findViewById(R.id.txt);
        ImageView imageView = rowView.findViewById(R.id.img);
        txtTitle.setText(web[position]);
        imageView.setImageResource(imageId[position]);
        return rowView;
    }
}
