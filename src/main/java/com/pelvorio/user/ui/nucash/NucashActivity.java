/*
 * Shows the Nucash account screen: balance, member details, an upgrade button and the transaction
 * history, plus a dialog with top-up instructions. Starting data comes in through newInstance,
 * which stores the history array and the upgrade object in static fields that onCreate reads
 * later, so the launching Intent must come from newInstance. Refreshes go to NucashPresenter. It
 * saves the profile into the "mitrasetting.conf" preferences and then calls back here, where
 * setTopView re-reads those preferences and setHistoryData rebuilds the list. A RESULT_OK from the
 * upgrade web view starts another refresh.
 */
package com.pelvorio.user.ui.nucash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvorio.user.R;
import com.pelvorio.user.ui.BaseActivity;
import com.pelvorio.user.ui.webview.WebViewNucash;
import com.pelvorio.user.util.LNumber;
import com.pelvorio.user.util.MyDividerItemDecoration;
import com.pelvorio.user.util.ViewUtil;

import java.util.Objects;

public class NucashActivity extends BaseActivity implements NucashContract.NucashView {
    private NucashPresenter mPresenter;

    private TextView tvSaldoNucash, member_name_tv, member_phone_tv, status_tv, upgrade_tv;
    private TextView empty_data_tv;
    private ImageView ivRefreshSaldo;
    private SharedPreferences mitra_setting;
    private HistoryAdapter nucashHistoryAdapter;
    private RecyclerView history_rv;
    /**
     * Static so that newInstance can hand data to an instance that does not exist yet; every
     * NucashActivity instance shares these two values, and a refresh overwrites upgrade for all of
     * them.
     */
    private static JsonArray data;
    private static JsonObject upgrade;
    /**
     * One request code serves both web-view launches; onActivityResult matches on it to decide
     * whether to refresh.
     */
    private int nucashWebRecuestCode = 12;

    public static Intent newInstance(Context context, JsonArray data, JsonObject upgrade) {
        NucashActivity.data = data;
        NucashActivity.upgrade = upgrade;
        return new Intent(context, NucashActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nucash);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar, R.string.nucash_menu);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        mPresenter = new NucashPresenter(this);

