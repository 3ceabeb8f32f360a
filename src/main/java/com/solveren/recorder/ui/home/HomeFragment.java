package com.solveren.recorder.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solveren.recorder.R;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.ui.adapter.AudioAdapter;
import com.solveren.recorder.ui.base.BaseRecordFragment;
import com.solveren.recorder.ui.state.HomeViewModel;
import com.solveren.recorder.ui.state.MainViewModel;
import com.solveren.recorder.ui.widget.LayoutDecoration;
import com.solveren.recorder.ui.widget.dialog.AddDialog;
import com.solveren.recorder.ui.widget.dialog.ConfirmDialog;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import java.util.List;

/**
 * Home fragment showing the list of audios.
 */
public class HomeFragment extends BaseRecordFragment<HomeViewModel> {

    /**
     * Request code passed to startActivityForResult in openAudioPicker. onActivityResult imports
     * only results that carry this code.
     */
    public static final int REQUEST_OPEN_AUDIO = 1;
    private AudioAdapter audioAdapter;

    private MainViewModel mainViewModel;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Updates the contents of the audio list.
     *
     * @param data List of audios.
     */
    private void updateAudioList(List<AudioBean> data) {
        audioAdapter.setList(data);
    }

    /**
     * Handles the removal of the deleted audio from the home list.
     *
     * @param audio Audio to be removed from the list.
     */
    private void removeAudio(AudioBean audio) {
        // If the deleted audio is the current one, it is cleared before the adapter item is
        // removed, so the player observing currentAudio drops it.
        if (mainViewModel.currentAudio.getValue() != null &&
                mainViewModel.currentAudio.getValue().equals(audio)) {
            mainViewModel.currentAudio.setValue(null);
        }
        audioAdapter.remove(audio);
        mainViewModel.countEvent.setValue(17);
    }

    /**
     * Handles the selection status of the current audio.
     * Clears the adapter selection when audio is {@code null}.
     *
     * @param audio New audio status.
     */
    private void onSelectionChanged(AudioBean audio) {
        // Only null is handled here. A new selection already sets the adapter position in
        // onItemChildClick, so clearing from any source (close button, picker, settings, deletion)
        // resets the highlight here.
        if (audio == null) {
            audioAdapter.setSelectedPosition(-1);
        }
    }

    /**
     * Selects the previous audio element on the list when requested.
     *
     * @param requested Whether the selection was requested.
     */
    private void selectPreviousAudio(Boolean requested) {
        // The event value is unboxed, so it must be non-null. PlayFragment's onPreviousClick posts
        // it.
        if (requested) {
            mainViewModel.currentAudio.setValue(audioAdapter.selectPrevious());
        }
    }

    /**
     * Selects the next audio element on the list when requested.
     *
     * @param requested Whether the selection was requested.
     */
    private void selectNextAudio(Boolean requested) {
        // Unboxed like in selectPreviousAudio. PlayFragment's onNextClick posts it.
        if (requested) {
            mainViewModel.currentAudio.setValue(audioAdapter.selectNext());
        }
    }

