/*
 * Gives the second preparatory year's dialog its own two labels and pages, and once the inherited
 * view is built, sends each row click to the page at the same index before closing the dialog.
 */
package com.jaltevik.tws;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * The second preparatory year's twin of Frag_sub_secoundedu1: row i loads urls[i] into the shared
 * MainActivity.WV, then the dialog closes.
 */
public class Frag_sub_secoundedu2 extends Frag_sub_secoundedu1 {

    /**
     * Not final, so a subclass constructor can replace it; the listener reads the field at click
     * time, so the replacing array is the one used. Needs an entry for every label in web.
     */
    String[] urls = {
            "https://www.edu-portal.example/tag/second-preparatory-term/",
            "https://www.edu-portal.example/tag/second-preparatory-second-semester/"
    };

    public Frag_sub_secoundedu2() {
        web = new String[]{
                "تانية اعدادي الترم الاول",
                "تانية اعدادي الترم الثاني"
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A ListView holds one item click listener, so this replaces any that the superclass set.
        mLocationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                main_code(urls[position]);
                dismiss();
            }
        });
        return view;
    }
}
