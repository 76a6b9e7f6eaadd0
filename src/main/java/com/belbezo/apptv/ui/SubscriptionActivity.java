/*
 * onCreate builds the purchase screen and then starts three independent requests. Their callbacks
 * (MultiTypeHandler 11, PaymentCallback 0, SubscriptionResponseCallback) fill in plans, gateways
 * and the current subscription in whatever order the answers come back. Every panel change goes
 * through showStep, which also moves focus. The public fields hold the purchase state shared with
 * the listener and callback objects that are given this activity. onDestroy stops everything
 * posted on mainHandler and cancels the subscribe call.
 */
package com.belbezo.apptv.ui;

import app.api.ApiClient;
import app.api.ApiService;

import app.dispatch.MultiTypeHandler;

import app.home.adapter.PlanFocusListener;
import app.home.adapter.PlanListAdapter;

import app.tasks.TaskRunnable;

import app.tv.handlers.FocusRunnable;
import app.tv.handlers.PaymentButtonFocusListener;
import app.tv.handlers.ButtonFocusStyleListener;
import app.tv.handlers.PaymentCallback;
import app.tv.handlers.PixCallback;
import app.tv.handlers.SubscriptionClickListener;
import app.tv.handlers.SubscriptionResponseCallback;

import app.util.AppConfig;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.GatewaysResponse;
import com.belbezo.apptv.model.PlanItem;
import com.belbezo.apptv.model.PlanPrice;
import com.belbezo.apptv.model.SubscribeResponse;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * Plan purchase with Pix. The flow goes by steps: 0 pick a plan, 1 pick a payment gateway, 2 give
 * the CPF (skipped when the gateway needs none), 3 choose the price option and extra screens and
 * pay, 4 the Pix payment (QR and copy code) while the payment status is polled every 5 s, 5 paid.
 * Only the server's payment status leads to step 5 (PaymentCallback 1); the app then restarts into
 * the paid state.
 */
public class SubscriptionActivity extends FragmentActivity {

    /** Prices are shown as Brazilian currency. */
    public static final Locale PT_BR_LOCALE = new Locale("pt", "BR");

    /** Request code of the CPF screen (SubscriptionClickListener 2). */
    public static final int REQUEST_CPF = 2001;

    /**
     * Taken from the ApiClient instance in onCreate; null before that.
     */
    public ApiService services;
    /**
     * Every delayed task of the screen is posted here: the polling task, the FocusRunnables and
     * appRestart. One removeCallbacksAndMessages(null) in onDestroy therefore drops them all.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The plan chosen (ClickHandler 5) and, optionally, one of its price options. */
    public PlanItem currentPlan;
    public PlanPrice selectedPrice;
    /**
     * Extra screens on top of the plan; each one adds extraScreenPrice to the total in
     * updatePlanSummary.
     */
    public int screensCount = 0;
    /** The gateway list of getGateways, and the id of the gateway chosen. */
    public List<GatewaysResponse.Gateway> gateways;
    public String selectedGatewayId;
    /**
     * When false, showStep turns a request for step 2 into step 3.
     */
    public boolean hasCpfStep;
    /** The CPF as typed on the CPF screen; empty until given. */
    public String cpf = "";
    /**
     * The step last shown by showStep, after the step 2 skip has been applied.
     */
    public int currentStep = 0;

    /** The subscribe call in flight. */
    public Call subscribeCall;
    /**
     * Payment polling: finished is true while the status is polled, statusText holds the
     * subscription id the status is asked for, and restartRunnable is the polling task
     * (TaskRunnable 6) posted on mainHandler.
     */
    public boolean finished;
    public String statusText;
    public TaskRunnable restartRunnable;

    public PlanListAdapter planAdapter;
    public RecyclerView planGrid;
    public ProgressBar plansLoading;
    public View planCard;
    public TextView planNameText, planStatusText;
    public TextView planTitle, priceText;
    public View separatorView;
    public View cpfLayout;
    public View gatewayPanel, cpfPanel, optionsPanel, pixPanel, successPanel;
    public LinearLayout extraLayout;
    public TextView cpfValueText;
    public View gatewayLayout;
    public View cpfEditButton;
    public LinearLayout planOptionsContainer;
    public TextView screensText, totalText;
    public TextView payButton;
    public ProgressBar loadingSpinner;
    public ImageView loadingIcon;
    public ImageView qrCodeImage;
    public TextView pixCodeText;
    public TextView restartTitle, restartSubtitle;

    /** Restarts the app once the payment is confirmed, so every screen starts in the paid state. */
    public final Runnable appRestart = this::restartApp;

    /**
     * A null, empty or unparseable string gives the fixed fallback colour instead of throwing.
     */
    public static int parseColorOrDefault(String color) {
        // The same fallback accent as the plan cards (PlanListAdapter).
        if (color != null && !color.isEmpty()) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return -14575885;
    }

