package app.tv.handlers;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;

import app.api.ApiClient;
import app.api.ApiService;
import app.home.adapter.MediaItemAdapter;
import app.util.PlanTheme;

import com.belbezo.apptv.R;

/**
 * Tela de conteúdos de uma plataforma: cabeçalho com nome e logo e uma
 * VerticalGridView de 4 colunas carregada por páginas.
 */
public class PlatformContentFragment extends Fragment {

    // -------- state --------
    public int platformId;
    public ApiService repository;

    // -------- views --------
    public TextView nameView;
    public ImageView logoView;
    public TextView emptyView;
    public VerticalGridView gridView;
    public ProgressBar progressBar;
    public String platformName, platformLogo;

    // -------- adapter --------
    public MediaItemAdapter adapter;

    // -------- pagination --------
    public int currentPage = 1;
    /**
     * Both are overwritten by each successful response, and lastPage never goes below 1.
     */
    public int lastPage = 1;
    public boolean loading = false;

    // ------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_platform_content, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Extrai argumentos passados via bundle
        if (getArguments() != null) {
            platformId = getArguments().getInt("platform_id");
            // Missing values default to "", which bindHeader treats as absent. Without arguments,
            // platformId stays 0 and both strings stay null.
            platformName = getArguments().getString("platform_name", "");
            platformLogo = getArguments().getString("platform_logo", "");
        }

        repository = ApiClient.getInstance(getActivity()).api;

        // Inicializa views
        logoView = view.findViewById(R.id.ivLogo);
        nameView = view.findViewById(R.id.tvName);
        gridView = view.findViewById(R.id.recyclerViewContent);
        progressBar = view.findViewById(R.id.rvLoadingBar);
        emptyView = view.findViewById(R.id.tvEmpty);

        // Registra a progress bar no PlanTheme
        PlanTheme.getInstance(requireContext()).applyTo(progressBar);

        // 4 colunas fixas
        gridView.setNumColumns(4);
        // Converts dp to pixels. For example, at density 2.0 the result is 24 px horizontal and 32
        // px vertical.
        int hSpacing = Math.round(12 * getResources().getDisplayMetrics().density);
        int vSpacing = Math.round(16 * getResources().getDisplayMetrics().density);
        gridView.setHorizontalSpacing(hSpacing);
        gridView.setVerticalSpacing(vSpacing);
        gridView.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_LOW_EDGE);
        gridView.setAnimateChildLayout(false);
        gridView.setHasFixedSize(true);
        gridView.setItemAnimator(null); // sem animações de add/remove na grade

        adapter = new MediaItemAdapter(new LoadMoreKeyInterceptor(this));
        gridView.setAdapter(adapter);

        gridView.addOnScrollListener(new ScrollListener(2, this));

        // Intercepta DPAD_DOWN perto do fim da grade para saltar ao último item
        gridView.setOnKeyInterceptListener(new LoadMoreKeyInterceptor(this));

        // Uses the argument values straight away; the first page response may replace them with
        // the server's name and logo.
        bindHeader(platformName, platformLogo);

        // Reset pagination state e limpa resíduos visuais
        currentPage = 1;
        lastPage = 1;
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        gridView.setAlpha(0f); // grade invisível até a primeira página chegar

        loadPage(1, false);
    }

    // ------------------------------------------------------------------
    // Header
    // ------------------------------------------------------------------

    public final void bindHeader(String name, String logo) {
        // A null or empty name falls back to the all_content string.
        nameView.setText(TextUtils.isEmpty(name) ? getString(R.string.all_content) : name);

        if (!TextUtils.isEmpty(logo)) {
            com.bumptech.glide.Glide
                    .with(this)
                    .load(logo)
                    .override(5, 5)
                    .centerCrop()
                    .into(logoView);
        } else {
            // Clears any earlier image so re-binding without a logo does not leave the old one
            // showing.
            logoView.setImageDrawable(null);
        }
    }

    // ------------------------------------------------------------------
    // Pagination
    // ------------------------------------------------------------------

    /**
     * Carrega uma página. Com {@code append=false} mostra o spinner e o callback
     * substitui os itens; caso contrário, os itens são acrescentados.
     */
    public final void loadPage(int page, boolean append) {
        // Drops any call made while a request is in flight, including a first-page reload. Only
        // the callback clears the flag, so a request that never completes blocks all later loads.
        if (loading) return;
        loading = true;
        if (!append) progressBar.setVisibility(View.VISIBLE);

        // Flag de perfil infantil para a API
        boolean kid = ApiClient.getInstance(requireActivity())
                .storage.isProfileKids();
        // Pages are 1-based with 20 items each. The kids flag is read on every call, so a profile
        // change applies from the next page.
        repository.getPlatformDetail(platformId, page, 20, kid).enqueue(
                new PlatformContentCallback(this, append, page));
    }

}
