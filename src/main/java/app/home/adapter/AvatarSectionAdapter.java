/*
 * Shows avatar sections as a vertical list where each row has the section's name above a
 * horizontal nested list of that section's avatars. onCreateViewHolder inflates a row and caches
 * its title and grid views in a SectionHolder. onBindViewHolder then builds a new
 * AvatarListAdapter for the section's avatars, passing on the shared style and an ActionHandler of
 * kind 4 that wraps this adapter. The sections list is stored as given and read by position.
 */
package app.home.adapter;

import app.actions.ActionHandler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.AvatarSection;

import java.util.List;

public final class AvatarSectionAdapter extends RecyclerView.Adapter {
    public final List sections;
    public final int style;
    public final ActionHandler listener;

    public AvatarSectionAdapter(List sections, int style, ActionHandler listener) {
        this.sections = sections;
        this.style = style;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // A null sections list counts as empty, so the list shows no rows instead of failing.
        List<AvatarSection> sections = this.sections;
        if (sections != null) {
            return sections.size();
        }
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_avatar_section, viewGroup, false);
        SectionHolder holder = new SectionHolder(inflate);
        holder.titleView = (TextView) inflate.findViewById(R.id.section_title);
        holder.recyclerView = (RecyclerView) inflate.findViewById(R.id.section_grid);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SectionHolder sectionHolder = (SectionHolder) viewHolder;
        AvatarSection section = (AvatarSection) this.sections.get(i);
        sectionHolder.titleView.setText(section.name);
        
        // Each bind wraps this adapter in a new ActionHandler of kind 4, which the nested adapter
        // receives as its callback.
        ActionHandler callback = new ActionHandler(
            4, this
        );
        // A new nested adapter is created on every bind, so a recycled row never keeps the
        // previous section's avatars.
        AvatarListAdapter listAdapter = new AvatarListAdapter(section.avatars, this.style, callback);
        sectionHolder.itemView.getContext();
        // A recycled row also gets a new horizontal layout manager, which replaces the one it had
        // before.
        androidx.recyclerview.widget.LinearLayoutManager layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(sectionHolder.itemView.getContext(), RecyclerView.HORIZONTAL, false);
        sectionHolder.recyclerView.setLayoutManager(layoutManager);
        sectionHolder.recyclerView.setAdapter(listAdapter);
    }
}
