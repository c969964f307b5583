/*
 * Screen fragment that inflates the dress layout, nests a PlaceholderFragment in its container and
 * wires two buttons. The save button calls clickScreenshot on the nested fragment, and the menu
 * button asks the hosting PicActivity to open its drawer. initView attaches the listeners during
 * onCreateView, while the nested fragment reference is set later in onActivityCreated, so the save
 * listener reads that field only when clicked.
 */
package com.android.lzlj.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.android.lzlj.R;
import com.android.lzlj.ui.activity.usercenter.PicActivity;

public class DressFragment extends Fragment {
    private static final String TAG = "PicFragment";

    private PlaceholderFragment mPlaceholderFragment = null;
    private ImageButton button_save = null, btn_openmenu;

    /**
     * Attaches an empty arguments bundle, so no values are passed into the fragment.
     */
    public static DressFragment newInstance() {
        DressFragment dressFragment = new DressFragment();

        Bundle bundle = new Bundle();
        dressFragment.setArguments(bundle);

        return dressFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pic_dress_main, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only on first creation; after a restore the fragment manager already holds the
        // re-created fragment, so replacing again is skipped and that one is kept.
        if (savedInstanceState == null) {
            mPlaceholderFragment = new PlaceholderFragment();
            getFragmentManager().beginTransaction().replace(R.id.container, mPlaceholderFragment).commit();
        } else {
            // The cast assumes whatever occupies R.id.container is a PlaceholderFragment.
            mPlaceholderFragment = (PlaceholderFragment) getFragmentManager().findFragmentById(R.id.container);
        }
    }

    private void initView(View v) {
        button_save = (ImageButton) v.findViewById(R.id.button_save);
        btn_openmenu = (ImageButton) v.findViewById(R.id.openMenu);
        button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPlaceholderFragment stays null until onActivityCreated has run, so this click
                // relies on that having happened.
                mPlaceholderFragment.clickScreenshot();
            }
        });

        // The host activity must be a PicActivity, because any other host fails the cast when the
        // menu button is tapped.
        btn_openmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PicActivity) getActivity()).openDrawer();
            }
        });
    }
}
