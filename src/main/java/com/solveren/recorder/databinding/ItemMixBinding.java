/*
 * Declares the mix list row: final references to the remove icon, the two-thumb seek bar and the
 * name label, plus four bindable values (a MixBeam, a playing flag, a progress value and a range
 * listener for the seek bar). The setters are abstract. ItemMixBindingImpl implements each one by
 * storing the value, marking a dirty bit and scheduling a rebind. Instances come from the inflate
 * overloads for R.layout.item_mix or from bind on an existing view of that layout, each routed
 * through the component-taking variant.
 */
package com.solveren.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveren.recorder.R;
import com.solveren.recorder.data.bean.MixBeam;
import com.solveren.recorder.ui.widget.TwoSeekBar;

public abstract class ItemMixBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivRemove;

  @NonNull
  public final TwoSeekBar seekBar;

  @NonNull
  public final AppCompatTextView tvName;

  @Bindable
  public MixBeam mix;

  /**
   * Null is treated as not playing when the seek bar position is applied.
   */
  @Bindable
  public Boolean playing;

  /**
   * Boxed and nullable; a null progress reaches the seek bar as 0.
   */
  @Bindable
  public Long progress;

  /**
   * Handed to the seek bar together with the audio duration when its maximum is applied, so
   * replacing the listener re-applies the maximum as well.
   */
  @Bindable
  public TwoSeekBar.OnRangeChangeListener seekListener;

  public ItemMixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivRemove, TwoSeekBar seekBar, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRemove = ivRemove;
    this.seekBar = seekBar;
    this.tvName = tvName;
  }

  public abstract void setMix(@Nullable MixBeam mix);

  public abstract void setPlaying(@Nullable Boolean playing);

  public abstract void setProgress(@Nullable Long progress);

  public abstract void setSeekListener(@Nullable TwoSeekBar.OnRangeChangeListener seekListener);

  @Nullable
  public MixBeam getMix() {
    return mix;
  }

  @Nullable
  public Boolean getPlaying() {
    return playing;
  }

  @Nullable
  public Long getProgress() {
    return progress;
  }

  @Nullable
  public TwoSeekBar.OnRangeChangeListener getSeekListener() {
    return seekListener;
  }

  /**
   * Inflates without a parent, so the row's root gets no layout parameters from a container.
   */
  @NonNull
  public static ItemMixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMixBinding>inflateInternal(inflater, R.layout.item_mix, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMixBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemMixBinding>inflateInternal(inflater, R.layout.item_mix, null, false, component);
  }

  public static ItemMixBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMixBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMixBinding)bind(component, view, R.layout.item_mix);
  }
}
