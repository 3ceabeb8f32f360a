/*
 * Shows every recording from the local database in a bottom dialog and reports the id of the one
 * tapped. The view is inflated with data binding and gets a fresh AudioSelectAdapter, which
 * loadItems then fills asynchronously. onStart sizes the window and makes it dismissible by back
 * or outside touch. A tap calls the optional OnSelectListener, which must be set through
 * setOnSelectListener beforehand to receive anything, and always dismisses.
 */
package com.solveren.recorder.ui.edit;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solveren.recorder.R;
import com.solveren.recorder.data.source.local.AppDatabase;
import com.solveren.recorder.databinding.FragmentSelectListBinding;
import com.solveren.recorder.ui.adapter.AudioSelectAdapter;
import com.solveren.recorder.ui.widget.LayoutDecoration;

import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SelectedListFragment extends DialogFragment {

    private FragmentSelectListBinding binding;
    private AudioSelectAdapter adapter;
    private OnSelectListener listener;

    public static SelectedListFragment newInstance() {
        return new SelectedListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the NormalDialog theme; setStyle has to run before the dialog is created, hence
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.NormalDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_list, container, false);
        adapter = new AudioSelectAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        binding.setAdapter(adapter);
        binding.setItemDecoration(new LayoutDecoration(10, 10, getContext()));
        loadItems();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Without a dialog there is no window to configure.
        if (null == dialog) {
            return;
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (null == window) {
            return;
        }

        int width = ScreenUtils.getScreenWidth();
        // fills the full height, anchored to the bottom; width comes from ScreenUtils.getScreenWidth()
        window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            // The lambda parameter shadows the field, so this.adapter names the field; the tapped
            // item's id is what the caller receives.
            listener.onSelected(this.adapter.getItem(position).getId());
        }
        // Dismisses even without a listener, so a tap always closes the list.
        dismiss();
    }

    // query in the background, deliver the result on the main thread
    private void loadItems() {
        AppDatabase.getInstance().getAudioDao().getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setItems);
    }

    /**
     * Declared to throw Exception to fit the RxJava Consumer that subscribe(this::setItems)
     * expects; the loaded list replaces any current items.
     */
    private void setItems(List beans) throws Exception {
        adapter.setList(beans);
    }

    public interface OnSelectListener {
        /**
         * Receives the database id of the chosen recording.
         */
        void onSelected(long id);
    }
}
