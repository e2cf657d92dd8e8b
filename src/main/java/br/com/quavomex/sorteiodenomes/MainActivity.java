/*
 * Keeps a list of names for a random draw. Names entered singly or comma-separated go into the
 * in-memory nameList shown by NameAdapter and into the SQLite table nomes. A draw picks a random
 * index after a five-second progress dialog, writes a row to the logs table that HistoricActivity
 * reads, and offers sharing and removal of the winner. onCreate sets things up in order: views,
 * window, purchase check, ads (which depend on the flag), database, listeners and list. nameList,
 * nameAdapter and database are shared by every handler, and positions passed to removeName index
 * nameList in its current order. When adsRemoved is true, interstitials are shown after clearing
 * the list and after the win dialog.
 */
package br.com.quavomex.sorteiodenomes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.appodeal.ads.Appodeal;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and used as the Context for dialogs, toasts and ad SDK calls; the
     * static field keeps the activity reachable after destruction, which the suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    public static MainActivity activeInstance;

    /**
     * Set only by checkPurchase, which runs once in onCreate. When true, initAds sets up the SDKs,
     * showAd displays interstitials and onResume shows the bottom layout.
     */
    public boolean adsRemoved;
    // === Componentes da página principal ===
    private EditText inputField;
    private Button addButton;
    private Button drawButton;
    private Button orderButton;
    private Button cleanButton;
    private ListView nameListView;
    private LinearLayout emptyLayout;
    private LinearLayout bottomLayout;
    /**
     * nameList holds the names in display order and is the same object the adapter holds, so
     * in-place changes plus notifyDataSetChanged refresh the list view.
     */
    private ArrayList<String> nameList;private NameAdapter nameAdapter;
    // === Banco de dados ===
    private SQLiteDatabase database;
    // === Dialog para animações ===
    private ProgressDialog progressDialog;
    // === StartApp ===
    private StartAppAd startAppAd;
    /**
     * Set by the StartApp listener when an ad arrives; showAd(null) uses StartApp only while this
     * is non-null and falls back to Appodeal otherwise.
     */
    private Ad ad;

    /**
     * Splits on commas, trims each piece and skips blanks, so "Ana, ,Bia" adds "Ana" and "Bia".
     * Each piece goes through the duplicate check against the list as it stands at that moment, so
     * in "Ana,ana" the second piece triggers the duplicate dialog because "Ana" has already been
     * added.
     */
    private void addMultipleNames(String text) {
        try {
            final String[] names = text.split(",");

            for (String name : names) {
                name = name.trim();

                if (name.length() < 1) {
                    continue;
                }

                addNameWithCheck(name);
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (activeInstance != null) {
                Toast.makeText(activeInstance, getResources().getString(R.string.error_add_multiple_names), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The duplicate test ignores case. On a match, only the positive button adds the name; the
     * negative listener is null, so declining adds nothing.
     */
    private void addNameWithCheck(final String name) {
        try {
            if (containsName(name)) {DialogInterface.OnClickListener onPositiveButtonListener = (dialog, which) -> {
                addName(name);
            };

                String messageAlreadyExists = getResources().getString(R.string.name_already_exists_part_1) + " " + name + " " + getResources().getString(R.string.name_already_exists_part_2);
                DialogHelper.showDialog(activeInstance, null, getResources().getString(R.string.yes), getResources().getString(R.string.no), messageAlreadyExists, onPositiveButtonListener, null, false);
            } else {
                addName(name);
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (activeInstance != null) {
                Toast.makeText(activeInstance, getResources().getString(R.string.error_add_single_name), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns at once when adsRemoved is false. A null source picks StartApp if an ad has been
     * received, otherwise an Appodeal interstitial. "startapp" and "appodeal" force one network,
     * and any other string shows nothing.
     */
    private void showAd(String source) {
        try {
            if (!adsRemoved) {
                return;
            }

            if (source == null) {
                if(ad != null) {
                    startAppAd.showAd();
                } else {
                    Appodeal.show(activeInstance, Appodeal.INTERSTITIAL);
                }
                return;
            }

            if(source.equals("startapp")){
                startAppAd.showAd();
            }

            if(source.equals("appodeal")){
                Appodeal.show(activeInstance, Appodeal.INTERSTITIAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text that is empty after trimming sets an error on the field and keeps focus there instead
     * of adding anything.
     */
    private void onAddClicked() {
        try {
            final String text = inputField.getText().toString().trim();

            if (text.length() <= 0) {
                inputField.setError(getResources().getString(R.string.invalid_name));
                inputField.requestFocus();
                return;
            }

            // The thread only posts back to the UI thread, so the names are added on the main
            // thread after this click handler returns.
            if (text.contains(",")) {Thread thread = new Thread() {
                @Override
                public void run() {
                    // Views e dialogs só podem ser alterados na thread principal
                    runOnUiThread(() -> addMultipleNames(text));
                }
            };

                thread.start();
            } else {
                addNameWithCheck(text);
            }
        } catch (Exception e){
            e.printStackTrace();
            inputField.setError(getResources().getString(R.string.invalid_name));
            inputField.requestFocus();
        }
    }

    /**
     * If the billing service is unavailable, the flag becomes true and returns early; otherwise it
     * becomes the negation of bp.c("rem_ads"). Exceptions leave the flag unchanged, and the
     * handler callbacks are empty, so only the synchronous calls below set it.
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
     * The positive button clears the list and then requests an Appodeal interstitial, which showAd
     * skips when adsRemoved is false. Passing true as the last argument here, unlike the
     * duplicate-name dialog, changes how DialogHelper builds the dialog.
     */
    private void confirmClean() {
        try {
            DialogInterface.OnClickListener onPositiveButtonListener = (dialog, which) -> {
                cleanList();
                showAd("appodeal");
            };

            DialogHelper.showDialog(activeInstance, null, getResources().getString(R.string.yes), getResources().getString(R.string.no), getResources().getString(R.string.clean_confirmation), onPositiveButtonListener, null, true);
        } catch (Exception e) {
            e.printStackTrace();

            if (activeInstance != null) {
                Toast.makeText(activeInstance, getResources().getString(R.string.error_clean), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    /**
     * Deletes every row of nomes but leaves logs untouched, so the draw history survives a clear.
     * The list is cleared in place because the adapter holds the same object.
     */
    private void cleanList() {
        try {
            database.execSQL("DELETE FROM nomes");
            inputField.setText("");
            nameList.clear();
            nameAdapter.notifyDataSetChanged();

            if (activeInstance != null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.clean_list), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (activeInstance != null) {
                Toast.makeText(activeInstance, getResources().getString(R.string.error_clean), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void clearInput() {
        try {
            inputField.setText("");
            hideKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * At least two names are required; with zero or one, a toast is shown and nothing else
     * happens. The progress dialog is indeterminate and not cancelable.
     */
    private void drawName() {
        try {
            if (nameList.size() <= 1) {
                if (activeInstance != null) {
                    Toast.makeText(activeInstance, getResources().getString(R.string.error_draw_no_names), Toast.LENGTH_LONG).show();
                }

                return;
            }

            if (activeInstance != null) {
                progressDialog = ProgressDialog.show(activeInstance, getResources().getString(R.string.drawing), getResources().getString(R.string.please_wait), true, false);
            }

            // The Handler is created on the main thread, so the block runs there 5000 ms later.
            // nameList is read when the delay ends, not at the click.
            new Handler().postDelayed(() -> {

                // Sorteia um nome
                Random random = new Random();
                // A zero-based index, for example 0 to 4 with five names. The log records this
                // index, so a draw of the third name logs 2. A later removal deletes whatever sits
                // at this index when the button is pressed, so the list must not be reordered in
                // between.
                int winnerPosition = random.nextInt(nameList.size());
                // The name is taken immediately, so the message, log and dialog titles keep it
                // even if the list changes later.
                final String winnerName = nameList.get(winnerPosition);

                // Cria mensagem
                final String message = getResources().getString(R.string.draw_end_part_1) + " " + winnerName + getResources().getString(R.string.draw_end_part_2);

                // Grava no log
                String log = getResources().getString(R.string.log_message_part_1) + " " + nameList.size() + " " + getResources().getString(R.string.names) + getResources().getString(R.string.log_message_part_2) + " " + winnerName + " (" + getResources().getString(R.string.log_message_part_3) + " " + winnerPosition + ").";
                // The log row is written before any dialog is shown, so the draw is recorded
                // whichever button the user presses.
                saveLog(log);

                // Configura botões do dialog
                DialogInterface.OnClickListener okListener = (dialog, whichButton) -> {
                    showWinDialog(winnerName+" "+getResources().getString(R.string.win), winnerPosition);
                };

                // Sharing opens the chooser and then immediately shows the win dialog as well, so
                // the remove question is still asked.
                DialogInterface.OnClickListener shareListener = (dialog, whichButton) -> {
                    shareResult(message);
                    showWinDialog(winnerName+" "+getResources().getString(R.string.win), winnerPosition);
                };

                // The progress dialog is dismissed just before the result dialog appears; the null
                // check covers the case where activeInstance was null and no progress dialog was
                // created.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Exibe mensagem de sorteio finalizado
                DialogHelper.showDialog(activeInstance, getResources().getString(R.string.drawing_end), getResources().getString(R.string.ok), getResources().getString(R.string.share_result), message, okListener, shareListener, false);
            }, 5000);
        } catch (Exception e) {
            e.printStackTrace();

            if (activeInstance != null) {
                Toast.makeText(activeInstance, getResources().getString(R.string.error_draw), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the user to the home screen without finishing this activity; finish is called only if
     * starting the home intent throws.
     */
    private void exitApp() {
        try {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Runs only when adsRemoved is true; otherwise startAppAd stays null, and showAd returns early
     * before ever using it.
     */
    private void initAds() {
        try {
            if (!adsRemoved) {
                return;
            }

            // === StartApp config ===
            StartAppSDK.init(activeInstance, "YOUR_STARTAPP_APP_ID", false);
            StartAppSDK.setUserConsent(activeInstance, "pas", System.currentTimeMillis(), true);
            StartAppAd.disableSplash();
            startAppAd = new StartAppAd(activeInstance);
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
            // The second load registers a listener that stores the received ad in the field that
            // showAd(null) checks.
            startAppAd.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    MainActivity.this.ad = ad;
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {

                }
            });
            // ad is null right after setup, so showAd(null) falls back to Appodeal until the
            // listener stores an ad.
            ad = null;

            // === Appodeal config ===
            String appKey = "YOUR_APPODEAL_APP_KEY";
            // Bit flags are combined so one initialize call covers both interstitials and the
            // banner.
            int adTypes = Appodeal.INTERSTITIAL | Appodeal.BANNER;
            Appodeal.initialize(this, appKey, adTypes, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setClickListeners() {
        try {
            addButton.setOnClickListener((View v) -> onAddClicked());

            drawButton.setOnClickListener((View v) -> drawName());

            // Ordenar lista
            orderButton.setOnClickListener((View v) -> showOrderDialog());

            // Limpar
            cleanButton.setOnClickListener((View v) -> confirmClean());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates both tables up front. The logs schema matches HistoricActivity's, so both screens
     * read and write the same table in the same database file.
     */
    private void initDatabase() {
        try {
            database = openOrCreateDatabase("sorteioDeNomesDB", MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS nomes(nome VARCHAR);");
            database.execSQL("CREATE TABLE IF NOT EXISTS logs(id PRIMARY KEY, content TEXT NOT NULL, created VARCHAR NOT NULL);");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only from onCreate, after initDatabase. It closes the handle that initDatabase opened
     * and reopens the same file, so later inserts and deletes use this new handle.
     */
    private void setupList() {
        try {
            nameList = new ArrayList<>();
            nameAdapter = new NameAdapter(this, R.layout.name_list_item, nameList);
            nameListView.setAdapter(nameAdapter);

            // Exibe mensagem se lista estiver vazia
            nameListView.setEmptyView(emptyLayout);
            if (database != null) {
                database.close();
            }
            database = openOrCreateDatabase("sorteioDeNomesDB", MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS nomes(nomes VARCHAR);");
            loadNames();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the first column of each row in query order to nameList; with zero rows nothing is
     * notified and the empty view stays.
     */
    private void loadNames() {
        try {
            Cursor resultSet = database.rawQuery("SELECT * FROM nomes", null);
            if (resultSet.getCount() > 0) {
                while (resultSet.moveToNext()) {
                    nameList.add(resultSet.getString(0));
                }
                nameAdapter.notifyDataSetChanged();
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
     * Item indexes map to the options array: 0 sorts, 1 shuffles, and 2 (cancel) falls to default
     * and does nothing.
     */
    private void showOrderDialog() {
        String[] options = new String[]{getResources().getString(R.string.order_by_abc), getResources().getString(R.string.order_by_rand), getResources().getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.order));
        builder.setItems(options, (dialog, which) -> {
            switch (which) {
                case 0:
                    sortAlphabetically();
                    break;
                case 1:
                    shuffleNames();
                    break;
                default:
                    break;
            }
        });
        builder.create().show();
    }

    /**
     * Tries the store app's market scheme first; if no activity handles it, it opens the web store
     * page for the same package instead.
     */
    private void rateApp() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Uri storeUri = Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                startActivity(new Intent(Intent.ACTION_VIEW, storeUri));
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (activeInstance != null) {
                Toast.makeText(activeInstance, getResources().getString(R.string.error_rate), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void configureWindow() {
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setElevation(0);
            }

            if (getWindow() != null) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * checkPurchase must come before initAds because initAds returns early when the flag is false.
     * setClickListeners comes before setupList, but no handler can fire until onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MainActivity.activeInstance = this;
        inputField = findViewById(R.id.editTextInput);
        addButton = findViewById(R.id.buttonAdd);
        drawButton = findViewById(R.id.buttonDraw);
        orderButton = findViewById(R.id.buttonOrder);
        cleanButton = findViewById(R.id.buttonClean);
        nameListView = findViewById(R.id.listView);
        emptyLayout = findViewById(R.id.linearLayoutEmptyList);
        bottomLayout = findViewById(R.id.linearLayoutBottom);
        configureWindow();
        checkPurchase();
        initAds();
        initDatabase();
        setClickListeners();
        setupList();
    }

    /**
     * Both this and shuffleNames reorder only the in-memory list; the nomes rows keep insertion
     * order, so the next launch loads the original order. Natural String order is case-sensitive,
     * so "bia","Ana" becomes "Ana","bia" and "ana","Bia" becomes "Bia","ana".
     */
    private void sortAlphabetically() {
        try {
            // An empty list still shows the success toast, with nothing changed.
            if (nameList == null || nameList.size() <= 0) {
                Toast.makeText(this, getResources().getString(R.string.order_applied), Toast.LENGTH_SHORT).show();
                return;
            }

            Collections.sort(nameList);
            nameAdapter.notifyDataSetChanged();
            Toast.makeText(this, getResources().getString(R.string.order_applied), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();

            Toast.makeText(this, getResources().getString(R.string.error_sort), Toast.LENGTH_SHORT).show();
        }
    }

    private void shuffleNames() {
        try {
            if (nameList == null || nameList.size() <= 0) {
                Toast.makeText(this, getResources().getString(R.string.order_applied), Toast.LENGTH_SHORT).show();
                return;
            }

            // Reordering here changes which name a pending winnerPosition points to.
            Collections.shuffle(nameList);
            nameAdapter.notifyDataSetChanged();
            Toast.makeText(this, getResources().getString(R.string.order_applied), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();

            Toast.makeText(this, getResources().getString(R.string.error_sort), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.optionsmenu, menu);
        // The menu resource defines the item ids that onOptionsItemSelected switches on.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.id.remove_ads:
                    startActivity(new Intent(this, RemoveAdsSingleActivity.class));
                    break;
                case R.id.historic:
                    startActivity(new Intent(this, HistoricActivity.class));
                    break;
                case R.id.rate:
                    rateApp();
                    break;
                case R.id.about:
                    startActivity(new Intent(this, AboutActivity.class));
                    break;
                case R.id.exit:
                    exitApp();
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns true for every item, including ids not matched above, so the event is treated as
        // handled.
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // startAppAd exists only if initAds ran past its early return, hence the null check here
        // and in onSaveInstanceState.
        if (startAppAd != null) {
            startAppAd.onRestoreInstanceState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The flag is fixed at onCreate, so this only reapplies the same visibility on each
            // resume.
            if (adsRemoved) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (startAppAd != null) {
            startAppAd.onSaveInstanceState(outState);
        }
    }

    /**
     * Only content and created are bound as parameters, and id is not supplied. The date string
     * comes from DialogHelper.getCurrentDate.
     */
    private void saveLog(String message) {
        try {
            database.execSQL("INSERT INTO logs (content, created) VALUES (?,?);", new Object[]{message, DialogHelper.getCurrentDate(activeInstance)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list drops one entry and the DELETE removes one row with that exact name, so a name
     * added twice keeps its other copy.
     */
    private void removeName(int position) {
        try {
            // An out-of-range position throws here, before the DELETE, and the catch prints it, so
            // neither the table nor the list changes.
            final String name = nameList.get(position);
            // The database row is deleted before the list entry is removed, so if the DELETE
            // throws, the list is left as it was.
            database.execSQL("DELETE FROM nomes WHERE rowid IN (SELECT rowid FROM nomes WHERE nome=? LIMIT 1)", new Object[]{name});
            nameList.remove(position);
            nameAdapter.notifyDataSetChanged();

            if (activeInstance != null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.name_removed), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive linear scan: "ANA" matches "ana", and an empty list returns false.
     */
    private boolean containsName(String name) {
        int size = nameList.size();

        for (int i = 0; i < size; i++) {
            String currentName = nameList.get(i);

            if (currentName.toLowerCase().equals(name.toLowerCase())) {
                return true;
            }
        }

        return false;
    }


    /**
     * By argument order, continueListener goes with the "no, only continue" text and removeListener
     * with "yes". Both paths end by calling showAd(null).
     */
    private void showWinDialog(String title, final int winnerPosition) {
        // Ação ao clicar em "Não, apenas continuar"
        DialogInterface.OnClickListener continueListener = (dialog, whichButton) -> {
            showAd(null);
        };

        // Ação ao clicar em "Sim": remove o nome sorteado
        DialogInterface.OnClickListener removeListener = (dialog, whichButton) -> {
            removeName(winnerPosition);
            showAd(null);
        };

        // winnerPosition was fixed at draw time, so "yes" removes whatever name sits at that index
        // when it is pressed.
        DialogHelper.showDialog(activeInstance, title, getResources().getString(R.string.no_only_continue), getResources().getString(R.string.yes), getResources().getString(R.string.draw_end_part_3), continueListener, removeListener, false);
    }

    /**
     * Builds the message from the list view item at position, and "yes" removes the same position
     * from nameList; the negative listener is null, so declining just closes the dialog.
     */
    public void confirmRemove(int position) {
        try {
            String currentName = nameListView.getItemAtPosition(position).toString();
            String message = getResources().getString(R.string.remove_name_part_1) + " " + currentName + " " + getResources().getString(R.string.remove_name_part_2);

            // Ação a ser executada se o usuário clicar em "SIM"
            DialogInterface.OnClickListener onPositiveButtonClick = (dialog, which) -> {
                removeName(position);
            };

            DialogHelper.showDialog(activeInstance, null, getResources().getString(R.string.yes), getResources().getString(R.string.no_only_continue), message, onPositiveButtonClick, null, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareResult(String message) {
        try {
            // A plain-text send intent with the app name as subject, wrapped in a chooser so the
            // user picks the target app.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(intent, getString(R.string.share_result)));
        } catch (Exception e) {
            e.printStackTrace();

            if (activeInstance != null) {
                Toast.makeText(activeInstance, getResources().getString(R.string.error_share), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Appends to the in-memory list, inserts a matching row into nomes, refreshes the adapter,
     * then clears the field and hides the keyboard.
     */
    private void addName(String name) {
        try {
            nameList.add(name);
            database.execSQL("INSERT INTO nomes (nome) VALUES (?);", new Object[]{name});
            nameAdapter.notifyDataSetChanged();
            clearInput();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
