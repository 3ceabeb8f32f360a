/*
 * Describes the selectable audio row built from R.layout.items_select_audio: final references to
 * the check button, container, name, duration and time labels, and one bindable AudioBean whose
 * setter is abstract. Instances are created by the inflate overloads or attached to an existing
 * view of that layout by bind. The overloads without a component argument pass DataBindingUtil's
 * default component to the component-taking ones, which do the work.
 */
package com.solveren.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveren.recorder.R;
import com.solveren.recorder.data.bean.AudioBean;

public abstract class ItemsSelectAudioBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton ivCheck;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * getAudio returns this field, which stays null until a value is set.
   */
  @Bindable
  public AudioBean audio;

  /**
   * The views are stored once as final fields, so they cannot be swapped after construction.
   */
  public ItemsSelectAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton ivCheck, ConstraintLayout container, AppCompatTextView tvName,
      AppCompatTextView tvDuration, AppCompatTextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.container = container;
    this.tvName = tvName;
    this.tvDuration = tvDuration;
    this.tvTime = tvTime;
  }

  public abstract void setAudio(@Nullable AudioBean audio);

  @Nullable
  public AudioBean getAudio() {
    return audio;
  }

  @NonNull
  public static ItemsSelectAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemsSelectAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemsSelectAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemsSelectAudioBinding>inflateInternal(inflater, R.layout.items_select_audio, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container itself.
   */
  @Deprecated
  @NonNull
  public static ItemsSelectAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemsSelectAudioBinding>inflateInternal(inflater, R.layout.items_select_audio, null, false, component);
  }

  public static ItemsSelectAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from items_select_audio.
   */
  @Deprecated
  public static ItemsSelectAudioBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemsSelectAudioBinding)bind(component, view, R.layout.items_select_audio);
  }
}
