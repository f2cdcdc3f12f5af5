package com.pelvorio.user.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base for bottom sheets: keeps the host's context and activity; the loading dialog is the host
 * screen's (every sheet is shown by a BaseActivity).
 */
public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public Context mContext;
    public Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = requireActivity();
    }

    /**
     * Closes, without a dialog, a sheet that the system recreated from saved state (called from
     * onCreate): what it was built with lives in fields, and those are gone.
     */
    public static void closeIfRecreated(DialogFragment sheet, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            sheet.setShowsDialog(false);
            sheet.dismiss();
        }
    }

    public void showLoadingDialog(String message) {
        ((BaseActivity) requireActivity()).showLoadingDialog(message);
    }

    public void hideLoadingDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideLoadingDialog();
        }
    }
}
