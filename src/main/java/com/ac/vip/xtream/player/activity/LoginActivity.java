/*
 * The launcher. A saved user skips the form and opens the home at once. Otherwise the form's host,
 * username and password are sent to the panel's authentification call on that host; a reply with
 * auth 1 is saved with the typed host as its host_url, the login is recorded with insertAuthLog
 * on the same host, and the home opens. An empty field, a refused login or a failed call shows an
 * error and keeps the form.
 */
package com.ac.vip.xtream.player.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ac.vip.xtream.player.R;
import com.ac.vip.xtream.player.helper.SharedPreferenceHelper;
import com.ac.vip.xtream.player.model.User;
import com.ac.vip.xtream.player.model.UserResponse;
import com.ac.vip.xtream.player.remote.APIService;
import com.ac.vip.xtream.player.remote.RetroClass;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Each login attempt builds a fresh APIService from the typed host, so nothing about the panel is
 * kept between attempts.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * These are bound only on the form path of onCreate; when a saved user skips the form they
     * stay null, and no button exists to call login().
     */
    EditText edtHost, edtUsername, edtPassword;
    SharedPreferenceHelper sharedPreferenceHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created before the saved-user check because login's reply callback uses it
        // later to save the account.
        sharedPreferenceHelper = new SharedPreferenceHelper(this);
        User savedUser = sharedPreferenceHelper.getSharedPreferenceUser();
        // The skip path returns before setContentView, so no form is inflated; openMain finishes
        // this activity right after starting the home.
        if (savedUser != null) {
            openMain(savedUser);
            return;
        }
        setContentView(R.layout.activity_login);
        edtHost = findViewById(R.id.edtHost);
        edtUsername = findViewById(R.id.edtUsername);
        edtPassword = findViewById(R.id.edtPassword);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    public void login() {
        final String host = edtHost.getText().toString().trim();
        final String username = edtUsername.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        // Any single empty field stops here with a toast, before any request is built.
        if (host.isEmpty() || username.isEmpty() || password.isEmpty()) {
            Toasty.error(this, getString(R.string.error_empty_fields), Toast.LENGTH_SHORT, true).show();
            return;
        }
        final APIService apiService;
        try {
            // Retrofit's baseUrl throws IllegalArgumentException for a host it cannot parse as an
            // http or https URL, such as one typed without a scheme; that case shows the same
            // message as a refused login.
            apiService = RetroClass.getAPIService(host);
        } catch (IllegalArgumentException e) {
            Toasty.error(this, getString(R.string.error_login), Toast.LENGTH_SHORT, true).show();
            return;
        }
        apiService.authentification(username, password).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // Three cases are refused: no body (Retrofit gives null for a non-2xx reply), no
                // user_info object, or auth other than 1. A missing auth key leaves the int at 0,
                // which is refused.
                if (response.body() == null || response.body().getUser_info() == null
                        || response.body().getUser_info().getAuth() != 1) {
                    Toasty.error(LoginActivity.this, getString(R.string.error_login), Toast.LENGTH_SHORT, true).show();
                    return;
                }
                User user = response.body().getUser_info();
                // host_url is set before saving, so both the saved copy and the "user" extra carry
                // the host that later screens build their APIService from.
                user.setHost_url(host);
                sharedPreferenceHelper.setSharedPreferenceUser(user);
                // The log call is enqueued but not awaited: openMain runs at once, and the log's
                // result or failure is only written to Logcat and does not undo the login.
                apiService.insertAuthLog(username, host).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Log.d("onResponse", String.valueOf(response.body()));
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Log.d("onFailure", String.valueOf(t.getMessage()));
                    }
                });
                openMain(user);
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // A network failure shows the same message as a refused login and keeps the form.
                Toasty.error(LoginActivity.this, getString(R.string.error_login), Toast.LENGTH_SHORT, true).show();
            }
        });
    }

    /**
     * finish() removes the login from the back stack, so Back from the home does not return to the
     * form.
     */
    void openMain(User user) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("user", user);
        startActivity(intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its font settings apply to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
