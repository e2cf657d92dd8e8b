/*
 * Shows either the saved history of name draws or a locked screen with a purchase button and a
 * banner ad, depending on adsRemoved. onCreate binds the views and sets the static activeInstance.
 * Every onResume then runs checkPurchase followed by updateView, which picks a branch from the
 * flag. In the list branch, setupList opens the shared SQLite database and loadLogs fills the
 * adapter from the logs table that MainActivity writes after each draw. activeInstance serves as
 * the Context for the adapter, toasts and the banner, so it must be set before onResume runs.
 */
package br.com.quavomex.sorteiodenomes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.appodeal.ads.Appodeal;

import java.util.ArrayList;

public class HistoricActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and used as the Context for the adapter, toasts and Appodeal; the
     * static field keeps a reference to the activity after it is destroyed, which is what the lint
     * suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    public static HistoricActivity activeInstance;

    /**
     * Written only by checkPurchase; when true, updateView shows the lock screen and banner, and
     * when false it shows the log list.
     */
    public boolean adsRemoved;
    private ListView logListView;private LinearLayout emptyLayout;

    /* ===
    *  Animação lottie*/
    private LottieAnimationView animationView;
    private TextView emptyText;
    private Button purchaseButton;
    private LinearLayout bottomLayout;

    // === Bancos de dados===
    private ArrayList<LogEntry> logEntries;
    private LogAdapter logAdapter;
    private SQLiteDatabase database;

    /**
     * If the billing service is unavailable, the flag becomes true and no processor is created;
     * otherwise it becomes the negation of bp.c("rem_ads"). On an exception the flag keeps its
     * previous value (false on first resume). The handler callbacks are empty, so only the
     * synchronous calls below affect the result.
     */
    private void checkPurchase(){
        try {
            if (!BillingProcessor.isIabServiceAvailable(this)) {
                adsRemoved = true;
                return;
            }

            BillingProcessor bp = new BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", null, new BillingProcessor.IBillingHandler() {
                @Override
                public void a() {

                }

                @Override
                public void b() {

                }

                @Override
                public void onProductPurchased(String productId, TransactionDetails details) {

                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {

                }
            });

            bp.c();
            adsRemoved = !bp.c("rem_ads");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends rows to logEntries without clearing it, so it relies on setupList having just
     * created a fresh list; columns are read by index in table order: id, content, created.
     */
    private void loadLogs() {
        try {
            Cursor resultSet = database.rawQuery("SELECT * FROM logs ORDER BY id DESC", null);

            if (resultSet.getCount() > 0) {
                while (resultSet.moveToNext()) {
                    LogEntry logEntry = new LogEntry(resultSet.getInt(0), resultSet.getString(1), resultSet.getString(2));
                    logEntries.add(logEntry);
                }
                // Notification only happens when rows exist; with zero rows the empty view set in
                // setupList is shown instead.
                logAdapter.notifyDataSetChanged();
            }
            resultSet.close();
        } catch (Exception e) {
            e.printStackTrace();

            if (activeInstance != null) {
                Toast.makeText(activeInstance, getResources().getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a new list and adapter on every resume, so repeated resumes do not duplicate entries,
     * and closes any handle from a previous resume before reopening the database so only one stays
     * open.
     */
    private void setupList() {
        try {
            logEntries = new ArrayList<>();
            logAdapter = new LogAdapter(activeInstance, R.layout.log_list_item, logEntries);
            logListView.setAdapter(logAdapter);

            // Exibe mensagem se lista estiver vazia
            logListView.setEmptyView(emptyLayout);
            if (database != null) {
                database.close();
            }
            database = openOrCreateDatabase("sorteioDeNomesDB", MODE_PRIVATE, null);
            // Same schema as MainActivity.initDatabase; creating it here lets loadLogs query the
            // table even if no draw has happened yet.
            database.execSQL("CREATE TABLE IF NOT EXISTS logs(id PRIMARY KEY, content TEXT NOT NULL, created VARCHAR NOT NULL);");
            loadLogs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateView() {
        try {
            if (adsRemoved) {
                logListView.setVisibility(View.GONE);
                emptyText.setText(getResources().getString(R.string.historic_pro_text));
                // Leads to the purchase screen; on return, onResume re-runs checkPurchase so the
                // branch is chosen again.
                purchaseButton.setOnClickListener((View v) -> startActivity(new Intent(this, RemoveAdsSingleActivity.class)));
                animationView.setAnimation(R.raw.lock);
                bottomLayout.setVisibility(View.VISIBLE);
                // The banner view id must be registered before show, or Appodeal has no view to
                // place the banner in.
                Appodeal.setBannerViewId(R.id.appodealBannerView);
                Appodeal.show(activeInstance, Appodeal.BANNER_VIEW);
            } else {
                purchaseButton.setVisibility(View.GONE);
                logListView.setVisibility(View.VISIBLE);
                emptyText.setText(getResources().getString(R.string.historic_empty));
                animationView.setAnimation(R.raw.empty);
                bottomLayout.setVisibility(View.GONE);
                // Only this branch loads data, so while the lock screen is shown the database is
                // not opened.
                setupList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configureWindow() {
        try {
            // The action bar and window can be null depending on theme and state, hence the
            // checks.
            if (getSupportActionBar()!= null) {
                getSupportActionBar().setElevation(0);
            }

            if (getWindow() != null) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historic);
        // Set before the views are bound so every later use of activeInstance (adapter, toasts,
        // banner) sees this activity.
        HistoricActivity.activeInstance = this;
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }

            logListView = findViewById(R.id.listView);
            emptyLayout = findViewById(R.id.linearLayoutEmptyList);
            animationView = findViewById(R.id.lottieAnimationView);
            emptyText = findViewById(R.id.textViewEmpty);
            purchaseButton = findViewById(R.id.buttonDraw);
            bottomLayout = findViewById(R.id.linearLayoutBottom);
            configureWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must run before updateView, which reads the flag it sets.
        checkPurchase();
        updateView();
    }
}
