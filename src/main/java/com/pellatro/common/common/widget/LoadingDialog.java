/*
 * Borderless loading dialog with an image loaded through Glide and a tip text. The tip must be set
 * before the dialog is first shown, because it is copied into the text view only while the content
 * is being built.
 */
package com.pellatro.common.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellatro.common.R;
import com.pellatro.common.utils.glide.GlideUtil;

public class LoadingDialog extends Dialog {
    private String tip;

    public static synchronized LoadingDialog create(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        // Dialogs from this factory start non-cancelable. The plain constructor keeps the Dialog
        // default.
        dialog.setCancelable(false);
        return dialog;
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_loadding);
        final LinearLayout linearLayout = findViewById(R.id.LinearLayout);
        final TextView tv = findViewById(R.id.tv);
        final ImageView ivLoading = findViewById(R.id.ivLoading);
        GlideUtil.load(R.mipmap.down, ivLoading);
        tv.setText(tip);
        Drawable background = linearLayout.getBackground();
        // An alpha of 210 out of 255 makes the layout background about 82% opaque.
        background.setAlpha(210);
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
