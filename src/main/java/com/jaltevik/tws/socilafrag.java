/*
 * Shows a transparent dialog of five social links. The tapped row's position picks one of five
 * fixed URLs, and socialurl hands it to whatever app views that URL.
 */
package com.jaltevik.tws;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

public class socilafrag extends DialogFragment {
    /**
     * Parallel to web: index i is row i's icon, passed with the labels to AdapterSocial, so both
     * arrays must keep five entries in the same order.
     */
    int[] imageId = {
            R.drawable.facebook,
            R.drawable.twitterr,
            R.drawable.youtubesml,
            R.drawable.instagram,
            R.drawable.pinterest };
    String[] web = {
            "Facebbok",
            "Twitter",
            "Youtube",
            "Instagram",
            "Pinterest" } ;
    List<String> list;
    /**
     * The five URLs below follow row order 0 to 4, matching the branches in onItemClick.
     */
    String facebook = "https://www.facebook.com/studynotes";
    String Twitter = "https://twitter.com/studynotes";
    String youtube = "https://www.youtube.com/channel/UC0000000000000000000000?sub_confirmation=1";
    String Insta = "https://www.instagram.com/studynotes/";
    String pinterest = "https://www.pinterest.com/studynotes/";
    ListView mLocationList;
    ImageView iv_icon;
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // A transparent window background, so only the inflated layout shows, not
        // the default dialog background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.fragcontact, viewGroup, true);
        mLocationList = rootView.findViewById(R.id.listView1);
        iv_icon = rootView.findViewById(R.id.imageView1);
        iv_icon.setImageResource(R.drawable.socilmainnn);
        // AdapterSocial pairs web and imageId by index for each row.
        AdapterSocial adapterSocial = new AdapterSocial(getActivity(), web, imageId);

        // The animation is attached before setAdapter so the rows animate in on their first
        // layout.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.frombutton);
        mLocationList.setLayoutAnimation(controller);
        mLocationList.deferNotifyDataSetChanged();
        mLocationList.setAdapter(adapterSocial);
        mLocationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int poss, long id) {
                // Exactly one branch matches a position from 0 to 4; any other position opens
                // nothing.
                if (poss == 0) {
                    socialurl(facebook);
                }
                if (poss == 1) {
                    socialurl(Twitter);
                }
                if (poss == 2) {
                    socialurl(youtube);
                }
                if (poss == 3) {
                  socialurl(Insta);
                }
                if (poss == 4) {
                    socialurl(pinterest);
                }
            }
        });
        return rootView;
    }


    /**
     * ACTION_VIEW on an https URI lets the system pick a browser or an app that claims the link.
     * With no handler, startActivity throws ActivityNotFoundException.
     */
    public void socialurl(String urlvar) {
        Uri uri = Uri.parse(urlvar);
        startActivity(new Intent(Intent.ACTION_VIEW,uri));
    }

}
