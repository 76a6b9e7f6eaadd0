/*
 * Handles the response to a subscription request by showing its Pix payment: a QR image decoded
 * from base64, or else loaded from an image URL, plus the pix code. It then schedules a single
 * delayed task 5 seconds later. Once the activity's finished flag is set, later responses schedule
 * nothing more. An unsuccessful response, an empty body or a network failure shows a toast and
 * returns the activity to step 3.
 */
package app.tv.handlers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.Toast;

import app.tasks.TaskRunnable;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.SubscribeResponse;
import com.belbezo.apptv.ui.SubscriptionActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PixCallback implements Callback {
    public final SubscriptionActivity activity;

    public PixCallback(SubscriptionActivity subscriptionActivity) {
        this.activity = subscriptionActivity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        SubscriptionActivity subscriptionActivity = activity;
        if (!subscriptionActivity.isFinishing()) {
            // The spinner is hidden on every path that reaches the UI, whether the request
            // succeeded or failed.
            subscriptionActivity.loadingSpinner.setVisibility(8);
            if (response.isSuccessful() && response.body() != null) {
                SubscribeResponse subscribeResponse = (SubscribeResponse) response.body();
                // The subscription id is kept as text in statusText, which the scheduling check
                // below requires to be set.
                subscriptionActivity.statusText = String.valueOf(subscribeResponse.subscriptionId);
                if (subscribeResponse.pix != null && subscribeResponse.pix.base64 != null && !subscribeResponse.pix.base64.isEmpty()) {
                    String str = subscribeResponse.pix.base64;
                    try {
                        // A data URI such as data:image/png;base64,... carries a header, so
                        // everything up to and including the first comma is dropped and only the
                        // payload is decoded.
                        if (str.contains(",")) {
                            String str2 = str.substring(str.indexOf(",") + 1);
                            str = str2;
                        }
                        byte[] decode = Base64.decode(str, 0);
                        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        // decodeByteArray returns null for bytes that are not an image, and then
                        // nothing is shown; malformed base64 throws and is swallowed, with the
                        // same visible result.
                        if (decodeByteArray != null) {
                            subscriptionActivity.loadingIcon.setImageBitmap(decodeByteArray);
                            subscriptionActivity.loadingIcon.setVisibility(0);
                            subscriptionActivity.findViewById(R.id.loadingArrow).setVisibility(0);
                        }
                    } catch (Exception e) {
                        // Could not decode base64
                    }
                } else if (subscribeResponse.pix != null && subscribeResponse.pix.image != null && !subscribeResponse.pix.image.isEmpty()) {
                    // The URL is used only when no base64 image is present, and Glide loads it
                    // into the same view asynchronously.
                    com.bumptech.glide.Glide.with(subscriptionActivity).load(subscribeResponse.pix.image).into(subscriptionActivity.loadingIcon);
                    subscriptionActivity.loadingIcon.setVisibility(0);
                    subscriptionActivity.findViewById(R.id.loadingArrow).setVisibility(0);
                }
                // Runs whether or not an image was shown, with pix possibly null.
                subscriptionActivity.showPixCode(subscribeResponse.pix);
                subscriptionActivity.restartSubtitle.setVisibility(0);
                if (!subscriptionActivity.finished && subscriptionActivity.statusText != null) {
                    subscriptionActivity.finished = true;
                    // finished is set before posting so that a repeated response cannot schedule a
                    // second task, and the runnable is kept on the activity in restartRunnable.
                    subscriptionActivity.restartRunnable = new TaskRunnable(6, subscriptionActivity);
                    subscriptionActivity.mainHandler.postDelayed(subscriptionActivity.restartRunnable, 5000L);
                    return;
                }
                return;
            }
            // Reached for an HTTP error or an empty body; it goes to the same step 3 as the
            // network failure path.
            Toast.makeText(subscriptionActivity, "Erro ao gerar pagamento", Toast.LENGTH_SHORT).show();
            subscriptionActivity.showStep(3);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        SubscriptionActivity subscriptionActivity = activity;
        if (!subscriptionActivity.isFinishing()) {
            subscriptionActivity.loadingSpinner.setVisibility(8);
            Toast.makeText(subscriptionActivity, "Erro de conexão", Toast.LENGTH_SHORT).show();
            subscriptionActivity.showStep(3);
        }
    }
}
