package com.pelvorio.user.ui;

import android.app.Activity;
import android.content.Context;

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

    public void showLoadingDialog(String message) {
        ((BaseActivity) requireActivity()).showLoadingDialog(message);
    }

    public void hideLoadingDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideLoadingDialog();
        }
    }
}
