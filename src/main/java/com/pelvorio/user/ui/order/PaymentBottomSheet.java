/*
 * Presents a bottom sheet of payment methods with the order total, and reports the chosen method
 * to the host activity through PaymentSelectorListener. Most rows report at once and close the
 * sheet, but the row with id 1 runs a wallet flow through PaymentPresenter: a profile check, then
 * a balance check, a phone prompt, a registration form or a hosted page in a WebView dialog. Each
 * presenter request is preceded by showLoadingDialog, and each PaymentView callback starts with
 * hideLoadingDialog. The callbacks pick the next dialog, so the flow moves as a chain of dialogs
 * rather than a single method. Shared state (the picked row in data, the current dialogs and the
 * WebView's views) lives in fields so that later callbacks and the WebView client can reach it.
 */
package com.pelvorio.user.ui.order;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.pelvorio.user.R;
import com.pelvorio.user.model.Data;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.ui.BaseBottomSheetDialogFragment;
import com.pelvorio.user.ui.auth.userlog.RecyclerTouchListener;
import com.pelvorio.user.ui.nucash.TopupHeaderAdapter;
import com.pelvorio.user.ui.widget.ToastComposer;
import com.pelvorio.user.util.LNumber;
import com.pelvorio.user.util.MyDividerItemDecoration;
import com.pelvorio.user.util.ValidationUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PaymentBottomSheet extends BaseBottomSheetDialogFragment implements PaymentContract.PaymentView{

    /**
     * Created in init with this sheet as its view; every result comes back through the
     * PaymentContract.PaymentView methods below.
     */
    private PaymentPresenter mPresenter;
    private PaymentListAdapter pAdapter;
    private List<Data> dataList;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * The host context cast in init; it receives the method id, the name and an optional PIN.
     */
    private PaymentSelectorListener mListener;
    private int id;
    /**
     * Order total compared with the stored balance in onCheckPelvorioNuceshFinished and shown,
     * formatted as rupiah, at the top of the sheet.
     */
    private Integer price_;
    /**
     * Prefilled as the PIN when doInputNumber is called with a type other than 1.
     */
    private String password;
    /**
     * Private preferences whose "nucash_saldo" entry decides which profile check onPaymentClick
     * asks for, and holds the balance tested against price_.
     */
    private SharedPreferences mitra_setting;
    /**
     * Context for every AlertDialog built here, and the source of the window used for the display
     * frame.
     */
    private Activity activity;
    private Dialog pDialog;
    /**
     * Kept as fields so callbacks arriving later can close the dialog that started the request.
     */
    private AlertDialog alertDialogNumber,alertDialogWebview,alertDialogRegNucash;
    /**
     * These views belong to the latest web dialog; MyBrowser reads the fields, so each new
     * showAlertWebView call points the client at its own dialog's views.
     */
    private WebView webView;
    private ProgressBar progressBar;
    private TextView textError;
    private LinearLayout llError;

    /**
     * The list given here is shared with the adapter, so a tapped adapter position indexes the
     * same Data entry in onPaymentClick.
     */
    public PaymentBottomSheet(Activity activity, List<Data> data, int id, Integer price_, String password){
        this.dataList = data;
        this.id= id;
        this.password = password;
        this.activity = activity;
        this.price_ = price_;
    }

    /** The system recreates the sheet with this constructor; onCreate then closes it. */
    public PaymentBottomSheet() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated sheet has lost its payment list and price.
        closeIfRecreated(this, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The content view is set before init, because init looks up the sheet container through
        // the view's parent.
        BottomSheetDialog dialog =(BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(requireContext(), R.layout.bottom_sheet_payment_method,null);
        dialog.setContentView(view);
        init(view);

        // Clears the container's background so that only the inflated layout's own background is
        // drawn.
        View parent = (View) view.getParent();
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        return dialog;
    }

    private void init(View views){
        // The context must be the host implementing PaymentSelectorListener; any other host fails
        // here with a RuntimeException before the sheet is shown.
        if (requireContext() instanceof PaymentSelectorListener) {
            mListener = (PaymentSelectorListener) requireContext();
        } else {
            throw new RuntimeException("Context must implement PaymentSelectorListener");
        }
        mPresenter = new PaymentPresenter(this,requireContext());
        // Starts at the current date and keeps the last date picked, so the birth date picker
        // reopens on the previous choice.
        newDate = Calendar.getInstance();
        mitra_setting = requireContext().getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
        TextView price_tv = (TextView) views.findViewById(R.id.price_tv);
        // The label is the localized "total" string, a colon and the currency-formatted price_.
        price_tv.setText(requireContext().getString(R.string.total)+ ": " + LNumber.currencyFormat(price_, LNumber.getRupiahCurrencySymbols(false)));
        RecyclerView rc = (RecyclerView) views.findViewById(R.id.payment_detail_list);
        rc.setLayoutManager(new LinearLayoutManager(requireContext()));
        pAdapter = new PaymentListAdapter(requireContext(), dataList, id);
        rc.setAdapter(pAdapter);
        // Row taps go through a touch listener rather than the adapter; a long press does nothing.
        rc.addOnItemTouchListener(new RecyclerTouchListener(requireActivity(), rc, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Data places = dataList.get(position);
                onPaymentClick(places);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        bottomSheetBehavior = BottomSheetBehavior.from((View) views.getParent());
        // -1 is BottomSheetBehavior.PEEK_HEIGHT_AUTO, so the behavior itself computes the
        // collapsed height that onStart switches to.
        bottomSheetBehavior.setPeekHeight(-1);
    }
    /**
     * The wallet row, saved before the balance check so that case 2 of
     * onCheckPelvorioNuceshFinished and the PIN prompt can report its id and name.
     */
    private Data data;
    private void onPaymentClick(Data data){
        // Id 1 is the wallet method and needs checks first; every other id is reported right away
        // with a null PIN.
        if(data.getId() == 1){
            // With no stored balance the presenter is asked for mode 0, which only leads to a list
            // refresh or the phone prompt.
            if(mitra_setting.getString("nucash_saldo",null) == null){
                showLoadingDialog("Loading...");
                mPresenter.checkPelvorioNucash(0);
            }else{
                this.data = data;
                showLoadingDialog("Loading...");
                mPresenter.checkPelvorioNucash(2);
            }
        }else {
            if (mListener != null) {
                mListener.onPaymentChoosed(data.getId(), data.getName(),null);
            }
            dismiss();
        }
    }

    private void showView(View view, int size) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = size;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onStart(){
        super.onStart();
        // Needs bottomSheetBehavior, which init set up while onCreateDialog ran; onCreateDialog
        // runs before onStart, so the field is ready here.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private int getActionBarSize() {
        int[] textSizeAttr = new int[]{android.R.attr.actionBarSize};
        TypedArray a = requireContext().getTheme().obtainStyledAttributes(textSizeAttr);
        int actionBarSize = (int) a.getDimension(0, 0);
        return actionBarSize;
    }

    @Override
    public void onCheckPelvorioNuceshFinished(int value) {
        hideLoadingDialog();
        // Value 2 compares balance with price, 1 asks for a phone number, and any other value only
        // redraws the list.
        switch (value) {
            case 2:
                pAdapter.notifyDataSetChanged();
                // The balance is read again from preferences, which is where the presenter's check
                // left it. For example, "50000" against a price_ of 75000 shows the top-up error,
                // while "80000" reports the method and closes the sheet.
                int saldo = Integer.parseInt(mitra_setting.getString("nucash_saldo","0"));
                if(saldo < price_){
                    showErrorDialog("Maaf saldo anda tidak cukup, silahkan topup terlebih dahulu atau klik info untuk infrmasi topup",true);
                }else {
                    // No PIN is passed; the method is accepted once the balance covers the price.
                    mListener.onPaymentChoosed(data.getId(), data.getName(),null);
                    dismiss();
                }
                break;
            case 1:
                // Prompts with type 1, which prefills the account phone and goes on to
                // checkNucash.
                doInputNumber("Input Phone Number",1);
                break;
            default:
                pAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a custom alert with a Close button and an optional Info button that asks for top-up
     * details.
     */
    public void showErrorDialog(String mesaage,boolean isVisiblePositif) {

        AlertDialog.Builder alBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(activity);
        final View dialoglayout = inflater.inflate(R.layout.alert_confirm, null);
        TextView titleTv = (TextView) dialoglayout.findViewById(R.id.title_tv);
        titleTv.setText("Ooops...");
        ImageView imageView = (ImageView) dialoglayout.findViewById(R.id.content_iv);
        imageView.setVisibility(View.GONE);
        TextView contentTV =(TextView) dialoglayout.findViewById(R.id.content_tv);
        contentTV.setText(mesaage);
        AppCompatButton negativeBtn = (AppCompatButton) dialoglayout.findViewById(R.id.negative_btn);
        negativeBtn.setText("Close");
        AppCompatButton positifBtn = (AppCompatButton) dialoglayout.findViewById(R.id.positif_btn);
        positifBtn.setText("Info");
        alBuilder.setView(dialoglayout);
        AlertDialog alertDialog = alBuilder.create();
        alertDialog.show();
        negativeBtn.setOnClickListener(view -> alertDialog.cancel());
        // The loading dialog opens before the request, and the top-up callbacks close it again.
        positifBtn.setOnClickListener(view -> {
            showLoadingDialog("Loading...");
            mPresenter.getTopUpInfo();
            alertDialog.cancel();
        });

        // With the Info button visible the dialog cannot be dismissed with back or an outside tap;
        // a dialog with Close alone can.
        if(isVisiblePositif) {
            positifBtn.setVisibility(View.VISIBLE);
            alertDialog.setCancelable(false);
        }else{
            positifBtn.setVisibility(View.GONE);
            alertDialog.setCancelable(true);
        }
        // Window settings come after show(), and the layout draws its own background over the
        // transparent window.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    /**
     * Lists the top-up entries from the server's JSON array; the dialog cannot be cancelled by
     * touch or back, so only the Close button removes it.
     */
    private void showAlertTopUp(JsonArray jsonArray) {

        AlertDialog.Builder alBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(activity);
        final View dialoglayout = inflater.inflate(R.layout.alert_nucash_topup, null);
        RecyclerView bankNameRv = (RecyclerView) dialoglayout.findViewById(R.id.bank_name_rv);
        Button closeBt = (Button)dialoglayout.findViewById(R.id.close_bt);
        alBuilder.setView(dialoglayout);
        AlertDialog alertDialog = alBuilder.create();
        Rect displayRectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        closeBt.setOnClickListener(view -> alertDialog.cancel());
        alertDialog.show();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        bankNameRv.setLayoutManager(mLayoutManager);
        // The adapter receives the whole array and decides how the entries are laid out.
        TopupHeaderAdapter mAdapter = new TopupHeaderAdapter(activity, jsonArray);
        bankNameRv.setItemAnimator(new DefaultItemAnimator());
        bankNameRv.setAdapter(mAdapter);
        bankNameRv.addItemDecoration(new MyDividerItemDecoration(activity, DividerItemDecoration.VERTICAL, 0));
        int scrollPosition = bankNameRv.getScrollState();
        bankNameRv.setNestedScrollingEnabled(true);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onSuccessGetTopUpInfo(String message, JsonArray data) {
        hideLoadingDialog();
        showAlertTopUp(data);
    }

    @Override
    public void onFailedGetTopUpInfo(String message) {
        hideLoadingDialog();
        // A null message falls back to the localized server error. Both branches pass false, so
        // the error shown has no Info button and does not loop back into another top-up request.
        if(message == null) {
            showErrorDialog(requireContext().getString(R.string.internal_server_error), false);
        }else {
            showErrorDialog(message, false);
        }
    }

    /**
     * Type 1 asks for a phone number prefilled from Account; any other type turns the same layout
     * into a 6-digit masked PIN field prefilled with password.
     */
    private void doInputNumber(String mesaage,int type) {

        AlertDialog.Builder alBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(activity);
        final View dialoglayout = inflater.inflate(R.layout.alert_input_number, null);
        TextView titleTv = (TextView) dialoglayout.findViewById(R.id.tittle_tv);
        titleTv.setText(mesaage);
        TextInputLayout numberEt = (TextInputLayout) dialoglayout.findViewById(R.id.number_til);
        EditText editText = numberEt.getEditText();
        if(type == 1) {
            editText.setText(Account.getInstance().getPhone());
        }else{
            numberEt.setCounterMaxLength(6);
            editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
            editText.setTransformationMethod(new PasswordTransformationMethod());
            editText.setText(password);
            numberEt.setHint("Pin");
            numberEt.setPasswordVisibilityToggleContentDescription("desc");
            numberEt.setPasswordVisibilityToggleEnabled(true);
            numberEt.setPasswordVisibilityToggleTintList(ColorStateList.valueOf(Color.RED));
            editText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity,R.drawable.ic_pin),null,null,null);
        }
        AppCompatButton negativeBtn = (AppCompatButton) dialoglayout.findViewById(R.id.negative_btn);
        AppCompatButton positifBtn = (AppCompatButton) dialoglayout.findViewById(R.id.positif_btn);
        alBuilder.setView(dialoglayout);
        // Kept in a field because onCheckNuceshFinished closes this dialog once the phone check
        // returns.
        alertDialogNumber = alBuilder.create();
        alertDialogNumber.show();
        alertDialogNumber.setCancelable(false);

        negativeBtn.setOnClickListener(view -> alertDialogNumber.dismiss());
        positifBtn.setOnClickListener(view -> {
            // The checks run in order, and as soon as one of them returns true the click ends with
            // the dialog still open.
            if(type == 1) {
                if (ValidationUtil.isEmpty(editText, requireContext().getString(R.string.error_mobile_must_not_empty)))
                    return;
                if (ValidationUtil.isLengthValid(editText, requireContext(), 9, 20))
                    return;
                // The dialog stays open under the loading indicator; onCheckNuceshFinished
                // dismisses it.
                showLoadingDialog("Loading...");
                mPresenter.checkNucash(editText.getText().toString());
            }else{
                if (ValidationUtil.isEmpty(editText, requireContext().getString(R.string.error_pin_must_not_empty)))
                    return;
                if (ValidationUtil.isLengthValid(editText, requireContext(), 6, 6))
                    return;
                // In the PIN case, the entered PIN goes to the listener with the saved wallet row,
                // and then both this dialog and the sheet close.
                if(mListener != null && data != null){
                    mListener.onPaymentChoosed(data.getId(), data.getName(),editText.getText().toString());
                }
                alertDialogNumber.dismiss();
                dismiss();
            }
        });


        alertDialogNumber.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialogNumber.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialogNumber.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onLoadNucashFailed(String messge) {
        hideLoadingDialog();
        ToastComposer.loadError(requireActivity(), messge);
    }
    /**
     * Loads urls, the message from a phone check or a registration, in a dialog; number is kept
     * for the Finish button to check the same phone again.
     */
    private void showAlertWebView(String urls, String number) {

        AlertDialog.Builder alBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(requireContext());
        final View dialoglayout = inflater.inflate(R.layout.alert_webview, null);

        // These lookups replace the fields that MyBrowser and the refresh link use.
        webView = (WebView) dialoglayout.findViewById(R.id.myWebView);
        progressBar = (ProgressBar)dialoglayout.findViewById(R.id.progressBar);
        textError = (TextView)dialoglayout.findViewById(R.id.textError);
        llError = (LinearLayout)dialoglayout.findViewById(R.id.error_ll);
        TextView refreshTv = (TextView)dialoglayout.findViewById(R.id.refresh_tv);
        // Reload hides the page and the error panel and shows the spinner until MyBrowser's
        // callbacks swap them back.
        refreshTv.setOnClickListener(view -> {
            webView.reload();
            webView.setVisibility(View.GONE);
            llError.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        });
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(requireContext(),R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);

        CookieSyncManager.createInstance(requireContext());
        CookieSyncManager.getInstance().startSync();

        webSetting.setDomStorageEnabled(true);

        // Sets whether the WebView loads pages in overview mode, that is, zooms out
        // the content to fit on screen by width.
        webSetting.setLoadWithOverviewMode(true);

        // Sets whether the WebView should enable support for the "viewport"
        // HTML meta tag or should use a wide viewport.
        // When the value of the setting is false, the layout width is always set to the
        // width of the WebView control in device-independent (CSS) pixels.
        // When the value is true and the page contains the viewport meta tag, the value
        // of the width specified in the tag is used. If the page does not contain the tag or
        // does not provide a width, then a wide viewport will be used.
        webSetting.setUseWideViewPort(true);
        // The client is set before loadUrl so that the first page's start and finish events reach
        // MyBrowser.
        webView.setWebViewClient(new MyBrowser());
        webView.loadUrl(urls);
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocusFromTouch();
        alBuilder.setView(dialoglayout);
        alertDialogWebview = alBuilder.create();
        alertDialogWebview.setButton(AlertDialog.BUTTON_NEGATIVE,"Close", (dialogInterface, i) -> alertDialogWebview.cancel());
        // Finish checks the phone again; onCheckNuceshFinished then opens a new web dialog when
        // the result is 1, and the registration form when it is not.
        alertDialogWebview.setButton(AlertDialog.BUTTON_POSITIVE,"Finish", (dialogInterface, i) -> {
            showLoadingDialog("Loading...");
            mPresenter.checkNucash(number);
        });
        alertDialogWebview.show();
        alertDialogWebview.setCancelable(false);
        alertDialogWebview.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        alertDialogWebview.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialogWebview.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onCheckNuceshFinished(String message, Integer value, String phone) {
        if(alertDialogNumber != null)
        alertDialogNumber.dismiss();
        hideLoadingDialog();
        // Code 1 means the phone has a wallet account and message is the page to load; any other
        // code leads to registration.
        if (value == 1) {
            showAlertWebView(message,phone);
        }else{
            showInputRegister();
        }
    }

    /**
     * Held as a field because showMenuGender writes its choice into this input.
     */
    private TextInputLayout gender;
    private Calendar newDate;
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * Collects name, phone, email, birth date, birth place and gender, then sends them to
     * doRegisterNucash; the first three are prefilled from Account.
     */
    private void showInputRegister() {

        AlertDialog.Builder alBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(requireContext());
        final View dialoglayout = inflater.inflate(R.layout.alert_nucash_register, null);
        TextInputLayout name = (TextInputLayout) dialoglayout.findViewById(R.id.name_til);
        TextInputLayout number = (TextInputLayout) dialoglayout.findViewById(R.id.mobile_number_til);
        TextInputLayout email = (TextInputLayout) dialoglayout.findViewById(R.id.email_til);
        TextInputLayout birth_date = (TextInputLayout) dialoglayout.findViewById(R.id.birth_date_til);
        TextInputLayout birth_place = (TextInputLayout) dialoglayout.findViewById(R.id.birth_place_til);
        Button closeBt = (Button)dialoglayout.findViewById(R.id.closebt);
        Button nexBt = (Button)dialoglayout.findViewById(R.id.nextbt);
        gender = (TextInputLayout)dialoglayout.findViewById(R.id.gender_til);

        // With Locale.US the date keeps ASCII digits. For example, picking year 1990, month index
        // 4 (Calendar months count from zero) and day 7 writes "1990-05-07".
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The birth date is only set through the picker that opens when the field is tapped.
        birth_date.getEditText().setOnClickListener(view -> {
            datePickerDialog = new DatePickerDialog(requireContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Storing the pick in newDate makes the next picker open on it.
                    newDate.set(year, monthOfYear, dayOfMonth);
                    birth_date.getEditText().setText(dateFormatter.format(newDate.getTime()));
                }

            },newDate.get(Calendar.YEAR), newDate.get(Calendar.MONTH), newDate.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        });
        Account account = Account.getInstance();
        name.getEditText().setText(account.getName());
        number.getEditText().setText(account.getPhone());
        email.getEditText().setText(account.getEmail());
        gender.getEditText().setOnClickListener(view -> showMenuGender(gender));
        alBuilder.setView(dialoglayout);
        alertDialogRegNucash = alBuilder.create();
        Rect displayRectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        closeBt.setOnClickListener(view -> alertDialogRegNucash.cancel());
        // Each check returns from the click when it fails. Birth date and gender have no field
        // error, so a toast reports them instead.
        nexBt.setOnClickListener(view -> {
            if (ValidationUtil.isEmpty(name.getEditText(), requireContext().getString(R.string.error_name_must_not_empty)))
                return;
            if (ValidationUtil.isEmpty(number.getEditText(), requireContext().getString(R.string.error_mobile_must_not_empty)))
                return;
            if (ValidationUtil.isLengthValid(number.getEditText(), requireContext(), 9, 20))
                return;
            if (ValidationUtil.isEmpty(email.getEditText(), requireContext().getString(R.string.error_email_not_empty)))
                return;
            if (!ValidationUtil.isEmailValid(email.getEditText(), requireContext().getString(R.string.email_not_valid)))
                return;
            if (ValidationUtil.isEmptyNoError(birth_date.getEditText())) {
                ToastComposer.showInfoType(requireActivity(), requireContext().getString(R.string.error_birth_date_empty));
                return;
            }
            if (ValidationUtil.isEmpty(birth_place.getEditText(), requireContext().getString(R.string.error_birth_place_empty)))
                return;
            if (ValidationUtil.isEmptyNoError(gender.getEditText())) {
                ToastComposer.showInfoType(requireActivity(), requireContext().getString(R.string.error_gender_empty));
                return;
            }
            // The last argument is passed as null; a success arrives in onSuccessRegisterNucash.
            showLoadingDialog("Loading...");
            mPresenter.doRegisterNucash(number.getEditText().getText().toString(),
                    name.getEditText().getText().toString(),
                    birth_date.getEditText().getText().toString(),
                    birth_place.getEditText().getText().toString(), email.getEditText().getText().toString(),
                    gender.getEditText().getText().toString(), null);
        });
        alertDialogRegNucash.show();
        alertDialogRegNucash.setCancelable(false);
        alertDialogRegNucash.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialogRegNucash.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialogRegNucash.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * The view is only the popup's anchor; the choice is written through the gender field.
     */
    private void showMenuGender(View view) {
        PopupMenu popup = new PopupMenu(requireContext(), view);
        // Each of the two menu ids writes a fixed label; any other id leaves the field unchanged.
        // The click counts as handled in every case.
        popup.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.action_lk:
                    gender.getEditText().setText("Laki-laki");
                    break;
                case R.id.action_pr:
                    gender.getEditText().setText("Perempuan");
                    break;
            }
            return true;
        });
        popup.inflate(R.menu.menu_gender);
        popup.show();
    }

    @Override
    public void onSuccessRegisterNucash(String message, String number) {
        hideLoadingDialog();
        if(alertDialogRegNucash != null)
            alertDialogRegNucash.cancel();
        showAlertWebView(message,number);
    }

    /**
     * Keeps every navigation inside the dialog and switches between the page, the spinner and the
     * error panel in the fields set by showAlertWebView.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            webView.setVisibility(View.GONE);
            llError.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Reaching this path means the hosted flow has finished. The dialog closes and the
            // profile is checked again: a linked account refreshes the list, an unlinked one
            // asks for the phone number again.
            if(url.contains("/nucash/v1/close")){
                if(alertDialogWebview != null)
                    alertDialogWebview.cancel();
                showLoadingDialog("Loading...");
                mPresenter.checkPelvorioNucash(0);
            }
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
            textError.setText("Oops... \nTerjadi kesalahan saat memuat data. \nSilahkan periksa koneksi internet anda!!!");

        }

    }

}
