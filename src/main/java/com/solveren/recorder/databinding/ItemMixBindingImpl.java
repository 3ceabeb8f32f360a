/*
 * Turns the four bindable values of the mix row into view updates. Each setter stores its value,
 * sets one bit in mDirtyFlags under the object lock and requests a rebind. executeBindings later
 * snapshots and clears those bits and updates only the views whose inputs changed: the waveform
 * and name from mix, the seek bar position from playing and progress, and the seek bar maximum
 * from mix and seekListener. invalidateAll sets an extra bit that forces a full pass; the
 * constructor calls it so the first pass fills every view.
 */
package com.solveren.recorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solveren.recorder.R;
import com.solveren.recorder.data.bean.AudioBean;
import com.solveren.recorder.data.bean.MixBeam;
import com.solveren.recorder.ui.widget.NewSimpleWaveformView;
import com.solveren.recorder.ui.widget.TwoSeekBar;

import app.binding.BindingAdapters;

public class ItemMixBindingImpl extends ItemMixBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Only ivRemove is located by its id, landing in slot 4 of the bindings array; mapBindings
    // finds the other views through their layout binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivRemove, 4);
  }

  // views
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  private final NewSimpleWaveformView waveform;

  public ItemMixBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the number of slots mapBindings fills: root, tvName, seekBar, waveform and ivRemove at
    // indices 0 to 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemMixBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable fields are tracked, which is why onFieldChange
    // always returns false.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (com.solveren.recorder.ui.widget.TwoSeekBar) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The layout tags were needed only to locate the views in mapBindings, so they are cleared;
    // setRootTag then tags the root with this binding.
    this.root.setTag(null);
    this.waveform = (com.solveren.recorder.ui.widget.NewSimpleWaveformView) bindings[3];
    this.waveform.setTag(null);
    this.seekBar.setTag(null);
    this.tvName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x10 belongs to no variable and is part of all three masks in executeBindings, so a
        // full pass follows; it also replaces the all-ones initial value.
        mDirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // variable ids: 10 seekListener, 6 playing, 9 progress, 2 mix
    if (10 == variableId) {
      setSeekListener((com.solveren.recorder.ui.widget.TwoSeekBar.OnRangeChangeListener) variable);
    }
    else if (6 == variableId) {
      setPlaying((java.lang.Boolean) variable);
    }
    else if (9 == variableId) {
      setProgress((java.lang.Long) variable);
    }
    else if (2 == variableId) {
      setMix((com.solveren.recorder.data.bean.MixBeam) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setSeekListener(@Nullable TwoSeekBar.OnRangeChangeListener seekListener) {
    this.seekListener = seekListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setPlaying(@Nullable Boolean playing) {
    this.playing = playing;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setProgress(@Nullable Long progress) {
    this.progress = progress;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setMix(@Nullable MixBeam mix) {
    this.mix = mix;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter that runs during the pass sets its bit
      // again and requests another rebind, so its change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TwoSeekBar.OnRangeChangeListener seekListener = this.seekListener;
    java.lang.Boolean playing = this.playing;
    java.lang.Long progress = this.progress;
    MixBeam mix = this.mix;

    boolean androidxDatabindingViewDataBindingSafeUnboxPlaying = false;
    int[] mixAudioAmps = null;
    java.lang.Long mixAudioDuration = null;
    java.lang.String mixAudioName = null;
    long androidxDatabindingViewDataBindingSafeUnboxProgress = 0;
    long androidxDatabindingViewDataBindingSafeUnboxMixAudioDuration = 0;
    AudioBean mixAudio = null;

    // Mask 0x19 covers seekListener, mix and the full-pass bit. For example, setSeekListener alone
    // gives 0x1, which enters here and in the last block but skips the waveform, name and progress
    // updates.
    if ((dirtyFlags & 0x19L) != 0) {


        if (mix != null) {
            // read mix.audio
            mixAudio = mix.getAudio();
        }


        if ((dirtyFlags & 0x18L) != 0) {
            if (mixAudio != null) {
                // read mix.audio.amps
                mixAudioAmps = mixAudio.getAmps();
                // read mix.audio.name
                mixAudioName = mixAudio.getName();
            }
        }

        if (mixAudio != null) {
            // read mix.audio.duration
            mixAudioDuration = mixAudio.getDuration();
        }

        // safeUnbox turns a null duration into 0, whether the null came from mix, from its audio
        // or from the duration itself.
        androidxDatabindingViewDataBindingSafeUnboxMixAudioDuration = androidx.databinding.ViewDataBinding.safeUnbox(mixAudioDuration);
    }
    // Mask 0x16 covers playing, progress and the full-pass bit. The boolean is reused and ends up
    // holding the negation of playing, so if playing is null or false the adapter receives true;
    // with progress also null it receives true and 0.
    if ((dirtyFlags & 0x16L) != 0) {


        // read playing
        androidxDatabindingViewDataBindingSafeUnboxPlaying = androidx.databinding.ViewDataBinding.safeUnbox(playing);
        // read progress
        androidxDatabindingViewDataBindingSafeUnboxProgress = androidx.databinding.ViewDataBinding.safeUnbox(progress);
        // read !playing
        androidxDatabindingViewDataBindingSafeUnboxPlaying = androidx.databinding.ViewDataBinding.safeUnbox(Boolean.valueOf(!androidxDatabindingViewDataBindingSafeUnboxPlaying));
    }
    if ((dirtyFlags & 0x18L) != 0) {

        BindingAdapters.setWaveData(this.waveform, mixAudioAmps);
        TextViewBindingAdapter.setText(this.tvName, mixAudioName);
    }
    if ((dirtyFlags & 0x16L) != 0) {

        BindingAdapters.setTwoSeekBarProgress(this.seekBar, androidxDatabindingViewDataBindingSafeUnboxPlaying, androidxDatabindingViewDataBindingSafeUnboxProgress);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        // The listener is passed along with the maximum, so both are refreshed whenever either the
        // mix or the listener changes.
        BindingAdapters.setTwoSeekBarMax(this.seekBar, androidxDatabindingViewDataBindingSafeUnboxMixAudioDuration, seekListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): seekListener
      flag 1 (0x2L): playing
      flag 2 (0x4L): progress
      flag 3 (0x8L): mix
      flag 4 (0x10L): null
    flag mapping end*/
}
