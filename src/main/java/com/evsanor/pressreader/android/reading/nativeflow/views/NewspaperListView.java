package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listeners.ArticleListener;
import model.Article;
import preview.ArticlePreviewLayoutManager;

/**
 * The stories of a catalog card, side by side over its cover: one cell per story, itemWidth by
 * itemHeight, showing its headline; a tap on a story goes to the listener.
 */
public class NewspaperListView extends RecyclerView {

    /** Told of the story tapped. */
    public interface Listener {
        void onStorySelected(Object story);
    }

    public int itemWidth;
    public int itemHeight;
    public ArticleListener articleListener;
    public ArticlePreviewLayoutManager previewLayout;
    private Listener listener;

    public NewspaperListView(Context context) {
        this(context, null);
    }

    public NewspaperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    /** The cells of the stories in items (Articles show their headline, anything else its text). */
    public class StoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList items;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.BOTTOM | Gravity.START);
            cell.setMaxLines(4);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Object story = items.get(position);
            TextView cell = (TextView) holder.itemView;
            cell.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
            cell.setText(story instanceof Article ? ((Article) story).headline() : String.valueOf(story));
            cell.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onStorySelected(story);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }
}
