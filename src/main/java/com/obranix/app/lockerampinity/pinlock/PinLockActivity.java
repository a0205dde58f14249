/*
 * Shows a four-digit PIN keypad with three modes picked from the launching intent: creating a PIN
 * with a confirming second entry, unlocking a named app, or opening the main screen. Digit buttons
 * add to a text view and fill one box per digit. Delete removes the last digit and empties its
 * box. OK either saves a new PIN or checks the entry against the stored one. The flags set in
 * onCreate and firstTimePassword carry the state between presses.
 */
package com.obranix.app.lockerampinity.pinlock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.app.lockerampinity.R;
import com.obranix.app.lockerampinity.data.DataGenerator;
import com.obranix.app.lockerampinity.data.preference.LocalPreferenceManager;
import com.obranix.app.lockerampinity.helper.HelperInstalledApp;
import com.obranix.app.lockerampinity.ui.activities.MainActivity;
import com.obranix.app.lockerampinity.utils.Constant;
import com.obranix.app.lockerampinity.utils.Util;

public class PinLockActivity extends AppCompatActivity {

    private static final String TAG = PinLockActivity.class.getSimpleName();
    Intent intent;
    boolean isSetPin = false;
    /**
     * Holds the first entry while a PIN is being created; empty means the next full entry is the
     * first one.
     */
    String firstTimePassword = "";
    private ImageView logo;
    /**
     * True when launched to guard another app; Cancel is then hidden and a correct PIN starts that
     * app.
     */
    boolean isUnlockApp = false;
    private TextView passwordInstruction;
    String appPackageName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pin);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        FrameLayout layoutFrame = findViewById(R.id.layout_frame_pin);
        // The stored background preference is used as an index into Constant.BACKGROUNDS.
        layoutFrame.setBackgroundResource(Constant.BACKGROUNDS[LocalPreferenceManager.getBackgroundPath(PinLockActivity.this)]);

        intent = getIntent();
        if (intent != null) {
            // A create request wins over a lock request when both extras are present; with
            // neither, a correct PIN opens MainActivity.
            if (intent.hasExtra(Constant.EXTRA_CREATE_PASSWORD)) {
                isSetPin = true;
            } else if (intent.hasExtra(Constant.EXTRA_LOCK_ACTIVITY)) {
                isUnlockApp = true;
                appPackageName = intent.getStringExtra(Constant.EXTRA_PACKAGE_NAME);
                Log.d(TAG, "PackageName in Pin Lock" + appPackageName);
            } else {
                isUnlockApp = false;
                appPackageName = "";
            }
        }

        logo = findViewById(R.id.logo);
        if (isUnlockApp)
            logo.setImageDrawable(HelperInstalledApp.getAppIcon(PinLockActivity.this, appPackageName));
        final TextView passwordView = findViewById(R.id.password);
        passwordInstruction = findViewById(R.id.passwordInstruction);
        passwordInstruction.setText(R.string.enter_pin);
        int white = ContextCompat.getColor(this, R.color.white);
        passwordView.setTextColor(white);
        passwordInstruction.setTextColor(white);
        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        oval.getPaint().setColor(white);

        // The button at index i enters digit i, so p0 types "0" and p9 types "9"; the length of
        // pinBoxArray caps the entry at four digits.
        final int[] numberButtons = {R.id.p0, R.id.p1, R.id.p2, R.id.p3, R.id.p4, R.id.p5, R.id.p6, R.id.p7, R.id.p8, R.id.p9};
        final int[] pinBoxArray = {R.id.pinBox0, R.id.pinBox1, R.id.pinBox2, R.id.pinBox3};
        for (int i = 0; i < numberButtons.length; i++) {
            Button b = findViewById(numberButtons[i]);
            final String num = String.valueOf(i);
            b.setText(num);
            b.setOnClickListener(v -> {
                // Ignore digits beyond the number of PIN boxes
                if (passwordView.getText().length() >= pinBoxArray.length) {
                    return;
                }
                passwordView.setText(passwordView.getText().toString() + num);
                // After appending, length minus one is the new digit's box: a third digit gives
                // length 3 and fills pinBox2.
                findViewById(pinBoxArray[passwordView.getText().length() - 1]).setBackgroundDrawable(oval);
            });
        }

        findViewById(R.id.pd).setOnClickListener(v -> {
            String text = passwordView.getText().toString();
            if (text.length() > 0) {
                passwordView.setText(text.substring(0, text.length() - 1));
                // The shortened length equals the removed digit's index, so deleting from "123"
                // leaves length 2 and empties pinBox2.
                findViewById(pinBoxArray[passwordView.getText().length()]).setBackgroundResource(R.drawable.pin_empty);
            }
        });

        findViewById(R.id.cancel).setOnClickListener(v -> finish());

        // There is no Cancel while guarding another app, and back is ignored as well (see
        // onBackPressed).
        if (isUnlockApp)
            findViewById(R.id.cancel).setVisibility(View.GONE);

        findViewById(R.id.ok).setOnClickListener(v -> {
            // A full entry is cleared whatever the outcome, so its filled boxes are reset with it;
            // a shorter one stays as it is.
            if (passwordView.getText().length() == pinBoxArray.length) {
                for (int i = 0; i < passwordView.getText().length(); i++) {
                    findViewById(pinBoxArray[i]).setBackgroundResource(R.drawable.pin_empty);
                }
            }

            String passwordText = passwordView.getText().toString().trim();
            // Entries shorter than four digits are ignored and stay in place for more input.
            if (!passwordText.isEmpty() && passwordText.length() == 4) {
                if (isSetPin) {
                    if (firstTimePassword == null || firstTimePassword.isEmpty()) {
                        firstTimePassword = passwordText;
                        passwordView.setText("");
                        passwordInstruction.setText(R.string.enter_pass_to_confirm);
                    } else if (passwordText.equals(firstTimePassword)) {
                        DataGenerator.setPin(PinLockActivity.this, passwordText);
                        // Lock type 2 makes the monitoring service open this PIN screen, since it
                        // opens the pattern screen only for type 1.
                        LocalPreferenceManager.setLockType(getActivity(), 2);
                        finish();
                    } else {
                        passwordView.setText("");
                        passwordInstruction.setText(R.string.enter_same_pass_to_confirm);
                    }

                } else {
                    if (isUnlockApp) {
                        if (DataGenerator.checkPin(getActivity(), passwordText)) {
                            // A correct PIN opens the guarded app and closes this screen; a wrong
                            // one clears the entry and asks again.
                            Util.startApplication(getActivity(), appPackageName);
                            finish();
                        } else {
                            passwordInstruction.setText(R.string.enter_correct_pass_to_confirm);
                            passwordView.setText("");
                        }
                    } else {
                        if (DataGenerator.checkPin(getActivity(), passwordText)) {
                            startActivity(new Intent(getActivity(), MainActivity.class));
                            finish();
                        } else {
                            passwordView.setText("");
                            passwordInstruction.setText(R.string.enter_correct_pass_to_confirm);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns this activity as the Context for helper calls made inside the lambdas.
     */
    private Context getActivity() {
        return this;
    }

    /**
     * Left empty, so the back key does not close this screen in any mode.
     */
    @Override
    public void onBackPressed() {
    }
}
