package com.jaltevik.tws;

import android.content.Context;

/**
 * Rows of the social links dialog, laid out like every other dialog's rows.
 */
public class AdapterSocial extends ImageAdapter {

    public AdapterSocial(Context context, String[] web, int[] imageId) {
        super(context, web, imageId);
    }
}
