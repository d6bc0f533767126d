/*
 * Stand-in for FirebaseUI Auth's sign-in screen: a name field, an e-mail field and a button.
 * Signing in makes that user current in the Auth stand-in and returns RESULT_OK; back returns
 * RESULT_CANCELED.
 */
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;

public class SignInActivity extends Activity {

    static final String EXTRA_THEME = "theme";
    static final String EXTRA_EMAIL = "email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("Sign in");
        title.setTextSize(22);
        layout.addView(title);

        final EditText nameField = new EditText(this);
        nameField.setHint("Name");
        nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        layout.addView(nameField);

        final EditText emailField = new EditText(this);
        emailField.setHint("E-mail");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layout.addView(emailField);

        Button button = new Button(this);
        button.setText("OK");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailField.getText().toString().trim();
                if (email.isEmpty()) {
                    Toast.makeText(SignInActivity.this, "Enter your e-mail", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any non-blank e-mail signs in at once, with no password or account check, and a
                // new address simply becomes a new user; Firebase's e-mail sign-in checks
                // credentials.
                FirebaseAuth.getInstance().signIn(nameField.getText().toString().trim(), email);
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_EMAIL, email));
                finish();
            }
        });
        layout.addView(button);

        setContentView(layout);
    }
}
