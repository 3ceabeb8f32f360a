/*
 * Exposes the views and bound values of the item_audio list row: seven view references captured
 * once in the constructor, plus three bindable values (an AudioBean and two nullable Boolean
 * flags) whose setters are left abstract. Callers get an instance from the inflate overloads,
 * which inflate R.layout.item_audio, or from bind on a view already inflated from that layout.
 * Each overload without a component argument passes DataBindingUtil's default component to the
 * component-taking variant. After that the row is driven by setAudio, setSelected and setEditable.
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
import com.solveren.recorder.ui.widget.swipemenu.SwipeMenuLayout;

public abstract class ItemAudioBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton btnDelete;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SwipeMenuLayout swipeMenu;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatImageButton btnPlay;

  /**
   * Read back by getAudio; assigning this public field directly stores the value without going
   * through setAudio.
   */
  @Bindable
  public AudioBean audio;

  @Bindable
  public Boolean selected;

  @Bindable
  public Boolean editable;

  /**
   * The view arguments arrive already resolved from the inflated layout and are kept as final
   * fields, so they stay fixed for the binding's lifetime; _localFieldCount is only passed through
   * to the base class.
   */
  public ItemAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton btnDelete, ConstraintLayout container, SwipeMenuLayout swipeMenu,
      AppCompatTextView tvDuration, AppCompatTextView tvName, AppCompatTextView tvTime,
      AppCompatImageButton btnPlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.container = container;
    this.swipeMenu = swipeMenu;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.btnPlay = btnPlay;
  }

  public abstract void setAudio(@Nullable AudioBean audio);

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setEditable(@Nullable Boolean editable);

  @Nullable
  public AudioBean getAudio() {
    return audio;
  }

  /**
   * Returns the boxed flag as stored, so callers must handle null before unboxing it.
   */
  @Nullable
  public Boolean getEditable() {
    return editable;
  }

  @Nullable
  public Boolean getSelected() {
    return selected;
  }

  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a non-null root and attachToRoot false, the row takes its layout parameters from root
   * without being added to it, which is the usual way to create a list row.
   */
  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAudioBinding>inflateInternal(inflater, R.layout.item_audio, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAudioBinding>inflateInternal(inflater, R.layout.item_audio, null, false, component);
  }

  public static ItemAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAudioBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAudioBinding)bind(component, view, R.layout.item_audio);
  }
}
