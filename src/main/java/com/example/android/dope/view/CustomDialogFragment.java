/*
 * Builds a rounded white notice card in code from values set through chained setters on a fragment
 * made by create, which also stores the FragmentManager that show uses. show records the instance
 * in the static showing field so dismissDialogFragment can close it from anywhere; onDestroyView
 * clears that field only if it still points to this instance. The avatar, title and content appear
 * only when non-empty, and the button runs okListener or, without one, dismisses the card.
 * onCreateDialog and onStart apply the cancel and window settings once the card is shown.
 */
package com.example.android.dope.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.dope.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Notice card (avatar, title, text and one button) configured through a chain:
 * create(fm).setImage(..).setTitle(..)...show(). The shown one can be closed from anywhere with
 * dismissDialogFragment().
 */
public class CustomDialogFragment extends DialogFragment {

    private static final String TAG = "CustomDialogFragment";

    /**
     * The card shown last; a later show replaces it, so only that card is reachable through
     * dismissDialogFragment.
     */
    private static CustomDialogFragment showing;

    /**
     * Set only by create, and show depends on it, so show needs an instance built by create.
     */
    private FragmentManager fragmentManager;
    private String image;
    private String title;
    private String content;
    private String okContent = "确定";
    private int okColor = Color.WHITE;
    private Drawable okBackground;
    private float dimAmount = 0.5f;
    /**
     * Read by show and onCreateDialog, so it takes effect only if set before show is called.
     */
    private boolean cancelOutside = true;
    /**
     * When set, it replaces the default dismiss, so a listener that should close the card has to
     * dismiss it itself.
     */
    private View.OnClickListener okListener;

    public static CustomDialogFragment create(FragmentManager fragmentManager) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.fragmentManager = fragmentManager;
        return fragment;
    }

    /** Closes the dialog shown last, if any. */
    public static void dismissDialogFragment() {
        if (showing != null) {
            // dismissAllowingStateLoss lets the call go through even after the host's state was
            // saved.
            showing.dismissAllowingStateLoss();
            showing = null;
        }
    }

    /** Avatar key or URL shown at the top. */
    public CustomDialogFragment setImage(String image) {
        this.image = image;
        return this;
    }

    public CustomDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialogFragment setContent(String content) {
        this.content = content;
        return this;
    }

    public CustomDialogFragment setOkContent(String okContent) {
        this.okContent = okContent;
        return this;
    }

    public CustomDialogFragment setOkColor(int okColor) {
        this.okColor = okColor;
        return this;
    }

    public CustomDialogFragment setOkBackground(Drawable okBackground) {
        this.okBackground = okBackground;
        return this;
    }

    public CustomDialogFragment setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** False: neither a touch outside nor back closes it, only the button's listener can. */
    public CustomDialogFragment setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public CustomDialogFragment setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    public void show() {
        // Stored first so dismissDialogFragment can reach this card.
        showing = this;
        setCancelable(cancelOutside);
        // The fragment is shown through the stored manager; onCreateDialog, onCreateView and
        // onStart run afterwards and read the fields set by the chain.
        show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar so the card's view alone fills the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sizes below are dp scaled by density: at density 3 the padding is 60 px, the avatar 180
        // px square and the button 120 px high.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        card.setBackground(background);

        // Each optional part is added only when its value is non-empty, giving the order avatar,
        // title, content, button, with absent parts skipped.
        if (!TextUtils.isEmpty(image)) {
            CircleImageView avatar = new CircleImageView(getContext());
            card.addView(avatar, new LinearLayout.LayoutParams((int) (60 * density), (int) (60 * density)));
            ImageLoader.loadAvater(getContext(), image, avatar);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextColor(0xFF333333);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.getPaint().setFakeBoldText(true);
            titleView.setPadding(0, padding / 2, 0, 0);
            card.addView(titleView);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = new TextView(getContext());
            contentView.setText(content);
            contentView.setTextColor(0xFF808080);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            contentView.setGravity(Gravity.CENTER);
            contentView.setPadding(0, padding / 2, 0, 0);
            card.addView(contentView);
        }
        TextView ok = new TextView(getContext());
        ok.setText(okContent);
        ok.setTextColor(okColor);
        ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        ok.setGravity(Gravity.CENTER);
        if (okBackground != null) {
            ok.setBackground(okBackground);
        }
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (40 * density));
        okParams.topMargin = padding;
        card.addView(ok, okParams);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.onClick(v);
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        return card;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can return null, so the window settings are applied only when a dialog window
        // exists.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the card's rounded corners show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(dimAmount);
            // The card is 290 dp wide, and its height follows its content.
            window.setLayout((int) (290 * getResources().getDisplayMetrics().density),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference only if it still points here, so tearing down an older card
        // does not drop a newer one shown after it.
        if (showing == this) {
            showing = null;
        }
    }
}
