/*
 * Runs the subscription screen from plan choice to an active plan against the test server. The
 * first test goes through plan, gateway, CPF, pay and then polling. The CPF is typed on
 * CpfInputActivity and returned to the subscription screen by hand. statusAnswers wraps the
 * screen's ApiService in a dynamic proxy that passes every call through. It counts payment-status
 * answers only after the screen's own callback has run. poll advances the looper by the 5 s
 * polling step and waits for one more counted answer. The charge only turns paid when the test
 * calls the server's paid endpoint, so the first poll must leave step 4 in place and store
 * nothing.
 */
package com.belbezo.apptv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import app.api.ApiService;

import com.belbezo.apptv.testing.AppTest;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Plan, gateway and CPF lead to a Pix charge; only the test's own paid call activates it. */
public class SubscriptionActivityTest extends AppTest {

    @Test
    public void pixPaymentTurnsTheSubscriptionActiveOnlyOncePaid() throws Exception {
        String token = signIn(1, 1);
        SubscriptionActivity activity = start(SubscriptionActivity.class, new Intent());
        // Waits for three plans, at least one plan view and two gateway entries before any click.
        await("plans and gateways", () -> activity.planAdapter.getItemCount() == 3 && activity.planGrid.getChildCount() > 0
                && activity.extraLayout.getChildCount() == 2);

        activity.planGrid.getChildAt(0).performClick();
        assertEquals("Básico", activity.currentPlan.name);
        // The first gateway entry moves the screen to step 2, which asks for the CPF.
        activity.extraLayout.getChildAt(0).performClick();
        assertEquals(2, activity.currentStep);

        // The Pix gateway needs a CPF: the CPF screen masks it and gives it back as its result.
        activity.gatewayLayout.performClick();
        // The CPF screen is started by hand from the intent recorded for it, and that intent is
        // reused when the result is returned.
        Intent cpfIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        CpfInputActivity cpfScreen = start(CpfInputActivity.class, cpfIntent);
        cpfScreen.cpfField.setText("12345678909");
        // The eleven digits are masked with dots and a dash as they are set.
        assertEquals("123.456.789-09", cpfScreen.cpfField.getText().toString());
        cpfScreen.submitButton.performClick();
        ShadowActivity cpfShadow = shadowOf(cpfScreen);
        assertEquals(Activity.RESULT_OK, cpfShadow.getResultCode());
        // Hands the CPF result back to the subscription screen, paired with the same intent.
        shadowOf(activity).receiveResult(cpfIntent, cpfShadow.getResultCode(), cpfShadow.getResultIntent());

        activity.cpfEditButton.performClick();
        activity.payButton.performClick();
        await("the Pix charge", () -> activity.qrCodeImage.getVisibility() == View.VISIBLE);
        assertTrue(activity.pixCodeText.getText().toString().startsWith("000201"));
        // statusText is used as the subscription id in the server's paid path below.
        String subscription = activity.statusText;
        // The proxy is installed after the charge exists, so only the status calls that follow are
        // counted.
        AtomicInteger answers = statusAnswers(activity);

        // Polled while unpaid: the screen waits and nothing is stored.
        SharedPreferences auth = context().getSharedPreferences("cinevs_auth", 0);
        poll(answers);
        assertEquals(4, activity.currentStep);
        assertFalse(auth.getBoolean("has_subscription", false));

        // Marks the charge paid on the server, so the next poll sees it.
        call("POST", "stub/payments/" + subscription + "/paid", "{}");
        poll(answers);
        await("paid", () -> activity.currentStep == 5);
        assertTrue(auth.getBoolean("has_subscription", false));
        // The stored signature records the new active state for later comparison.
        assertEquals("1|1|active|pending_restart", auth.getString("subscription_state_signature", null));
        assertTrue(call("GET", "api/subscriptions/current", null, token).get("has_subscription").getAsBoolean());

        // Four more seconds on the looper let the screen's delayed move to MainActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aGatewayWithoutCpfGoesStraightToThePriceOptions() throws Exception {
        signIn(1, 1);
        SubscriptionActivity activity = start(SubscriptionActivity.class, new Intent());
        await("plans and gateways", () -> activity.planGrid.getChildCount() > 0 && activity.extraLayout.getChildCount() == 2);
        activity.planGrid.getChildAt(0).performClick();
        // The second gateway, pix_simples, skips the CPF and goes straight to step 3.
        activity.extraLayout.getChildAt(1).performClick();
        assertEquals(3, activity.currentStep);
        assertEquals("pix_simples", activity.selectedGatewayId);

        // A short CPF is refused on the CPF screen: no result is given.
        CpfInputActivity cpfScreen = start(CpfInputActivity.class, new Intent());
        // Ten digits, one short, are refused: the screen stays open and shows its error.
        cpfScreen.cpfField.setText("1234567890");
        cpfScreen.submitButton.performClick();
        assertFalse(cpfScreen.isFinishing());
        assertEquals(View.VISIBLE, cpfScreen.errorText.getVisibility());
    }

    /** The 5 s polling step, then the payment-status answer reaching the screen. */
    private static void poll(AtomicInteger answers) {
        // before is read ahead of the idle, so an answer arriving during the idle still counts.
        int before = answers.get();
        // Idling the looper for five seconds fires the screen's scheduled status request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await("the payment-status answer", () -> answers.get() > before);
    }

    /** Lets the screen's payment-status calls through, counting the answers that the screen has handled. */
    @SuppressWarnings("unchecked")
    private static AtomicInteger statusAnswers(SubscriptionActivity activity) {
        AtomicInteger answers = new AtomicInteger();
        ApiService api = activity.services;
        // Every ApiService call is forwarded to the original, and only the Call returned by
        // getPaymentStatus is wrapped again.
        activity.services = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[] {ApiService.class}, (p, m, args) -> {
            Object call = m.invoke(api, args);
            return !m.getName().equals("getPaymentStatus") ? call : Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[] {Call.class}, (p2, m2, args2) -> {
                // Only enqueue is intercepted, and every other Call method passes straight
                // through.
                if (m2.getName().equals("enqueue")) {
                    Callback<Object> screen = (Callback<Object>) args2[0];
                    args2[0] = new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> c, Response<Object> r) {
                            // The counter rises after the screen's own onResponse, so anyone
                            // waiting on it knows the screen has handled the answer.
                            screen.onResponse(c, r);
                            answers.incrementAndGet();
                        }

                        @Override
                        public void onFailure(Call<Object> c, Throwable t) {
                            // Failures are passed on uncounted, so poll keeps waiting for a real
                            // response.
                            screen.onFailure(c, t);
                        }
                    };
                }
                return m2.invoke(call, args2);
            });
        });
        return answers;
    }
}
