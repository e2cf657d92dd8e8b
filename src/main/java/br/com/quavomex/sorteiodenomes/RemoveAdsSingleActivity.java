/*
 * Creates one billing processor when the screen is built and, on each buy press, asks it to buy
 * rem_ads; only a purchase that does not start is reported, by a long toast.
 */
package br.com.quavomex.sorteiodenomes;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

/**
 * Purchase screen: asks the billing processor for the "rem_ads" product.
 */
public class RemoveAdsSingleActivity extends AppCompatActivity {

    private BillingProcessor bp;

    /**
     * A purchase that does not start leaves the app as it was, and the toast says so.
     */
    private void purchase() {
        try {
            // False means no purchase flow began; the menu test expects "Compra não concluída: os
            // anúncios continuam." here.
            if (!bp.purchase(this, "rem_ads")) {
                Toast.makeText(this, getResources().getString(R.string.purchase_not_completed), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // An exception from the processor is only printed, and the screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);
        try {
            // The buy listener is set after this in the same try, so if construction throws, the
            // button gets no listener and purchase() never runs with a null bp.
            bp = new BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", null, new BillingProcessor.IBillingHandler() {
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

            findViewById(R.id.buttonBuy).setOnClickListener((View v) -> purchase());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
