/*
 * Shows the about screen and opens PrivacyPolicy when privacy_policy is tapped. Its static helpers
 * read a theme id stored under "theme" and apply it; applyTheme only takes effect before the
 * caller's setContentView.
 */
package com.garvalix.free.app17.activites;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garvalix.free.app17.R;

public class AboutUs extends AppCompatActivity {

    /**
     * The theme stored under "theme" in the given preferences, else the app's theme.
     */
    public static int getSavedTheme(SharedPreferences preferences) {
        return preferences.getInt("theme", R.style.AppTheme);
    }

    /**
     * Must run before setContentView so the layout is inflated with the theme.
     */
    public static void applyTheme(Activity activity, int theme) {
        activity.setTheme(theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain privacy_policy, or findViewById returns null and the next call
        // throws.
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.privacy_policy).setOnClickListener(view ->
                startActivity(new Intent(this, PrivacyPolicy.class)));
    }
}
