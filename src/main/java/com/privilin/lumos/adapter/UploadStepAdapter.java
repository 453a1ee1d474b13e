/*
 * Lists upload steps, each row showing a highlighted tip and a sub-tip. The steps are copied into
 * the adapter's own list when it is built, so adding to or removing from the caller's list later
 * has no effect; setSelectedStep marks one step selected and rebinds every row.
 */
package com.privilin.lumos.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.profile.UploadStep;
import com.privilin.lumos.databinding.ViewUploadSourceStepItemBinding;

import java.util.ArrayList;

public class UploadStepAdapter extends RecyclerView.Adapter<UploadStepAdapter.VH> {
    private final ArrayList<UploadStep> steps = new ArrayList<>();

    public UploadStepAdapter(ArrayList<UploadStep> steps) {
        // Copies the elements, so this list never shares structure with the caller's; a null
        // argument throws NullPointerException.
        this.steps.addAll(steps);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {

        // Binding fills the two tip texts from the step at this position.
        UploadStep uploadStep = steps.get(position);
        int highLightColor = vh.binding.tvStepTip.getContext().getResources().getColor(R.color.white);
        int stepTimeColor = vh.binding.tvStepTip.getContext().getResources().getColor(R.color.white_transparent_70);
        int spanColor = vh.binding.tvStepTip.getContext().getResources().getColor(R.color.white_transparent_70);
        vh.binding.tvStepTip.setText(uploadStep.stepTipTextHighlight);
        vh.binding.tvStepTip2.setText(uploadStep.stepSubTipText);

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewUploadSourceStepItemBinding binding = ViewUploadSourceStepItemBinding.
                inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VH(binding);
    }

    /**
     * Steps of type 0 keep their flag; every other step is selected only if its index equals step.
     * For example, step = 2 selects index 2 and deselects the rest, and an out-of-range step
     * deselects them all. All rows are then rebound.
     */
    public void setSelectedStep(int step) {
        for (int i = 0; i < steps.size(); i++) {
            UploadStep uploadStep = steps.get(i);
            if (uploadStep.type != 0) {
                uploadStep.select = (i == step);
            }
        }
        notifyItemRangeChanged(0, steps.size());
    }


    @Override
    public int getItemCount() {
        return steps.size();
    }


    public static class VH extends RecyclerView.ViewHolder {


        public ViewUploadSourceStepItemBinding binding;

        public VH(@NonNull ViewUploadSourceStepItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
