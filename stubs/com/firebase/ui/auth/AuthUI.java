/*
 * Stand-in for FirebaseUI Auth: builds the Intent for the stand-in sign-in screen
 * (SignInActivity). That screen has one form, so the providers and Smart Lock change nothing.
 */
package com.firebase.ui.auth;

import android.content.Intent;

import com.google.firebase.AppContextProvider;

import java.util.List;

public class AuthUI {

    /**
     * These ids differ from FirebaseUI's, which uses the Firebase provider ids "password" and
     * "google.com".
     */
    public static final String EMAIL_PROVIDER = "email";
    public static final String GOOGLE_PROVIDER = "google";

    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class SignInIntentBuilder {

        private int theme;

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(AppContextProvider.get(), SignInActivity.class);
            intent.putExtra(SignInActivity.EXTRA_THEME, theme);
            return intent;
        }
    }

    public static class IdpConfig {

        private final String provider;

        private IdpConfig(String provider) {
            this.provider = provider;
        }

        public static class Builder {

            private final String provider;

            public Builder(String provider) {
                this.provider = provider;
            }

            public IdpConfig build() {
                return new IdpConfig(provider);
            }
        }
    }
}
