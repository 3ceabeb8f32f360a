/*
 * Resolves data-binding layouts to their generated binding classes. A layout resource id is first
 * translated through layoutIdByResource into a local index, and then the inflated root view's tag
 * is checked against the expected tag string before the matching binding is built. LayoutTagIds
 * holds the reverse map from tag to resource id, and BindingNames maps binding-variable ids to
 * their names. Layouts missing from these tables yield null or 0, so another mapper, such as those
 * listed by collectDependencies, can handle them.
 */
package com.solveren.recorder;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solveren.recorder.databinding.ActivityAudioCutBindingImpl;
import com.solveren.recorder.databinding.ActivityAudioMixBindingImpl;
import com.solveren.recorder.databinding.ActivityMainBindingImpl;
import com.solveren.recorder.databinding.ActivityWebBindingImpl;
import com.solveren.recorder.databinding.DialogAddBindingImpl;
import com.solveren.recorder.databinding.DialogBaseLoadingBindingImpl;
import com.solveren.recorder.databinding.DialogConfirmBindingImpl;
import com.solveren.recorder.databinding.FragementRecordBindingImpl;
import com.solveren.recorder.databinding.FragmentHomeBindingImpl;
import com.solveren.recorder.databinding.FragmentLoginBindingImpl;
import com.solveren.recorder.databinding.FragmentPlayBindingImpl;
import com.solveren.recorder.databinding.FragmentSelectListBindingImpl;
import com.solveren.recorder.databinding.FragmentSetBindingImpl;
import com.solveren.recorder.databinding.ItemAudioBindingImpl;
import com.solveren.recorder.databinding.ItemMixBindingImpl;
import com.solveren.recorder.databinding.ItemsSelectAudioBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 16, one per layout. 0 is left unused because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder reads that 0 as "not one of ours".
   */
  private static final int LAYOUT_ACTIVITYAUDIOCUT = 1;

  private static final int LAYOUT_ACTIVITYAUDIOMIX = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYWEB = 4;

  private static final int LAYOUT_DIALOGADD = 5;

  private static final int LAYOUT_DIALOGBASELOADING = 6;

  private static final int LAYOUT_DIALOGCONFIRM = 7;

  private static final int LAYOUT_FRAGEMENTRECORD = 8;

  private static final int LAYOUT_FRAGMENTHOME = 9;

  private static final int LAYOUT_FRAGMENTLOGIN = 10;

  private static final int LAYOUT_FRAGMENTPLAY = 11;

  private static final int LAYOUT_FRAGMENTSELECTLIST = 12;

  private static final int LAYOUT_FRAGMENTSET = 13;

  private static final int LAYOUT_ITEMAUDIO = 14;

  private static final int LAYOUT_ITEMMIX = 15;

  private static final int LAYOUT_ITEMSSELECTAUDIO = 16;

  /**
   * Maps each layout resource id to its local index. The capacity of 16 fits the sixteen puts
   * below, so the array never has to grow.
   */
  private static final SparseIntArray layoutIdByResource = new SparseIntArray(16);

  static {
    // Each layout appears once here. Adding a layout needs a new constant, a put here, a switch
    // case in getDataBinder and a tag entry in LayoutTagIds, or its binding will never be built.
    layoutIdByResource.put(R.layout.activity_audio_cut, LAYOUT_ACTIVITYAUDIOCUT);
    layoutIdByResource.put(R.layout.activity_audio_mix, LAYOUT_ACTIVITYAUDIOMIX);
    layoutIdByResource.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIdByResource.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    layoutIdByResource.put(R.layout.dialog_add, LAYOUT_DIALOGADD);
    layoutIdByResource.put(R.layout.dialog_base_loading, LAYOUT_DIALOGBASELOADING);
    layoutIdByResource.put(R.layout.dialog_confirm, LAYOUT_DIALOGCONFIRM);
    layoutIdByResource.put(R.layout.fragement_record, LAYOUT_FRAGEMENTRECORD);
    layoutIdByResource.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIdByResource.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    layoutIdByResource.put(R.layout.fragment_play, LAYOUT_FRAGMENTPLAY);
    layoutIdByResource.put(R.layout.fragment_select_list, LAYOUT_FRAGMENTSELECTLIST);
    layoutIdByResource.put(R.layout.fragment_set, LAYOUT_FRAGMENTSET);
    layoutIdByResource.put(R.layout.item_audio, LAYOUT_ITEMAUDIO);
    layoutIdByResource.put(R.layout.item_mix, LAYOUT_ITEMMIX);
    layoutIdByResource.put(R.layout.items_select_audio, LAYOUT_ITEMSSELECTAUDIO);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the mappers of the bound libraries so their layouts resolve through this one too; the
    // capacity of 2 matches the two entries (BaseRecyclerViewAdapterHelper and unpeek-livedata
    // ship no mapper).
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.kunminx.strictdatabinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the id up in BindingNames and returns its name, or null when the id is absent, since
   * SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int id) {
    return BindingNames.bindingNameById.get(id);
  }

  /**
   * Builds the binding for a single-root layout: the layout resource id selects a case, and the
   * root view's tag must match that layout's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown resource id comes back as 0, so it skips the tag check and falls through to the
    // null return at the end.
    int localizedLayoutId = layoutIdByResource.get(layoutId);
    if (localizedLayoutId > 0) {
      // The root view's tag is what ties the view to a layout. A view with no tag cannot be
      // matched to any binding, hence the exception rather than a null result.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch because localizedLayoutId can only be one of the sixteen values
      // put into layoutIdByResource, and each of them has a case.
      switch (localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUDIOCUT: {
          // Example: R.layout.activity_audio_cut maps to 1, so the tag must be exactly
          // "layout/activity_audio_cut_0". Any other tag throws IllegalArgumentException instead
          // of returning a binding that does not fit the view.
          if ("layout/activity_audio_cut_0".equals(tag)) {
            return new ActivityAudioCutBindingImpl(bindingComponent, view);
          }
          // The message includes the tag that was received, so a mismatch can be traced to the
          // view that carried it.
          throw new IllegalArgumentException("The tag for activity_audio_cut is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUDIOMIX: {
          if ("layout/activity_audio_mix_0".equals(tag)) {
            return new ActivityAudioMixBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_mix is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADD: {
          if ("layout/dialog_add_0".equals(tag)) {
            return new DialogAddBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBASELOADING: {
          if ("layout/dialog_base_loading_0".equals(tag)) {
            return new DialogBaseLoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_base_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRM: {
          if ("layout/dialog_confirm_0".equals(tag)) {
            return new DialogConfirmBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGEMENTRECORD: {
          if ("layout/fragement_record_0".equals(tag)) {
            return new FragementRecordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragement_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAY: {
          if ("layout/fragment_play_0".equals(tag)) {
            return new FragmentPlayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_play is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTLIST: {
          if ("layout/fragment_select_list_0".equals(tag)) {
            return new FragmentSelectListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSET: {
          if ("layout/fragment_set_0".equals(tag)) {
            return new FragmentSetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAUDIO: {
          if ("layout/item_audio_0".equals(tag)) {
            return new ItemAudioBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMIX: {
          if ("layout/item_mix_0".equals(tag)) {
            return new ItemMixBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_mix is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSSELECTAUDIO: {
          if ("layout/items_select_audio_0".equals(tag)) {
            return new ItemsSelectAudioBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for items_select_audio is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids absent from layoutIdByResource, because every case above
    // either returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value reported for an unknown tag, so callers get a single
    // "not found" result.
    if (tag == null) {
      return 0;
    }
    // Reverses the check in getDataBinder by mapping the tag string back to its layout resource
    // id, unboxed to int. For example, "layout/item_mix_0" gives R.layout.item_mix, and an
    // unlisted tag gives 0.
    Integer tmpVal = LayoutTagIds.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Multi-root variant, where the layout's views arrive as an array instead of a single root.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array has no root to inspect, so the method returns null at once.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and only for layouts this mapper knows. Even with a
    // valid tag the method returns null, since no case here builds a binding from several root
    // views.
    int localizedLayoutId = layoutIdByResource.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps each tag string to its layout resource id and holds the same sixteen layouts as
   * layoutIdByResource. Being public and static, it can be read without a mapper instance, and the
   * private constructor below prevents any instance.
   */
  public static class LayoutTagIds {
    public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(16);

    static {
      layoutTags.put("layout/activity_audio_cut_0", R.layout.activity_audio_cut);
      layoutTags.put("layout/activity_audio_mix_0", R.layout.activity_audio_mix);
      layoutTags.put("layout/activity_main_0", R.layout.activity_main);
      layoutTags.put("layout/activity_web_0", R.layout.activity_web);
      layoutTags.put("layout/dialog_add_0", R.layout.dialog_add);
      layoutTags.put("layout/dialog_base_loading_0", R.layout.dialog_base_loading);
      layoutTags.put("layout/dialog_confirm_0", R.layout.dialog_confirm);
      layoutTags.put("layout/fragement_record_0", R.layout.fragement_record);
      layoutTags.put("layout/fragment_home_0", R.layout.fragment_home);
      layoutTags.put("layout/fragment_login_0", R.layout.fragment_login);
      layoutTags.put("layout/fragment_play_0", R.layout.fragment_play);
      layoutTags.put("layout/fragment_select_list_0", R.layout.fragment_select_list);
      layoutTags.put("layout/fragment_set_0", R.layout.fragment_set);
      layoutTags.put("layout/item_audio_0", R.layout.item_audio);
      layoutTags.put("layout/item_mix_0", R.layout.item_mix);
      layoutTags.put("layout/items_select_audio_0", R.layout.items_select_audio);
    }

    private LayoutTagIds() {}
  }

  public static class BindingNames {
    /**
     * Holds binding-variable ids 0 through 12 with their names, and id 0 is the "_all" entry. The
     * capacity of 13 fits every entry, so the array never grows.
     */
    public static final SparseArray<String> bindingNameById = new SparseArray<String>(13);

    static {
      bindingNameById.put(0, "_all");
      bindingNameById.put(1, "adapter");
      bindingNameById.put(2, "data");
      bindingNameById.put(3, "decoration");
      bindingNameById.put(4, "finish");
      bindingNameById.put(5, "isOpenMenu");
      bindingNameById.put(6, "isPlaying");
      bindingNameById.put(7, "isSelected");
      bindingNameById.put(8, "listener");
      bindingNameById.put(9, "playDuration");
      bindingNameById.put(10, "seekListener");
      bindingNameById.put(11, "vm");
      bindingNameById.put(12, "webView");
    }

    private BindingNames() {}
  }
}
