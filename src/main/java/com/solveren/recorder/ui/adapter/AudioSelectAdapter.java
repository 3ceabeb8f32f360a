/*
 * Binds each AudioBean into an items_select_audio row, with no selection or click state of its
 * own.
 */
package com.solveren.recorder.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.solveren.recorder.R;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.databinding.ItemsSelectAudioBinding;

import org.jetbrains.annotations.NotNull;

public class AudioSelectAdapter extends BaseQuickAdapter<AudioBean, BaseDataBindingHolder<ItemsSelectAudioBinding>> {
    public AudioSelectAdapter() {
        super(R.layout.items_select_audio);
    }

    @Override
    public void convert(@NotNull BaseDataBindingHolder<ItemsSelectAudioBinding> itemsSelectAudioBindingBaseDataBindingHolder, AudioBean audioBean) {
        ItemsSelectAudioBinding binding = itemsSelectAudioBindingBaseDataBindingHolder.getDataBinding();
        if (binding != null) {
            // Flushes the binding at once so the reused row shows this bean's data before it is
            // drawn.
            binding.setAudio(audioBean);
            binding.executePendingBindings();
        }
    }
}
