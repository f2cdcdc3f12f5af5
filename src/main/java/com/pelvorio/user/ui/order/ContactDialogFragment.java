/*
 * Dialog that collects a contact name and phone, prefilled from its arguments, and reports the
 * chosen pair to the host through ContactListener. A pair can come from three paths. The save
 * button sends the typed fields. The self row sends the signed-in account's own name and phone. A
 * picked phone contact first asks for contact permission, then launches the system picker, then
 * reads the number and name into the fields for the user to save. The listener is taken in
 * onAttach and cleared in onDetach, so the host activity must implement it.
 */
package com.pelvorio.user.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvorio.user.R;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.ui.BaseDialogFragment;
import com.pelvorio.user.ui.widget.ToastComposer;
import com.pelvorio.user.util.PermissionUtil;
import com.pelvorio.user.util.ViewUtil;

public class ContactDialogFragment extends BaseDialogFragment {

    public static final String TAG = "contact";

    private static final String PARAM_TITLE = "contact_title";

    private static final String PARAM_NAME = "contact_name";

    private static final String PARAM_PHONE = "contact_phone";

    private TextView tvTitle;

    private EditText etName;

    private EditText etPhone;

    private View vSelfContact;

    private TextView tvSelfContact;

    private TextView tvBrowseContact;

    private Button btnSave;

    /**
     * Set in onAttach and null after onDetach; every click handler dereferences it, so they work
     * only while the dialog is attached.
     */
    private ContactListener mListener;

    // region constructors
    // ----------------------------------------------
    public static ContactDialogFragment newInstance(String title, String name, String phone) {

        ContactDialogFragment fragment = new ContactDialogFragment();
        // Values travel in the arguments bundle so they are restored when the fragment is
        // recreated; a null value leaves the matching field empty.
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_NAME, name);
        args.putString(PARAM_PHONE, phone);
        fragment.setArguments(args);

        return fragment;

    }
    // ----------------------------------------------
    // endregion constructors

    // region override methods
    // -------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_contact, container, false);

        tvTitle = view.findViewById(R.id.contact_title_tv);
        etName = view.findViewById(R.id.contact_name_et);
        etPhone = view.findViewById(R.id.contact_phone_et);
        vSelfContact = view.findViewById(R.id.contact_self_layout);
        tvSelfContact = view.findViewById(R.id.contact_self_tv);
        tvBrowseContact = view.findViewById(R.id.order_contact_browse_tv);
        btnSave = view.findViewById(R.id.save_btn);

        return view;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the dialog's content is set, so the title bar is removed
        // here and not later in the lifecycle.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Views found in onCreateView already exist at this point, so they can be filled directly.
        if (getArguments() != null) {

            tvTitle.setText(requireArguments().getString(PARAM_TITLE));
            etName.setText(requireArguments().getString(PARAM_NAME));
            etPhone.setText(requireArguments().getString(PARAM_PHONE));
            // Moving the caret to the end of the prefilled text makes typing append instead of
            // insert at the start.
            etName.setSelection(etName.length());
            etPhone.setSelection(etPhone.length());

        }

        // A name N and phone P show as "N (P)", while the click below sends the raw account
        // values, not this label.
        String selfContact = Account.getInstance().getName() + " (" + Account.getInstance().getPhone() + ")";
        tvSelfContact.setText(selfContact);

        vSelfContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onContactAdded(Account.getInstance().getName(), Account.getInstance().getPhone());
                dismiss();
            }
        });

        tvBrowseContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result arrives in onRequestPermissionsResult, which opens the picker only
                // when PermissionUtil reports the grants as given.
                requestPermissions(PermissionUtil.PERMISSIONS_CONTACT, 3);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onContactAdded(etName.getText().toString(), etPhone.getText().toString());
                dismiss();
            }
        });

        ViewUtil.toggleKeyboard(getDialog(), true);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The decision rests only on grantResults; a refusal shows an error toast and leaves the
        // fields as they were.
        if (PermissionUtil.isPermissionsGranted(grantResults)) {

            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                    1234);

        } else {

            ToastComposer.loadError(mActivity, getString(R.string.error_contact_access_denied));

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns another result code, so the fields stay unchanged.
        if (resultCode == Activity.RESULT_OK) {

            Uri contactUri = data.getData();
            Cursor cursor = mContext.getContentResolver().query(contactUri, null, null, null, null);
            // The picked contact URI names a single contact, so only the first row is read.
            cursor.moveToFirst();

            String hasPhone = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String number = "";
            String name = "";
            // HAS_PHONE_NUMBER is "1" when the contact has at least one number; otherwise a toast
            // is shown and the fields keep their text.
            if (hasPhone.equals("1")) {

                // Phone rows are joined to the picked contact by its _ID passed as the CONTACT_ID
                // selection argument.
                Cursor phoneCursor = mContext.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

                // Each row overwrites number and name, so with two numbers the second one is kept.
                while (phoneCursor.moveToNext()) {

                    // Strips dashes, parentheses and spaces, so "(021) 555-0100" becomes
                    // "0215550100".
                    number = phoneCursor.getString(
                            phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    ).replaceAll("[-() ]", "");

                    name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                }

                phoneCursor.close();
                etPhone.setText(number);
                etName.setText(name);

            } else {

                ToastComposer.loadError(mActivity, "This contact has no phone number");

            }

            // The outer cursor is closed after both branches, once its values have been read.
            cursor.close();

        }

    }

    @Override
    public void onAttach(Context context) {

        // Fails fast at attach time, before super.onAttach, when the host does not implement
        // ContactListener.
        if (!(context instanceof ContactListener)) {
            throw new RuntimeException("Context must implement " + ContactListener.class.getSimpleName());
        }

        mListener = (ContactListener) context;
        super.onAttach(context);

    }

    @Override
    public void onDetach() {

        // Dropping the reference keeps the detached dialog from holding on to the activity.
        mListener = null;
        super.onDetach();

    }
    // -------------------------------------------------
    // endregion override methods

    public interface ContactListener {

        /**
         * Called with the name and phone from whichever path was used; either value may be an
         * empty string.
         */
        void onContactAdded(String name, String phone);

    }

}