    /**
     * Displays a dialog to allow the user to rename the selected audio.
     * The dialog is only displayed when there is a selected element on the audio list.
     *
     * @param requested Whether the rename was requested.
     */
    private void showRenameDialog(Boolean requested) {
        if (requested) {
            // Nothing is shown when no item is selected.
            AudioBean audio = audioAdapter.getSelectedItem();
            if (audio == null) {
                return;
            }
            new ConfirmDialog(getContext()).setCallback(new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm(String text) {
                    // The selected item object is renamed in place and then passed to insertAudio
                    // to be stored.
                    audio.setName(text);
                    viewModel.insertAudio(audio);
                    mainViewModel.countEvent.setValue(18);
                }

                @Override
                public void onCancel() {

                }
            }).setMessage(R.string.audio_update_confirm).setInputVisible(true)
                    .setInputText(audio.getName()).show();
        }
    }

    /**
     * Handles the main actions: showing the 'add audio' dialog or opening the recorder.
     *
     * @param option Selected option.
     */
    private void onAddActionSelected(Integer option) {
        // option is unboxed, so == compares values and a null value would throw. PlayFragment
        // observes the same actionEvent and acts on 3, 4 and 5, so any other value is ignored
        // here.
        if (option == 2) {
            showAddDialog();
        } else if (option == 1) {
            nav().navigate(R.id.action_homeFragment_to_recordFragment);
        }
    }

    /**
     * Handles click on audio items or menu options.
     *
     * @param adapter  Adapter containing the clicked item.
     * @param view     View clicked.
     * @param position Position of the clicked item.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up before the switch, whichever child view was clicked.
        AudioBean audio = audioAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.btMore:
                audioAdapter.setHighlightPosition(position);
                break;
            case R.id.clAudio:
                // Clicking the audio that is already current returns early, so the player is not
                // reloaded and the selection stays as it is.
                if (mainViewModel.currentAudio.getValue() != null
                        && mainViewModel.currentAudio.getValue().equals(audio)) {
                    return;
                }
                // currentAudio is set before the adapter position. onSelectionChanged ignores
                // non-null values, so the position set next is kept.
                mainViewModel.currentAudio.setValue(audio);
                audioAdapter.setSelectedPosition(position);
                break;
            case R.id.vDel:
                // Deletion goes through selectedAudioEvent, which this fragment observes with
                // confirmDelete. The audio is removed only after the user confirms.
                mainViewModel.selectedAudioEvent.setValue(audio);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the 'add audio' dialog; its import option opens the audio picker.
     */
    private void showAddDialog() {
        AddDialog dialog = AddDialog.newInstance();
        dialog.setOnImportListener(() -> openAudioPicker());
        dialog.show(getChildFragmentManager(), "add");
    }

    private void openAudioPicker() {
        // The current audio is cleared before leaving the screen, so the player stops and the list
        // selection resets.
        mainViewModel.currentAudio.setValue(null);
        Intent openAudioIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        openAudioIntent.setType("audio/*");
        startActivityForResult(openAudioIntent, REQUEST_OPEN_AUDIO);
    }

    @Override
    public DataBindingConfig createDataBinding() {
        // audioAdapter is assigned in initData, so initData must have run first or a null adapter
        // is bound.
        return new DataBindingConfig(R.layout.fragment_home, 11, viewModel)
                .addBindingParam(1, audioAdapter)
                .addBindingParam(3, new LayoutDecoration(10, 10, getContext()))
                .addBindingParam(8, new HomeClickHandler());
    }

    @Override
    public void initData() {
        viewModel = getFragmentViewModel(HomeViewModel.class);
        mainViewModel = getActivityViewModel(MainViewModel.class);
        // These observers are tied to this fragment's lifecycle and are removed with it.
        viewModel.audioListEvent.observe(this, data -> updateAudioList(data));
        viewModel.deletedAudio.observe(this, audio -> removeAudio(audio));
        mainViewModel.selectedAudioEvent.observe(this, audio -> confirmDelete(audio));
        mainViewModel.currentAudio.observe(this, audio -> onSelectionChanged(audio));
        mainViewModel.previousEvent.observe(this, requested -> selectPreviousAudio(requested));
        mainViewModel.nextEvent.observe(this, requested -> selectNextAudio(requested));
        mainViewModel.renameEvent.observe(this, requested -> showRenameDialog(requested));
        mainViewModel.actionEvent.observe(this, action -> onAddActionSelected(action));
        // The handlers registered above dereference audioAdapter, so it must exist before any of
        // their values is delivered.
        audioAdapter = new AudioAdapter();
        audioAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
    }

    /**
     * Displays a dialog asking for confirmation before deleting the given audio.
     */
    public void confirmDelete(final AudioBean audio) {
        // selectedAudioEvent can carry null, and then no dialog is shown.
        if (audio == null) {
            return;
        }
        new ConfirmDialog(getContext()).setMessage(R.string.audio_del_confirm)
                .setCallback(new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm(String text) {
                        // The item leaves the list later, when deletedAudio emits and removeAudio
                        // runs.
                        viewModel.deleteAudio(audio);
                    }

                    @Override
                    public void onCancel() {
                        // Do nothing.
                    }
                }).setInputVisible(false).show();
    }

    @Override
    public void refreshData() {
        viewModel.loadAllAudios();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the audio picker is imported.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_OPEN_AUDIO) {
            viewModel.importAudio(data.getData());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public class HomeClickHandler {

        public void onRecordClick() {
            mainViewModel.actionEvent.setValue(1);
        }

        public void onSettingsClick() {
            // The current audio is cleared so playback stops before navigating away. Logged-in
            // users go to settings and all others go to login.
            mainViewModel.currentAudio.setValue(null);
            if (mainViewModel.isLoggedIn()) {
                nav().navigate(R.id.action_homeFragment_to_setFragment);
            } else {
                nav().navigate(R.id.action_homeFragment_to_loginFragment);
            }
        }

        public void onAddClick() {
            mainViewModel.actionEvent.setValue(2);
        }


    }
}