    /**
     * Example: 29.9 is formatted as Brazilian reais with a comma decimal, such as R$ 29,90; a new
     * NumberFormat is created on each call.
     */
    public static String formatCurrency(double value) {
        return NumberFormat.getCurrencyInstance(PT_BR_LOCALE).format(value);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        // services must be set before the three requests at the end of onCreate use it.
        services = ApiClient.getInstance(this).api;

        View backButton = findViewById(R.id.btn_back);
        planCard = findViewById(R.id.plan_card);
        planNameText = findViewById(R.id.plan_card_name);
        planStatusText = findViewById(R.id.plan_card_status);
        planGrid = findViewById(R.id.plan_grid);
        plansLoading = findViewById(R.id.plans_loading);
        planTitle = findViewById(R.id.plan_title);
        priceText = findViewById(R.id.plan_price_text);
        separatorView = findViewById(R.id.plan_hint);
        cpfLayout = findViewById(R.id.checkout_panel);
        gatewayPanel = findViewById(R.id.gateway_panel);
        extraLayout = findViewById(R.id.gateway_list);
        cpfPanel = findViewById(R.id.cpf_panel);
        cpfValueText = findViewById(R.id.cpf_value_text);
        gatewayLayout = findViewById(R.id.cpf_button);
        cpfEditButton = findViewById(R.id.cpf_continue_button);
        optionsPanel = findViewById(R.id.options_panel);
        planOptionsContainer = findViewById(R.id.plan_options);
        View screensMinus = findViewById(R.id.screens_minus);
        View screensPlus = findViewById(R.id.screens_plus);
        screensText = findViewById(R.id.screens_count_text);
        totalText = findViewById(R.id.total_text);
        payButton = findViewById(R.id.pay_button);
        pixPanel = findViewById(R.id.pix_panel);
        loadingSpinner = findViewById(R.id.pix_loading);
        loadingIcon = findViewById(R.id.pix_image);
        qrCodeImage = findViewById(R.id.qrCodeImage);
        pixCodeText = findViewById(R.id.pix_code_text);
        restartTitle = findViewById(R.id.pix_status_title);
        restartSubtitle = findViewById(R.id.pix_status_subtitle);
        successPanel = findViewById(R.id.success_panel);

        backButton.setOnClickListener(v -> finish());
        backButton.setOnFocusChangeListener(new ButtonFocusStyleListener(this, 10, 1));
        // The number given to SubscriptionClickListener picks its action: screensMinus 0,
        // screensPlus 1, gatewayLayout 2, cpfEditButton 3 and payButton 4.
        screensMinus.setOnClickListener(new SubscriptionClickListener(this, 0));
        screensMinus.setOnFocusChangeListener(new ButtonFocusStyleListener(this, 10, 1));
        screensPlus.setOnClickListener(new SubscriptionClickListener(this, 1));
        screensPlus.setOnFocusChangeListener(new ButtonFocusStyleListener(this, 10, 1));
        gatewayLayout.setOnClickListener(new SubscriptionClickListener(this, 2));
        gatewayLayout.setOnFocusChangeListener(new PaymentButtonFocusListener(this, 0));
        cpfEditButton.setOnClickListener(new SubscriptionClickListener(this, 3));
        cpfEditButton.setOnFocusChangeListener(new ButtonFocusStyleListener(this, 10, 1));
        payButton.setOnClickListener(new SubscriptionClickListener(this, 4));
        payButton.setOnFocusChangeListener(new PaymentButtonFocusListener(this, 1));

        // The plan cards report focus and clicks back to this screen through the adapter's
        // listener.
        planAdapter = new PlanListAdapter();
        planAdapter.listener = new PixCallback(this);
        planGrid.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // A card refreshed on focus (PlanFocusListener) keeps its view, and so its focus.
        planGrid.setItemAnimator(null);
        planGrid.setAdapter(planAdapter);

        planCard.setVisibility(View.GONE);
        // Until a gateway is chosen, the pay button shows the text for a null gateway, with PIX as
        // the method.
        updatePayButton(null);
        // Step 0 hides every checkout panel and focuses the plan grid before any plan has loaded.
        showStep(0);

        // The spinner is shown before the requests go out, because the three enqueued calls answer
        // independently and in no fixed order.
        plansLoading.setVisibility(View.VISIBLE);
        services.getSubscriptionPlans().enqueue(new MultiTypeHandler(11, this));
        services.getGateways().enqueue(new PaymentCallback(this, 0));
        services.getCurrentSubscription().enqueue(new SubscriptionResponseCallback(this));
    }

