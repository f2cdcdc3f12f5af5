/*
 * Settings screen whose rows are all handled by view id in onSettingsClicked. Tapping the version
 * row ten times opens a debug dialog and toggles a stored flag. Other rows rate or share the app,
 * contact support, or pick a language, and a language change restarts the app. Logout goes through
 * SettingsPresenter behind a progress dialog. The presenter's reply arrives either as showError or
 * as onLoggedOut, which moves to LoginActivity on a fresh task. The local database is read only to
 * count sync rows in the debug dialog.
 */
package com.pelvorio.user.ui.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.model.auth.AccountRepository;
import com.pelvorio.user.ui.BaseActivity;
import com.pelvorio.user.ui.auth.login.LoginActivity;
import com.pelvorio.user.ui.widget.DialogComposer;
import com.pelvorio.user.util.IntentUtil;
import com.pelvorio.user.util.LocaleHelper;
import com.pelvorio.user.util.SystemUtil;
import com.pelvorio.user.util.network.Connectivity;
import com.pelvorio.user.util.network.NetworkUtil;

public class SettingsActivity extends BaseActivity implements SettingsContract.SettingsView {

    private SettingsPresenter mPresenter;
    private ProgressDialog progressDialog;
    private AppDataBases db;

    /**
     * Counts taps on the version row and returns to 0 after the tenth. It is not saved, so
     * recreating the activity restarts the count.
     */
    private int versionclick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setTitle(R.string.settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        db = AppDataBases.getDatabase(this);
        // The dialog cannot be cancelled and is shown only while logout runs. showError hides it
        // and onLoggedOut dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading..");
        mPresenter = new SettingsPresenter(this, this);
        mBasePresenter = mPresenter;
    }

    /**
     * Any view id not listed in the switch does nothing.
     */
    public void onSettingsClicked(View view) {

        switch (view.getId()) {
            case R.id.version_tv:

                // tapping the version ten times shows debug info and toggles the update trial flag
                versionclick++;
                if (versionclick==10){
                    alertInfo();
                    // If the key has never been written it reads as "inactive", so the first
                    // toggle stores "active". apply() saves the change asynchronously.
                    SharedPreferences sharedPref = getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    String status = sharedPref.getString("update_trial", "inactive");
                    if (status.equals("active")) {
                        editor.putString("update_trial", "inactive");
                    } else {
                        editor.putString("update_trial","active");
                    }
                    editor.apply();
                    versionclick = 0;
                }

                break;
            case R.id.settings_rate_app_tv:
            	IntentUtil.openPlayStore(this);
                break;
            case R.id.settings_share_tv:
                String appName = getString(R.string.app_name);
                String playStoreUrl = IntentUtil.getPlayStoreUrl(this);
                // The share_content string takes the app name as its first format argument and the
                // store URL as its second.
                String content = String.format(getString(R.string.share_content), appName, playStoreUrl);
                IntentUtil.shareText(this, content);
                break;
            case R.id.settings_language_tv:
            	openLanguagePickerDialog();
                break;
            case R.id.logout_tv:
                // The confirm action checks the connection first. Offline, it shows a snack and
                // sends nothing; online, it shows the progress dialog and starts logout.
                DialogComposer.logOutDialog(this, new View.OnClickListener() {
                	@Override
                	public void onClick(View v) {
                        if (!Connectivity.isConnected(SettingsActivity.this)) {
                            showSnackMessageLong("danger", null);
                        }
                		else {
                            progressDialog.show();
                            mPresenter.doLogOut();
                		}
                	}
                });
                break;
            case R.id.settings_email_tv:
                IntentUtil.openEmail(this, "info@provider.example", null, null);
                break;
            case R.id.settings_phone_tv:
                IntentUtil.openDial(this, "+620000000001");
                break;
            case R.id.settings_message_tv:
                IntentUtil.openMessage(this, "+620000000002", null);
                break;
            case R.id.settings_whatsapp_tv:
                IntentUtil.openNewWhatsappOnly(this, "+620000000002", "");
                break;
            case R.id.settings_website_tv:
                IntentUtil.openUrl(this, "https://www.provider.example/");
                break;
            case R.id.settings_instagram_tv:
                IntentUtil.openInstagramById(this, "providerpage");
                break;
            case R.id.settings_facebook_tv:
                IntentUtil.openFacebook(this, "FACEBOOK_PAGE_ID", "providerpage");
                break;
        }
    }
    
    /**
     * The dialog's `which` index is looked up in language_options_values, so the dialog's entries
     * must be in the same order as that array.
     */
    private void openLanguagePickerDialog() {
    	String[] itemValues = getResources().getStringArray(R.array.language_options_values);
        DialogComposer.languageDialog(SettingsActivity.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!Connectivity.isConnected(SettingsActivity.this)) {
                    showSnackMessageLong("danger", null);
                }
                else {
                    String lang = itemValues[which];
                    // The new locale is saved before the app restarts, and finish() then closes
                    // this screen so it does not outlive the restart.
                    updateLocale(lang);
                    dialog.dismiss();
                    SystemUtil.doRestart(getApplication());
                    finish();
                }
            }
        });
    }

    /**
     * The language is first applied locally through LocaleHelper and then passed to
     * AccountRepository.updateLocale.
     */
    private void updateLocale(String language) {
    	LocaleHelper.setLocale(this, language);
        AccountRepository.updateLocale(this);
    }

    @Override
    public void showError(String errorMessage) {
        // Nothing is done if the activity is finishing.
        if (isFinishing())
            return;

        // hide() keeps the dialog so it can be shown again on another logout attempt, whereas
        // onLoggedOut dismisses it.
        if (progressDialog.isShowing())
            progressDialog.hide();
        showSnackMessageLong("danger", errorMessage);
    }

    @Override
    public void onLoggedOut() {
        progressDialog.dismiss();
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so Back
        // from the login screen cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    /**
     * Opens the debug dialog from the version-tap counter. It shows the session token with
     * select-all on focus, the network base URL, and the row counts of the two searchDAO queries.
     */
    private void alertInfo(){
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.alert_info, null);

        EditText token = (EditText)view.findViewById(R.id.token_ed);

        token.setText(Session.getToken());
        token.setSelectAllOnFocus(true);
        TextView apiurl = (TextView) view.findViewById(R.id.baseurl_tv);
        apiurl.setText(NetworkUtil.getUrl(this));
        TextView statsyncdata = (TextView) view.findViewById(R.id.synctext_tv);

        // Counts synced and unsynced rows with two DAO queries, "1" for allListWasSync and "0" for
        // allListArrForSend, giving for example "Synced :3, Unsynced :0".
        String addstatsync = "Synced :"+String.valueOf(db.searchDAO().allListWasSync("1").size())+", Unsynced :"+ String.valueOf(db.searchDAO().allListArrForSend("0").size());

        statsyncdata.setText(addstatsync);

        Button close = (Button) view.findViewById(R.id.close_bt);


        ad.setView(view);
        final AlertDialog alertdialog = ad.create();
        alertdialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertdialog.cancel();
            }
        });
        // Since the dialog is not cancellable, Back and outside taps are ignored and the close
        // button is the only way to dismiss it.
        alertdialog.setCancelable(false);
        // These window settings come after show() and set a transparent background, the
        // DialogAnimation style, and a window that resizes for the keyboard.
        alertdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertdialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
