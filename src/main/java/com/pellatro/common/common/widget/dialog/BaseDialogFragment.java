/*
 * A DialogFragment base that subclasses shape through three hooks: isNoTitle, getNoTitleTheme and
 * getWH. onCreate applies the style before the dialog is built, and onStart sizes the window once
 * it exists. showDialog adds the fragment with its own transaction.
 */
package com.pellatro.common.common.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is created, or it has no effect.
        if (isNoTitle()) {
            setStyle(DialogFragment.STYLE_NO_TITLE, getNoTitleTheme());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        int[] wh = getWH();
        // The window only exists once the dialog has started, so sizing happens here. No-title
        // dialogs also get a transparent background.
        if (wh != null && isNoTitle()) {
            getDialog().getWindow().setLayout(wh[0], wh[1]);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (wh != null) {
            getDialog().getWindow().setLayout(wh[0], wh[1]);
        }
    }

    @Override
    public void dismiss() {
        // Dismissing while not attached to an activity is skipped instead of reaching the fragment
        // manager.
        if (getActivity() == null)
            return;
        super.dismiss();
    }

    protected boolean isNoTitle() {
        return false;
    }

    protected int getNoTitleTheme() {
        return android.R.style.Theme_Holo_Light_Dialog;
    }

    /**
     * Return {width, height} for the window; null keeps the default size.
     */
    protected int[] getWH() {
        return null;
    }

    public void showDialog(FragmentManager fm) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(this, BaseDialogFragment.class.getSimpleName());
        // Allowing state loss lets the dialog be added even after the host has saved its state.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
