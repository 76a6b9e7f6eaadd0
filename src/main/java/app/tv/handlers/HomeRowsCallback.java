/*
 * Turns the replies of the home screen's requests into HomeFragment state. The Top 10 and platform
 * replies are stored in fragment.viewModel, and each then calls bindSections and restoreFocus. The
 * sections are therefore rebuilt once per reply, in whichever order the replies arrive. The
 * settings reply provides only the app logo: it is made into an absolute URL, written to
 * fragment.defaultBackdropUrl and followed by loadPlanLogo. Every branch first checks that the
 * fragment still has an activity, and failures change nothing.
 */
package app.tv.handlers;

import android.text.TextUtils;

import app.util.AppConfig;
import com.belbezo.apptv.model.Top10Response;

import java.net.URI;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of the home screen's Top 10, platforms and settings requests; the platforms adapter
 * also holds one (kind 1) to reach the fragment.
 * kind selects how a response body is read. 0 is a Top10Response, 2 is a settings map, and any
 * other value, including 1, is read as a platform list.
 */
public final class HomeRowsCallback
        implements Callback {

    public final int kind;
    public final HomeFragment fragment;

    /**
     * fragment is held for the lifetime of the callback and is checked for an attached activity
     * before it is used.
     */
    public HomeRowsCallback(
            HomeFragment fragment,
            int kind
    ) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onFailure(
            Call call,
            Throwable throwable
    ) {
        // Failures are ignored for every request kind.
    }

    @Override
    public void onResponse(
            Call call,
            Response response
    ) {

        switch (kind) {

            case 0: {

                HomeFragment fragment = this.fragment;

                // If the fragment is detached, or the response is unsuccessful or has no body,
                // nothing is cached and the sections are not rebuilt.
                if (fragment.getActivity() != null
                        && response.isSuccessful()
                        && response.body() != null) {

                    // The cast expects the body to be a Top10Response. Any other body type throws
                    // here.
                    fragment.viewModel.cachedTop10Response =
                            (Top10Response)
                                    response.body();

                    fragment.bindSections();

                    fragment.restoreFocus();
                }

                return;
            }

            case 2: {

                HomeFragment fragment = this.fragment;

                // Unlike the other kinds, isSuccessful is not checked. Retrofit gives a null body
                // for an unsuccessful response, so the null check stops those replies too.
                if (fragment.getActivity() == null ||
                        response.body() == null) {

                    return;
                }

                // Only a null body is rejected here. A body of another type makes the cast throw.
                Map<?, ?> settings =
                        (Map<?, ?>)
                                response.body();

                // A non-String "app_logo" value makes this cast throw a ClassCastException.
                String appLogoUrl =
                        (String)
                                settings.get("app_logo");

                // A missing or empty logo leaves defaultBackdropUrl as it was and skips
                // loadPlanLogo.
                if (appLogoUrl == null ||
                        appLogoUrl.isEmpty()) {

                    return;
                }

                String resolvedLogoUrl;

                if (TextUtils.isEmpty(appLogoUrl)) {

                    resolvedLogoUrl = null;

                } else if (appLogoUrl.startsWith("http://")
                        || appLogoUrl.startsWith("https://")) {

                    // An absolute http or https URL is used unchanged.
                    resolvedLogoUrl = appLogoUrl;

                } else {

                    // The base URL from AppConfig is read only when the logo path is relative.
                    String baseUrl =
                            AppConfig.getBaseUrl(
                                    fragment.requireContext()
                            );

                    // With no base URL configured, the relative path is kept unchanged.
                    if (TextUtils.isEmpty(baseUrl)) {

                        resolvedLogoUrl = appLogoUrl;

                    } else {

                        // Relative logo paths are resolved against the scheme, host and port of the base URL.
                        URI uri =
                                URI.create(baseUrl);

                        // Path and query of the base URL are dropped here. Scheme, host and port
                        // are kept.
                        String baseHost =
                                uri.getScheme()
                                        + "://"
                                        + uri.getAuthority();

                        resolvedLogoUrl =
                                baseHost
                                        + appLogoUrl;
                    }
                }

                // The resolved logo is stored as the default backdrop before the plan logo is
                // loaded.
                fragment.defaultBackdropUrl =
                        resolvedLogoUrl;

                fragment.loadPlanLogo();

                return;
            }

            default: {

                HomeFragment fragment = this.fragment;

                // This default branch matches the kind 0 branch, except that it fills
                // cachedPlatforms.
                if (fragment.getActivity() != null
                        && response.isSuccessful()
                        && response.body() != null) {

                    // The body is cast to a raw List, and its element type is not checked.
                    fragment.viewModel.cachedPlatforms =
                            (List)
                                    response.body();

                    fragment.bindSections();

                    fragment.restoreFocus();
                }

                return;
            }
        }
    }
}
