/*
 * Builds the playlist dialog from two parallel arrays, five icons and five titles, shown through
 * ImageAdapter with a layout animation. The list's click handler is the only way out of the
 * dialog. It writes the chosen row's fixed ID into the static field Main2Activity reads, launches
 * that activity, closes this dialog and shows the row's title in a toast.
 */
package com.jaltevik.tws;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

/**
 * Lists the video playlists. Choosing a row stores that playlist's ID in Main2Activity.playlistId
 * and opens Main2Activity.
 */
public class fragmentyoutubelist extends DialogFragment {
    /**
     * One icon per row, all the same image. Its length must match web, since the adapter pairs the
     * two arrays by index.
     */
    int[] imageId = {

            R.drawable.videos,
            R.drawable.videos,
            R.drawable.videos,
            R.drawable.videos,
            R.drawable.videos,


    };
    /**
     * Row titles in display order. A title's index is the position matched in onItemClick, so
     * adding a row needs an entry here, one in imageId and a new branch.
     */
    String[] web = {
            "\u062a\u0639\u0644\u064a\u0645 \u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629 \u0644\u0644\u0623\u0637\u0641\u0627\u0644 | StudyNotes | Learn Arabic for Kids",
            "\u062a\u0639\u0644\u064a\u0645 \u0627\u0644\u0642\u0631\u0622\u0646 \u0627\u0644\u0643\u0631\u064a\u0645 \u0644\u0644\u0623\u0637\u0641\u0627\u0644 | StudyNotes | Quran for Kids Series",
            "\u0623\u0646\u0627\u0634\u064a\u062f \u0644\u0644\u0623\u0637\u0641\u0627\u0644 | StudyNotes | Songs for children",
            "\u062a\u0639\u0644\u064a\u0645 \u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0625\u0646\u062c\u0644\u064a\u0632\u064a\u0629 \u0644\u0644\u0623\u0637\u0641\u0627\u0644 | StudyNotes | Learn English for Kids",
            "\u062a\u0639\u0644\u064a\u0645 \u0627\u0644\u0623\u0631\u0642\u0627\u0645 \u0644\u0644\u0623\u0637\u0641\u0627\u0644 | StudyNotes | Numbers For Kids",


    };
    List<String> list;
    ListView mLocationList;


    ImageView iv_icon;

    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Uses the same fragcontact layout as the other dialogs, with listView1 for the rows and
        // imageView1 for the header icon.
        View rootView = inflater.inflate(R.layout.fragcontact, viewGroup, true);
        mLocationList = rootView.findViewById(R.id.listView1);
        iv_icon = rootView.findViewById(R.id.imageView1);
        iv_icon.setImageResource(R.drawable.youtubesml);
        ImageAdapter imageAdapter = new ImageAdapter(getActivity(), web, imageId);

        // Set before setAdapter so the rows animate in on their first layout.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.frombutton);
        mLocationList.setLayoutAnimation(controller);
        mLocationList.deferNotifyDataSetChanged();
        mLocationList.setAdapter(imageAdapter);
        mLocationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int poss, long id) {
                // playlistId is assigned before startActivity because Main2Activity reads it when
                // its thumbnail loader initializes. The toast shows the chosen row's title from
                // web.
                if (poss == 0) {
                    // Each branch repeats the same four steps with its own ID and web index. A
                    // position outside 0 to 4 matches no branch and does nothing.
                    Main2Activity.playlistId = "PLL7WajLV3mfQAK3hEZ7okD6YVnK8F_Qfn";
                    // startActivity comes before dismiss, while the fragment is still attached; a
                    // detached fragment throws IllegalStateException from startActivity.
                    startActivity(new Intent(getActivity(), Main2Activity.class));
                    dismiss();
                    // The toast uses web[0], the same row whose ID was stored above, so the title
                    // and the playlist stay in step.
                    Toast.makeText(getActivity(), web[0], Toast.LENGTH_LONG).show();
                }
                if (poss == 1) {
                    Main2Activity.playlistId = "PLL7WajLV3mfQ9Wk63oXpO8OHklanZ-bUZ";
                    startActivity(new Intent(getActivity(), Main2Activity.class));
                    dismiss();
                    Toast.makeText(getActivity(), web[1], Toast.LENGTH_LONG).show();
                }
                if (poss == 2) {
                    Main2Activity.playlistId = "PLL7WajLV3mfSNJ04B50gdzfvfiT0ieu3f";
                    startActivity(new Intent(getActivity(), Main2Activity.class));
                    dismiss();
                    Toast.makeText(getActivity(), web[2], Toast.LENGTH_LONG).show();
                }
                if (poss == 3) {
                    Main2Activity.playlistId = "PLL7WajLV3mfQs6-jmqQixhcfKbjl-0ipA";
                    startActivity(new Intent(getActivity(), Main2Activity.class));
                    dismiss();
                    Toast.makeText(getActivity(), web[3], Toast.LENGTH_LONG).show();
                }
                if (poss == 4) {
                    Main2Activity.playlistId = "PLL7WajLV3mfQf1g3IyO6M3JiFhj2TRH6y";
                    startActivity(new Intent(getActivity(), Main2Activity.class));
                    dismiss();
                    Toast.makeText(getActivity(), web[4], Toast.LENGTH_LONG).show();
                }
            }
        });
        return rootView;
    }


}
