/*
 * Dialog for writing free-text notes. Its title and any earlier note come from the arguments, and
 * on save it hands the text to the host through NoteListener. Views are found in onCreateView,
 * filled and wired in onActivityCreated, and the listener lives only between onAttach and
 * onDetach, so the host activity must implement it.
 */
package com.pelvorio.user.ui.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvorio.user.R;
import com.pelvorio.user.ui.BaseDialogFragment;
import com.pelvorio.user.util.ViewUtil;

public class NoteDialogFragment extends BaseDialogFragment {

    public static final String TAG = "note";

    private static final String PARAM_TITLE = "note_title";

    private static final String PARAM_CONTENT = "note_content";

    private TextView tvTitle;

    private EditText etContent;

    private Button btnSave;

    /**
     * Set in onAttach and cleared in onDetach; the save click dereferences it.
     */
    private NoteListener mListener;

    // region constructor
    // -----------------------------------------------
    public static NoteDialogFragment newInstance(String title, String previousNote) {

        NoteDialogFragment fragment = new NoteDialogFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        // A null previous note leaves the field empty.
        args.putString(PARAM_CONTENT, previousNote);
        fragment.setArguments(args);

        return fragment;

    }
    // -----------------------------------------------
    // endregion constructor

    // region override method
    // ------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_note, container, false);
        tvTitle = view.findViewById(R.id.note_title_tv);
        etContent = view.findViewById(R.id.note_content_et);
        btnSave = view.findViewById(R.id.save_btn);

        return view;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog content is set, so the title bar is removed
        // here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {

            tvTitle.setText(requireArguments().getString(PARAM_TITLE));
            etContent.setText(requireArguments().getString(PARAM_CONTENT));
            // Places the caret after the earlier note so new text is appended.
            etContent.setSelection(etContent.length());

        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is sent exactly as typed, with no trimming, so it may be empty.
                mListener.onNoteAdded(etContent.getText().toString());
                dismiss();
            }
        });

        // requireDialog throws an IllegalStateException when the fragment has no dialog, for
        // example when it is shown embedded in a layout.
        ViewUtil.toggleKeyboard(requireDialog(), true);

    }

    @Override
    public void onAttach(Context context) {

        // Checked before super.onAttach, so a host without NoteListener fails at attach time.
        if (!(context instanceof NoteListener)) {
            throw new RuntimeException("Context must implement " + NoteListener.class.getSimpleName());
        }

        mListener = (NoteListener) context;
        super.onAttach(context);

    }

    @Override
    public void onDetach() {

        // Releases the host reference once the fragment is detached.
        mListener = null;
        super.onDetach();

    }
    // ------------------------------------------------
    // endregion override method

    public interface NoteListener {

        void onNoteAdded(String note);

    }

}
