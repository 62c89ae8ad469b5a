/*
 * Shows a dialog listing one contact action through ImageAdapter; tapping that row opens an email
 * app addressed to the fixed address, with a preset subject line.
 */
package com.jaltevik.tws;

import android.app.DialogFragment;
import android.content.Intent;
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

public class fragPhonEmail extends DialogFragment {

    /**
     * imageId and web are parallel: index i gives the icon and label of row i, so both must keep
     * the same length.
     */
    int[] imageId = {

            R.drawable.emailsend,

    };
    String[] web = {
            "\u0627\u0631\u0633\u0627\u0644 \u0628\u0631\u064a\u062f \u0627\u0644\u0643\u062a\u0631\u0648\u0646\u0649",
    };
    List<String> list;

    String email = "contact@studynotes.example";

    String phonenum = "+15550100000";
    ListView mLocationList;
    ImageView iv_icon;

    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragcontact, viewGroup, true);
        mLocationList = rootView.findViewById(R.id.listView1);
        iv_icon = rootView.findViewById(R.id.imageView1);
        iv_icon.setImageResource(R.drawable.telephoneeeheadd);
        ImageAdapter imageAdapter = new ImageAdapter(getActivity(), web, imageId);
        // The layout animation is set before the adapter so the rows animate in on their first
        // layout.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.fromleft);
        mLocationList.setLayoutAnimation(controller);
        mLocationList.deferNotifyDataSetChanged();
        mLocationList.setAdapter(imageAdapter);
        mLocationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row 0 is the only row, so it is the only position handled.
                if (i == 0) {
                    Uri uri = Uri.parse("mailto:" + email);
                    // ACTION_SENDTO with a mailto: URI limits the chooser to apps that send email.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_SUBJECT,"\u0645\u0631\u0633\u0644 \u0639\u0628\u0631 \u062a\u0637\u0628\u064a\u0642 StudyNotes : ");
                    // startActivity throws ActivityNotFoundException if no app handles mailto:.
                    startActivity(intent);
                }
            }
        });
        return rootView;
    }
    private void dialContactPhone(final String phoneNumber) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)));
    }
}