    @Override
    public final void onDestroy() {
        // Polling and a pending restart end with the screen.
        finished = false;
        mainHandler.removeCallbacksAndMessages(null);
        // A pending subscribe request is cancelled so that it does not outlive the screen.
        if (subscribeCall != null) subscribeCall.cancel();
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed CPF screen that returns a result counts; a cancel or another request
        // code leaves cpf as it was.
        if (requestCode != REQUEST_CPF || resultCode != RESULT_OK || data == null) return;
        String value = data.getStringExtra("cpf");
        if (value == null) return;
        cpf = value;
        cpfValueText.setText(cpf);
        cpfEditButton.setVisibility(View.VISIBLE);
        // Focus moves in a posted task, so it runs after the new text and the button visibility
        // have been applied.
        mainHandler.post(new FocusRunnable(this, 2, 1));
    }

    public final int dp(int value) {
        // Example: with a density of 2.0, dp(8) is 16 pixels; Math.round picks the nearest whole
        // pixel.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the panel of the given step and moves focus to its first control. Step 2 is passed over
     * when the chosen gateway needs no CPF.
     */
    public final void showStep(int step) {
        // Example: with a gateway that needs no CPF, showStep(2) shows step 3 and records 3 in
        // currentStep.
        if (step == 2 && !hasCpfStep) step = 3;
        currentStep = step;
        separatorView.setVisibility(step == 0 ? View.VISIBLE : View.GONE);
        // cpfLayout is visible for steps 1 to 4 and hidden on steps 0 and 5. Of the five step
        // panels, exactly one is visible for steps 1 to 5 and none for step 0.
        cpfLayout.setVisibility(step > 0 && step < 5 ? View.VISIBLE : View.GONE);
        gatewayPanel.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        cpfPanel.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        optionsPanel.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
        pixPanel.setVisibility(step == 4 ? View.VISIBLE : View.GONE);
        successPanel.setVisibility(step == 5 ? View.VISIBLE : View.GONE);
        switch (step) {
            case 0:
                // Step 0 focuses the grid directly and returns, so no FocusRunnable is posted for
                // it.
                planGrid.requestFocus();
                return;
            case 2:
                // Only a CPF with exactly 11 digits is shown, and it keeps its punctuation.
                // Example: 123.456.789-09 has 11 digits and is shown along with the continue
                // button, while a shorter or empty value hides both.
                String digits = cpf != null ? cpf.replaceAll("\\D", "") : "";
                cpfValueText.setText(digits.length() == 11 ? cpf : "");
                cpfEditButton.setVisibility(digits.length() == 11 ? View.VISIBLE : View.GONE);
                break;
            case 3:
                // Also the way back after a failed payment request (PixCallback).
                payButton.setEnabled(true);
                payButton.setAlpha(1.0f);
                buildPriceOptions();
                updatePlanSummary();
                break;
            case 4:
                // The subscribe request is on its way; PixCallback shows its answer.
                payButton.setEnabled(false);
                payButton.setAlpha(0.5f);
                // Only the spinner is visible until PixCallback fills in the image, QR or code;
                // the waiting subtitle is set now but stays hidden.
                loadingSpinner.setVisibility(View.VISIBLE);
                loadingIcon.setVisibility(View.GONE);
                findViewById(R.id.loadingArrow).setVisibility(View.GONE);
                qrCodeImage.setVisibility(View.GONE);
                pixCodeText.setVisibility(View.GONE);
                restartTitle.setText("Gerando pagamento PIX...");
                restartTitle.setVisibility(View.VISIBLE);
                restartSubtitle.setText("Aguardando a confirmação do pagamento...");
                restartSubtitle.setVisibility(View.GONE);
                return;
            case 5:
                // The restart runs 4 seconds later unless onDestroy removes it first. Steps 4 and
                // 5 return without posting a focus task.
                mainHandler.postDelayed(appRestart, 4000L);
                return;
            default:
        }
        // Only steps 1, 2 and 3 reach this line; their focus moves in a posted task after the
        // visibility changes above.
        mainHandler.post(new FocusRunnable(this, step, 1));
    }

    /**
     * Shows the Pix copy code of the subscribe answer and, when the gateway sent no image of its
     * own, a QR code of it.
     */
    public final void showPixCode(SubscribeResponse.Pix pix) {
        // Without a code nothing changes, and the loading state of step 4 stays on screen.
        if (pix == null || pix.code == null || pix.code.isEmpty()) return;
        restartTitle.setText("Pague com PIX");
        pixCodeText.setText(pix.code);
        pixCodeText.setVisibility(View.VISIBLE);
        // A visible loadingIcon means the gateway's own image is on screen, so no QR is generated.
        if (loadingIcon.getVisibility() == View.VISIBLE) return;
        try {
            HashMap<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.MARGIN, 1);
            // The QR is encoded at 512 by 512 with a one-module margin, then copied pixel by pixel
            // into an RGB_565 bitmap, black for set modules and white for the rest.
            BitMatrix matrix = new QRCodeWriter().encode(pix.code, BarcodeFormat.QR_CODE, 512, 512, hints);
            Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.RGB_565);
            for (int x = 0; x < 512; x++) {
                for (int y = 0; y < 512; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            qrCodeImage.setImageBitmap(bitmap);
            qrCodeImage.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Without a QR the copy code alone is shown.
        }
    }

    /**
     * The plan's own price comes first (a null price option), then each of its price options.
     */
    public final void buildPriceOptions() {
        // Old options are removed first, so a rebuild after choosing another plan never keeps the
        // options of the previous one.
        planOptionsContainer.removeAllViews();
        if (currentPlan == null) return;
        int color = parseColorOrDefault(currentPlan.color);
        addPriceOption(null, color);
        if (currentPlan.prices != null) {
            for (PlanPrice price : currentPlan.prices) {
                addPriceOption(price, color);
            }
        }
        // The row is shown only when there is a choice. Example: a plan with no price options
        // gives one child and is hidden, while a plan with two options gives three children and is
        // shown.
        planOptionsContainer.setVisibility(planOptionsContainer.getChildCount() > 1 ? View.VISIBLE : View.GONE);
    }

    public final void addPriceOption(PlanPrice price, int color) {
        TextView option = new TextView(this);
        // Example: the plan's own price with durationDays 30 reads Mensal and with 90 reads 90
        // dias; a price option without a label shows its own day count.
        String label = price == null ? (currentPlan.durationDays == 30 ? "Mensal" : currentPlan.durationDays + " dias")
                : (price.label != null ? price.label : price.durationDays + " dias");
        option.setText(label + " - " + formatCurrency(price == null ? currentPlan.price : price.price));
        option.setTextSize(13.0f);
        option.setPadding(dp(14), dp(10), dp(14), dp(10));
        option.setFocusable(true);
        option.setFocusableInTouchMode(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(dp(8));
        option.setLayoutParams(params);
        option.setOnFocusChangeListener(new PlanFocusListener(this, price, color, 1));
        // A click restyles every other option as unfocused, and this one as focused, through their
        // focus listeners, then recomputes the total. This relies on every child having been given
        // a PlanFocusListener in this method.
        option.setOnClickListener(v -> {
            selectedPrice = price;
            for (int i = 0; i < planOptionsContainer.getChildCount(); i++) {
                View child = planOptionsContainer.getChildAt(i);
                if (child != v) child.getOnFocusChangeListener().onFocusChange(child, false);
            }
            option.getOnFocusChangeListener().onFocusChange(option, true);
            updatePlanSummary();
        });
        // The comparison is by identity: with no selectedPrice, the plan's own option, built with
        // null, starts out selected.
        styleOption(option, color, price == selectedPrice);
        planOptionsContainer.addView(option);
    }

    /** The look of a price option without focus: the selected one is filled with the accent. */
    public final void styleOption(TextView view, int color, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(8));
        if (selected) {
            background.setColor(color);
            background.setStroke(dp(1), color);
            view.setTextColor(Color.BLACK);
        } else {
            background.setColor(-13421773);
            background.setStroke(dp(1), -12303292);
            view.setTextColor(Color.WHITE);
        }
        view.setBackground(background);
    }

    /** A check mark after the label of the chosen gateway. */
    public final void setCheckIcon(TextView view, boolean selected) {
        // A resource id of 0 leaves that slot empty, so an unselected gateway loses its check
        // mark.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, selected ? R.drawable.ic_check : 0, 0);
        view.setCompoundDrawablePadding(dp(8));
    }

    /** The pay button names the payment method of the chosen gateway (Pix when unknown). */
    public final void updatePayButton(GatewaysResponse.Gateway gateway) {
        // Example: a gateway whose paymentMethod is pix gives Pagar com PIX; Locale.ROOT keeps the
        // upper-casing independent of the device language.
        String method = gateway != null && gateway.paymentMethod != null ? gateway.paymentMethod.toUpperCase(Locale.ROOT) : "PIX";
        payButton.setText("Pagar com " + method);
    }

    /** The total: the chosen price (the plan's own without one) plus the extra screens. */
    public final void updatePlanSummary() {
        screensText.setText(String.valueOf(screensCount));
        if (currentPlan == null) {
            totalText.setText("");
            return;
        }
        // Example: a price of 29.90 plus 2 extra screens at 10.00 gives 49.90. With no plan, the
        // total is left blank and only the screen count is shown.
        double total = (selectedPrice != null ? selectedPrice.price : currentPlan.price)
                + screensCount * currentPlan.extraScreenPrice;
        totalText.setText("Total: " + formatCurrency(total));
    }

    public final void restartApp() {
        // appRestart runs this on the main handler once the success step has waited its 4 seconds.
        AppConfig.resetAppState(this);
    }
}
