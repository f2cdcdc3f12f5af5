package com.pelvorio.user.ui.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.ui.auth.login.LoginActivity;
import com.pelvorio.user.ui.home.HomeActivity;

import java.util.List;

/**
 * The launcher: a signed-in user goes Home (with a notification's extras, or a shared link's service, merchant
 * and product), a signed-out one to the sign-in screen, which opens the saved accounts (when there are any) or
 * the choice of sign-in method over itself and finishes the sign-in they start.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Intent next;
        if (Session.hasLoggedIn()) {
            next = new Intent(this, HomeActivity.class);
            if (getIntent().getExtras() != null) {
                next.putExtras(getIntent().getExtras());
            }
            Uri link = getIntent().getData();
            List<String> path = link == null ? null : link.getPathSegments();
            if (path != null && path.size() == 3) {
                next.putExtra("app_service", path.get(0));
                next.putExtra("id", path.get(1));
                next.putExtra("product_id", path.get(2));
            }
        } else {
            next = new Intent(this, LoginActivity.class);
        }
        startActivity(next);
        finish();
    }
}
