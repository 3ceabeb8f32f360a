/*
 * Builds a mix from several stored recordings: the id from start() and each id picked in
 * SelectedListFragment are loaded into MixViewModel, whose mixBeamEvent appends one MixBeam per
 * load to the MixAdapter list. Tapping a row's child view removes that row, and the adapter's
 * playing state is mirrored into isPlaying. Saving stops playback and passes every list entry to
 * mixAudio; a true mixSuccess closes the screen. getDataBindingConfig hands mixAdapter to the
 * layout, so initViewModel must have created it first.
 */
package com.solveren.recorder.ui.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solveren.recorder.R;
import com.solveren.recorder.data.bean.MixBeam;
import com.solveren.recorder.ui.adapter.MixAdapter;
import com.solveren.recorder.ui.base.BaseRecordActivity;
import com.solveren.recorder.ui.state.MixViewModel;

import com.kunminx.architecture.ui.page.DataBindingConfig;
import com.blankj.utilcode.util.BarUtils;

public class AudioMixActivity extends BaseRecordActivity<MixViewModel> {
    private MixAdapter mixAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorLightBg));
        BarUtils.setStatusBarLightMode(this, false);
        if (getIntent() != null && getIntent().hasExtra("id")) {
            viewModel.audioId = getIntent().getLongExtra("id", 0);
            viewModel.loadAudioBeam();
        } else {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // mixAdapter is created in initViewModel(); playback stops whenever the screen is hidden
        mixAdapter.stopPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mixAdapter.release();
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_audio_mix
                , 11, viewModel)
                .addBindingParam(4, backClickListener)
                .addBindingParam(8, new MixActions())
                .addBindingParam(1, mixAdapter);
    }

    @Override
    public void initViewModel() {
        viewModel = getActivityViewModel(MixViewModel.class);
        viewModel.mixBeamEvent.observe(this, this::addBeam);
        viewModel.mixSuccess.observe(this, this::finishIfDone);
        mixAdapter = new MixAdapter();
        // Any child click the adapter reports removes that row, whatever the child view.
        mixAdapter.setOnItemChildClickListener(this::onItemClick);
        mixAdapter.setListener(this::setPlaying);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        mixAdapter.removeAt(position);
    }

    private void setPlaying(boolean playing) {
        // the adapter's playing state is mirrored into isPlaying for the layout
        viewModel.isPlaying.set(playing);
    }

    private void addBeam(MixBeam beam) {
        // Called once per mixBeamEvent, so each load adds one row, with no duplicate check here.
        mixAdapter.addData(beam);
    }

    private void finishIfDone(Boolean success) {
        if (success) {
            finish();
        }
    }

    public class MixActions {
        public void showAddDialog() {
            SelectedListFragment fragment = SelectedListFragment.newInstance();
            // The selection arrives as an id only; onAudioSelected loads it the same way onCreate
            // loads the first one.
            fragment.setOnSelectListener(this::onAudioSelected);
            fragment.show(getSupportFragmentManager(), "add");
        }

        public void saveMix() {
            mixAdapter.stopPlayback();
            // getData is the adapter's current list, so rows removed earlier are left out of the
            // mix.
            viewModel.mixAudio(mixAdapter.getData());
        }

        public void resumePlayback() {
            mixAdapter.resumePlayback();
        }

        private void onAudioSelected(long id) {
            // Overwrites the id read from the intent; audioId always holds the most recently
            // requested recording.
            viewModel.audioId = id;
            viewModel.loadAudioBeam();
        }
    }

    public static void start(Context context, long audioId) {
        Intent intent = new Intent(context, AudioMixActivity.class);
        intent.putExtra("id", audioId);
        context.startActivity(intent);
    }
}
