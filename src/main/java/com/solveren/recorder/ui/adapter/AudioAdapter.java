/*
 * Binds AudioBean rows into item_audio layouts and keeps two row indices, both -1 for none: a
 * selection that marks one row editable until changed, and a highlight that lasts only until that
 * row is next bound. Each setter notifies the old and new rows so convert re-reads the indices.
 * Taps on the row body, the delete view and the more button are reported through the base
 * adapter's child-click callbacks.
 */
package com.solveren.recorder.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.solveren.recorder.R;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.databinding.ItemAudioBinding;

import org.jetbrains.annotations.NotNull;

public class AudioAdapter extends BaseQuickAdapter<AudioBean, BaseDataBindingHolder<ItemAudioBinding>> {

    /**
     * Index of the editable row, or -1; each bind compares it with the bound item's position.
     */
    private int selectedPosition = -1;
    private int highlightPosition = -1;

    public AudioAdapter() {
        super(R.layout.item_audio);
        addChildClickViewIds(R.id.clAudio,R.id.vDel,R.id.btMore);
    }

    @Override
    public void convert(@NotNull BaseDataBindingHolder<ItemAudioBinding> itemAudioBindingBaseDataBindingHolder, AudioBean audioBean) {
        ItemAudioBinding binding = itemAudioBindingBaseDataBindingHolder.getDataBinding();
        if (binding != null) {
            binding.setAudio(audioBean);
            binding.setEditable(selectedPosition == getItemPosition(audioBean));
            // the highlight is shown once and then cleared
            if (highlightPosition == getItemPosition(audioBean)) {
                binding.setSelected(true);
                // Because the index is cleared here, a later rebind of this row, such as after
                // scrolling, shows it unselected.
                highlightPosition = -1;
            } else {
                binding.setSelected(false);
            }
            binding.executePendingBindings();
        }
    }

    /**
     * Returns null when nothing is selected, since getItemOrNull gives null for an out-of-range
     * index such as -1.
     */
    public AudioBean getSelectedItem() {
        return getItemOrNull(selectedPosition);
    }

    /**
     * Moves the selection forward. From -1 it starts at 0, and from the last row it wraps back to
     * 0. The old and new rows are both notified so their editable state is rebound. An empty list
     * gives null.
     */
    public AudioBean selectNext() {
        int last = selectedPosition;
        if (selectedPosition == -1) {
            selectedPosition = 0;
        } else if(selectedPosition == getItemCount() -1){
            selectedPosition = 0;
        }else{
            selectedPosition += 1;
        }
        if(last >= 0) {
            notifyItemChanged(last);
        }
        if( selectedPosition >= 0 ) {
            notifyItemChanged(selectedPosition);
        }
        return getItemOrNull(selectedPosition);
    }

    /**
     * Moves the selection backward, wrapping from 0 or from -1 to the last row. With 4 rows, -1
     * goes to 3, 0 goes to 3 and 2 goes to 1. On an empty list the target is -1, so only the old
     * row is notified and null is returned.
     */
    public AudioBean selectPrevious() {
        int last = selectedPosition;
        if(selectedPosition == -1) {
            selectedPosition = getItemCount() - 1;
        } else if (selectedPosition == 0) {
            selectedPosition = getItemCount() - 1;
        } else {
            selectedPosition -= 1;
        }
        if(last >= 0) {
            notifyItemChanged(last);
        }
        if( selectedPosition >= 0 ) {
            notifyItemChanged(selectedPosition);
        }
        return getItemOrNull(selectedPosition);
    }

    /**
     * Passing -1 clears the highlight. The row at position stays highlighted only until its next
     * bind.
     */
    public void setHighlightPosition(int position) {
        int last = highlightPosition;
        highlightPosition = position;
        if(last >= 0) {
            notifyItemChanged(last);
        }
        if( position >= 0 ) {
            notifyItemChanged(position);
        }
    }

    /**
     * Passing -1 clears the selection, and the previously selected row is still rebound so it
     * loses its editable state.
     */
    public void setSelectedPosition(int position) {
        int last = selectedPosition;
        selectedPosition = position;
        if(last >= 0) {
            notifyItemChanged(last);
        }
        if( position >= 0 ) {
            notifyItemChanged(position);
        }
    }
}
