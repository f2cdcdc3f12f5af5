/*
 * Non-cancelable dialog that asks for either a phone number (type 1) or a six-digit PIN (any other
 * type). The mode, prefilled text and title message come from its arguments. init wires the views
 * during onCreateView: phone mode prefills the given input or the account phone, and PIN mode
 * limits and masks the input. The confirm button validates the field for its mode and dismisses
 * unless a check returns true; the cancel button always dismisses.
 */
package com.pelvorio.user.ui.order;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvorio.user.R;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.ui.BaseDialogFragment;
import com.pelvorio.user.util.ValidationUtil;

public class InputNumberDialog extends BaseDialogFragment {

    public static final String TAG = "password";

    /**
     * Filled from the arguments in init.
     */
    private String inputs, message;
    private Integer type;

    private PaymentSelectorListener mListener;

    public static InputNumberDialog newInstance(String inputs, String message, Integer type) {

        InputNumberDialog fragment = new InputNumberDialog();
        Bundle args = new Bundle();
        args.putString("password", inputs);
        args.putString("message", message);
        // putInt unboxes type, so a null type throws a NullPointerException here.
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.alert_input_number, container, false);
        init(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Replaces the default window background with a transparent one, so only the layout's own
        // drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Resizes the window when the soft keyboard opens, keeping the buttons on screen above it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Back presses and outside touches no longer close the dialog, so only the two buttons can
        // dismiss it.
        setCancelable(false);
        return dialog;

    }

    private void init(View view) {

        // Runs from onCreateView, so the dialog throws as soon as its view is built when the
        // context does not implement PaymentSelectorListener.
        if (!(mContext instanceof PaymentSelectorListener)) {
            throw new RuntimeException("Context must implement PaymentSelectorListener");
        }

        mListener = (PaymentSelectorListener) mContext;
        inputs = requireArguments().getString("password");
        message = requireArguments().getString("message");
        type = requireArguments().getInt("type");

        TextView tittle_tv = view.findViewById(R.id.tittle_tv);
        tittle_tv.setText(message);

        TextInputLayout text_layout = view.findViewById(R.id.number_til);

        EditText et = text_layout.getEditText();
        AppCompatButton negative_btn = view.findViewById(R.id.negative_btn);
        AppCompatButton positif_btn = view.findViewById(R.id.positif_btn);

        if (type == 1) {

            // Only null falls back to the account phone; an empty string is shown as given.
            if (inputs == null ){
                et.setText(Account.getInstance().getPhone());
            }else {
                et.setText(inputs);
            }

            positif_btn.setText("Next");
        } else {

            positif_btn.setText("Order");
            // The LengthFilter stops typing past six characters, and the counter shows the same
            // limit.
            text_layout.setCounterMaxLength(6);
            et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
            // Masks the digits, while the visibility toggle enabled below lets the user reveal
            // them.
            et.setTransformationMethod(new PasswordTransformationMethod());
            et.setText(inputs);
            text_layout.setHint("Pin");

            text_layout.setPasswordVisibilityToggleContentDescription("desc");
            text_layout.setPasswordVisibilityToggleEnabled(true);
            text_layout.setPasswordVisibilityToggleTintList(ColorStateList.valueOf(Color.RED));

            et.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,
                    R.drawable.ic_pin),null, null, null );

        }

        negative_btn.setOnClickListener(v-> {
            dismiss();
        });


        positif_btn.setOnClickListener(v-> {

            if (type == 1){
               // The click ends early whenever a ValidationUtil call returns true; the bounds
               // passed are 9 to 20 characters in phone mode and exactly 6 in PIN mode.
               if (ValidationUtil.isEmpty(et, getString(R.string.error_mobile_must_not_empty)))
                   return;
               if (ValidationUtil.isLengthValid(et, mContext, 9, 20))
                   return;
            } else {
                if (ValidationUtil.isEmpty(et, mContext.getString(R.string.error_pin_must_not_empty)))
                    return;
                if (ValidationUtil.isLengthValid(et, mContext, 6, 6))
                    return;
            }

            // Reached only when both checks for the current mode returned false.
            dismiss();


        });

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }




}