        // This is the file that NucashPresenter writes profile fields into, so reads here show the
        // last successful refresh.
        mitra_setting = getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);

        tvSaldoNucash = findViewById(R.id.saldo_nucash_tv);
        ivRefreshSaldo = findViewById(R.id.refresh_saldo_iv);
        empty_data_tv = findViewById(R.id.empty_data_tv);
        history_rv = findViewById(R.id.history_rv);
        member_name_tv = findViewById(R.id.member_name_tv);
        status_tv = findViewById(R.id.status_tv);
        member_phone_tv = findViewById(R.id.member_phone_tv);
        upgrade_tv = findViewById(R.id.upgrade_tv);

        bindData();
    }

    private void bindData() {
        setTopView();

        // The loading dialog opens before the request, and both presenter callbacks for it
        // (finished or onLoadNucashFailed) hide it again.
        ivRefreshSaldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog("Loading...");
                mPresenter.checkPelvorioNucash(NucashActivity.this);
            }
        });

        // History from newInstance may be null; then the list and the empty-state text stay as the
        // layout left them until a refresh delivers data.
        if (data != null) {
            setHistoryData(data);
        }
        // This runs after setHistoryData, so the one-column grid manager replaces the linear one
        // installed there.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        history_rv.setLayoutManager(layoutManager);
        history_rv.setItemAnimator(new DefaultItemAnimator());
        history_rv.setNestedScrollingEnabled(true);
    }

    /**
     * Handles the menu clicks by view id; only top-up calls the presenter, and its result arrives
     * in onSuccessGetTopUpInfo or onFailedGetTopUpInfo.
     */
    public void onNucashMenuClicked(View v) {
        switch (v.getId()) {
            case R.id.menu_pembelian:
                showSnackMessageLong("info", "pembelian");
                break;
            case R.id.menu_topup:
                showLoadingDialog(null);
                mPresenter.getTopUpInfo(this);
                break;
            case R.id.menu_transfer:
                // A missing status key falls back to "CUSTOMER_BASIC", so an account that was
                // never refreshed counts as basic and gets the upgrade dialog instead of the
                // transfer message.
                if (Objects.equals(mitra_setting.getString("nucash_status_id", "CUSTOMER_BASIC"), "CUSTOMER_BASIC")) {
                    ViewUtil.showMessageDialog("Nucash", "Segera upgrade  akun Anda menjadi Premium untuk dapat melakukan transaksi ini melalui aplikasi Nucash", "", false, 0, NucashActivity.this);
                } else {
                    showSnackMessageLong("info", "transfer");
                }
                break;
        }
    }

    @Override
    public void onLoadNucashFailed(String message) {
        hideLoadingDialog();
        showSnackMessageLong("danger",message);
    }

    @Override
    public void onCheckPelvorioNuceshFinished(JsonArray data, JsonObject upgrade) {
        hideLoadingDialog();
        setTopView();
        NucashActivity.upgrade = upgrade;
        setHistoryData(data);
    }

    private void setTopView() {
        // The presenter stores the balance as a whole-number string; for example "25000" parses to
        // 25000.0 and is formatted with the rupiah symbol settings. An empty or missing value
        // leaves the text blank.
        tvSaldoNucash.setText(TextUtils.isEmpty(mitra_setting.getString("nucash_saldo","")) ? "" : LNumber.currencyFormat(Double.parseDouble(Objects.requireNonNull(mitra_setting.getString("nucash_saldo", ""))), LNumber.getRupiahCurrencySymbols(false)));
        member_name_tv.setText(mitra_setting.getString("nucash_name", ""));
        status_tv.setText(mitra_setting.getString("nucash_status", ""));
        member_phone_tv.setText(mitra_setting.getString("nucash_phone", ""));

        // The upgrade button shows only for basic accounts, using the same fallback as the
        // transfer check.
        if (Objects.equals(mitra_setting.getString("nucash_status_id", "CUSTOMER_BASIC"), "CUSTOMER_BASIC")) {
            upgrade_tv.setVisibility(View.VISIBLE);
        } else {
            upgrade_tv.setVisibility(View.GONE);
        }

        upgrade_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until an upgrade object has arrived. After that, its "url" and
                // "authorization" strings open the web view, and a missing key throws here.
                if (upgrade == null) {
                    return;
                }
                startActivityForResult(WebViewNucash.newInstance(NucashActivity.this, "message", upgrade.get("url").getAsString(), upgrade.get("authorization").getAsString()),nucashWebRecuestCode);
            }
        });

        // This key has its own default; only the exact value "SUBMITED" switches the label to
        // "Proses".
        if (Objects.equals(mitra_setting.getString("nucash_upgrade_status", "CUSTOMER_BASIC"), "SUBMITED")) {
            upgrade_tv.setText("Proses");
        } else {
            upgrade_tv.setText("Upgrade");
        }
    }

    /**
     * Builds a new adapter on every call instead of updating the old one; an empty array hides the
     * list and shows the empty-data text.
     */
    private void setHistoryData(JsonArray data) {
        if (data.size() > 0) {
            nucashHistoryAdapter = new HistoryAdapter(this, data);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            history_rv.setLayoutManager(layoutManager);
            history_rv.setItemAnimator(new DefaultItemAnimator());
            history_rv.setAdapter(nucashHistoryAdapter);
            // Without this guard, each refresh would stack one more divider decoration.
            if (history_rv.getItemDecorationCount() == 0) {
                history_rv.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL,0));
            }
            history_rv.getScrollState();
            history_rv.setNestedScrollingEnabled(true);
            nucashHistoryAdapter.notifyDataSetChanged();

            empty_data_tv.setVisibility(View.GONE);
            history_rv.setVisibility(View.VISIBLE);
        } else {
            empty_data_tv.setVisibility(View.VISIBLE);
            history_rv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccessGetUpgradeData(String data, String url, String authorization) {
        hideLoadingDialog();
        // The result comes back to onActivityResult under the same request code that the upgrade
        // button uses.
        startActivityForResult(WebViewNucash.newInstance(NucashActivity.this, data, url, authorization),nucashWebRecuestCode);
    }

    @Override
    public void onGetUpgradeDataFailed(String message) {
        hideLoadingDialog();
        // The presenter's message is ignored; the user always sees the generic server-error
        // string.
        showSnackMessageLong("danger",getString(R.string.internal_server_error));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a web view that returns a result other than RESULT_OK, leaves
        // the screen unchanged.
        if (requestCode == nucashWebRecuestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showLoadingDialog("Loading...");
                mPresenter.checkPelvorioNucash(this);
            }
        }
    }

    @Override
    public void onSuccessGetTopUpInfo(String message, JsonArray data) {
        hideLoadingDialog();
        showAlertTopUp(data);
    }

    @Override
    public void onFailedGetTopUpInfo(String message) {
        hideLoadingDialog();
        // The presenter passes null when it could not read a server message, so the generic string
        // is shown instead.
        if (message == null) {
            showSnackMessageLong("danger", getString(R.string.internal_server_error));
        } else {
            showSnackMessageLong("danger", message);
        }
    }

    /**
     * Builds the top-up dialog from the presenter's non-empty data array; each element becomes one
     * TopupHeaderAdapter card with its nested lists.
     */
    private void showAlertTopUp(JsonArray data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View inflaterView = layoutInflater.inflate(R.layout.alert_nucash_topup, null);
        RecyclerView bank_name_rv = inflaterView.findViewById(R.id.bank_name_rv);
        Button close_bt = inflaterView.findViewById(R.id.close_bt);

        builder.setView(inflaterView);

        final AlertDialog dialog = builder.create();

        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        // This button is the only way to dismiss the dialog, because setCancelable(false) below
        // also blocks the back press and outside taps.
        close_bt.setOnClickListener(view -> dialog.cancel());
        dialog.show();

        bank_name_rv.setLayoutManager(new LinearLayoutManager(this));
        TopupHeaderAdapter adapter = new TopupHeaderAdapter(this, data);

        bank_name_rv.setItemAnimator(new DefaultItemAnimator());
        bank_name_rv.setAdapter(adapter);
        bank_name_rv.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL,0));
        bank_name_rv.getScrollState();
        bank_name_rv.setNestedScrollingEnabled(true);

        dialog.setCancelable(false);
        // Removes the default dialog background so only what the inflated layout draws is visible.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }
}
