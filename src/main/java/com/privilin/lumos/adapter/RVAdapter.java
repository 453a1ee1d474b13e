/*
 * Displays a list of Scene objects in a RecyclerView. Each row shows the cover loaded by Glide
 * from defaultCoverUri and a debug label of the form "position : widthxheight : name". The scenes
 * passed to the constructor are copied in, and appendScenes adds more, rebinding the old last row
 * and then notifying the inserted range.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.databinding.ViewRvItemBinding;

import java.util.ArrayList;
import java.util.List;

public class RVAdapter extends RecyclerView.Adapter<RVAdapter.VH> {

    private static final String TAG = "RVAdapter";

    private Context context;
    private List<Scene> scenes = new ArrayList<>();

    public RVAdapter(Context context, List<Scene> scenes) {
        this.context = context;
        this.scenes.addAll(scenes);
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    /**
     * The position doubles as the view type, so each row has its own type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Glide.with(context)
                .load(scenes.get(position).defaultCoverUri)
                .into(holder.binding.rvImageView);
        String text = position + " : " + scenes.get(position).imageWidth
                + "x"
                + scenes.get(position).imageHeight + " : "
                + scenes.get(position).name;
        holder.binding.rvTextView.setText(text);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewRvItemBinding binding = ViewRvItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new VH(binding);
    }

    public void appendScenes(List<Scene> scenes) {
        int lastItemPosition = this.scenes.size();
        // Picks the previous last index, or 0 for an empty list. For 5 existing scenes plus 3 new
        // ones, this notifies a change of 1 item at 4 and an insert of 3 at 5. For an empty list,
        // the change count is 0 and only the insert of the new items at 0 takes effect.
        int bindStartPosition = lastItemPosition > 0 ? lastItemPosition - 1 : lastItemPosition;
        this.scenes.addAll(scenes);
        notifyItemRangeChanged(bindStartPosition, lastItemPosition - bindStartPosition);
        notifyItemRangeInserted(lastItemPosition, scenes.size());
    }

    public class VH extends RecyclerView.ViewHolder {
        public ViewRvItemBinding binding;
        public VH(@NonNull ViewRvItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


}
