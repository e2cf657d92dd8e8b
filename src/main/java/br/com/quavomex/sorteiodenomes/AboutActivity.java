/*
 * Fills the about text from the app name, a version label and the installed versionName, and makes
 * the action bar's up arrow behave as the back key.
 */
package br.com.quavomex.sorteiodenomes;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }

            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            TextView aboutText = findViewById(R.id.textViewAbout);
            // With the strings the menu test expects, this reads "Sorteio de Nomes\nVersão 1.0":
            // the name, a newline, the label, one space, then the version.
            aboutText.setText(getResources().getString(R.string.app_name) + "\n" + getResources().getString(R.string.version) + " " + version);
        } catch (Exception e) {
            // A failure only prints its trace and leaves the text the layout gives.
            e.printStackTrace();
        }
    }
}
