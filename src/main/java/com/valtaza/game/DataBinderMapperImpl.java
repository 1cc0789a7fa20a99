/*
 * Connects the game module's layout resources to their generated binding classes. The static table
 * `layoutIds` turns a resource id into a small local constant. `getDataBinder` switches on that
 * constant, checks the root view's tag and builds the matching binding. `LayoutTagMap` runs the
 * other way, from tag string to resource id, for `getLayoutId`. `collectDependencies` lists the
 * mappers of other modules, so layouts this class doesn't know can be resolved elsewhere. Adding a
 * layout means keeping three places in step: `layoutIds`, the switch cases and `LayoutTagMap`.
 */
package com.valtaza.game;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.valtaza.game.databinding.ActivityGameContainerBinding;
import com.valtaza.game.databinding.ActivityGameYibiBinding;
import com.valtaza.game.databinding.DialogGameCbvSetBinding;
import com.valtaza.game.databinding.DialogGameYbPassedBinding;
import com.valtaza.game.databinding.FragmentGameCrazyBombBinding;
import com.valtaza.game.databinding.FragmentGameFindDiffWordBinding;
import com.valtaza.game.databinding.FragmentGameFingerTurnBinding;
import com.valtaza.game.databinding.FragmentGameSdPlayBinding;
import com.valtaza.game.databinding.FragmentGameSelLevelBinding;
import com.valtaza.game.databinding.FragmentGameTurnTableBinding;
import com.valtaza.game.databinding.FragmentGameYbLevelContainerBindingImpl;
import com.valtaza.game.databinding.FragmentGameYbPlayBindingImpl;
import com.valtaza.game.databinding.FragmentGameYbSelLevelBinding;
import com.valtaza.game.databinding.ItemGameCbvDataBindingImpl;

import qcxsk.buhe.xvfd.R;

/**
 * Every lookup here goes through static tables filled at class load, so an instance holds no state
 * of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because `SparseIntArray.get` returns 0 for a missing key, and
   * `getDataBinder` treats 0 as "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYGAMECONTAINER = 1;

  private static final int LAYOUT_ACTIVITYGAMEYIBI = 2;

  private static final int LAYOUT_DIALOGGAMECBVSET = 3;

  private static final int LAYOUT_DIALOGGAMEYBPASSED = 4;

  private static final int LAYOUT_FRAGMENTGAMECRAZYBOMB = 5;

  private static final int LAYOUT_FRAGMENTGAMEFINDDIFFWORD = 6;

  private static final int LAYOUT_FRAGMENTGAMEFINGERTURN = 7;

  private static final int LAYOUT_FRAGMENTGAMESDPLAY = 8;

  private static final int LAYOUT_FRAGMENTGAMESELLEVEL = 9;

  private static final int LAYOUT_FRAGMENTGAMETURNTABLE = 10;

  private static final int LAYOUT_FRAGMENTGAMEYBLEVELCONTAINER = 11;

  private static final int LAYOUT_FRAGMENTGAMEYBPLAY = 12;

  private static final int LAYOUT_FRAGMENTGAMEYBSELLEVEL = 13;

  private static final int LAYOUT_ITEMGAMECBVDATA = 14;

  /**
   * Keyed by `R.layout` resource id, valued by the local constants above; the initial capacity of
   * 14 matches the 14 entries put below.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(14);

  static {
    layoutIds.put(R.layout.activity_game_container, LAYOUT_ACTIVITYGAMECONTAINER);
    layoutIds.put(R.layout.activity_game_yibi, LAYOUT_ACTIVITYGAMEYIBI);
    layoutIds.put(R.layout.dialog_game_cbv_set, LAYOUT_DIALOGGAMECBVSET);
    layoutIds.put(R.layout.dialog_game_yb_passed, LAYOUT_DIALOGGAMEYBPASSED);
    layoutIds.put(R.layout.fragment_game_crazy_bomb, LAYOUT_FRAGMENTGAMECRAZYBOMB);
    layoutIds.put(R.layout.fragment_game_find_diff_word, LAYOUT_FRAGMENTGAMEFINDDIFFWORD);
    layoutIds.put(R.layout.fragment_game_finger_turn, LAYOUT_FRAGMENTGAMEFINGERTURN);
    layoutIds.put(R.layout.fragment_game_sd_play, LAYOUT_FRAGMENTGAMESDPLAY);
    layoutIds.put(R.layout.fragment_game_sel_level, LAYOUT_FRAGMENTGAMESELLEVEL);
    layoutIds.put(R.layout.fragment_game_turn_table, LAYOUT_FRAGMENTGAMETURNTABLE);
    layoutIds.put(R.layout.fragment_game_yb_level_container, LAYOUT_FRAGMENTGAMEYBLEVELCONTAINER);
    layoutIds.put(R.layout.fragment_game_yb_play, LAYOUT_FRAGMENTGAMEYBPLAY);
    layoutIds.put(R.layout.fragment_game_yb_sel_level, LAYOUT_FRAGMENTGAMEYBSELLEVEL);
    layoutIds.put(R.layout.item_game_cbv_data, LAYOUT_ITEMGAMECBVDATA);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, a layout id from another module is absent, so `get` yields 0, the `if` is
    // skipped and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag on a known layout throws rather than returning null, so the caller learns that
      // the view was not inflated as a data-binding layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGAMECONTAINER: {
          // Each case accepts only the exact tag `layout/<name>_0`; any other tag value throws
          // `IllegalArgumentException` with the received tag in the message.
          if ("layout/activity_game_container_0".equals(tag)) {
            return new ActivityGameContainerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_game_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGAMEYIBI: {
          if ("layout/activity_game_yibi_0".equals(tag)) {
            return new ActivityGameYibiBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_game_yibi is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGAMECBVSET: {
          if ("layout/dialog_game_cbv_set_0".equals(tag)) {
            return new DialogGameCbvSetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_cbv_set is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGAMEYBPASSED: {
          if ("layout/dialog_game_yb_passed_0".equals(tag)) {
            return new DialogGameYbPassedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_yb_passed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMECRAZYBOMB: {
          if ("layout/fragment_game_crazy_bomb_0".equals(tag)) {
            return new FragmentGameCrazyBombBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_crazy_bomb is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMEFINDDIFFWORD: {
          if ("layout/fragment_game_find_diff_word_0".equals(tag)) {
            return new FragmentGameFindDiffWordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_find_diff_word is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMEFINGERTURN: {
          if ("layout/fragment_game_finger_turn_0".equals(tag)) {
            return new FragmentGameFingerTurnBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_finger_turn is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMESDPLAY: {
          if ("layout/fragment_game_sd_play_0".equals(tag)) {
            return new FragmentGameSdPlayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_sd_play is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMESELLEVEL: {
          if ("layout/fragment_game_sel_level_0".equals(tag)) {
            return new FragmentGameSelLevelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_sel_level is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMETURNTABLE: {
          if ("layout/fragment_game_turn_table_0".equals(tag)) {
            return new FragmentGameTurnTableBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_turn_table is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMEYBLEVELCONTAINER: {
          if ("layout/fragment_game_yb_level_container_0".equals(tag)) {
            return new FragmentGameYbLevelContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_yb_level_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMEYBPLAY: {
          if ("layout/fragment_game_yb_play_0".equals(tag)) {
            return new FragmentGameYbPlayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_yb_play is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMEYBSELLEVEL: {
          if ("layout/fragment_game_yb_sel_level_0".equals(tag)) {
            return new FragmentGameYbSelLevelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_yb_sel_level is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMECBVDATA: {
          if ("layout/item_game_cbv_data_0".equals(tag)) {
            return new ItemGameCbvDataBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_game_cbv_data is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in `layoutIds`.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any table lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout only the first view's tag is checked, and a null tag throws; after that
    // there is no case to build from several roots, so every path still ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets the same 0 result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed values, so a missing tag gives null here and is turned into 0 instead of
    // failing on unboxing.
    Integer tmpVal = LayoutTagMap.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // `brNames` holds only id 0, so any other id returns null from `SparseArray.get`.
    String tmpVal = BrIdMap.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added: the androidx base adapters mapper, then the two
    // other module mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valtaza.common.res.DataBinderMapperImpl());
    result.add(new stark.common.basic.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding variable ids to names; the only entry is 0 → "_all".
   */
  public static class BrIdMap {
    public static final SparseArray<String> brNames = new SparseArray<String>(1);
    static {
      brNames.put(0, "_all");
    }
  }

  /**
   * Reverse of the switch in `getDataBinder`: each tag string here must equal the one its case
   * compares against, or `getLayoutId` and `getDataBinder` disagree.
   */
  public static class LayoutTagMap {
    public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(14);

    static {
      layoutTags.put("layout/activity_game_container_0", R.layout.activity_game_container);
      layoutTags.put("layout/activity_game_yibi_0", R.layout.activity_game_yibi);
      layoutTags.put("layout/dialog_game_cbv_set_0", R.layout.dialog_game_cbv_set);
      layoutTags.put("layout/dialog_game_yb_passed_0", R.layout.dialog_game_yb_passed);
      layoutTags.put("layout/fragment_game_crazy_bomb_0", R.layout.fragment_game_crazy_bomb);
      layoutTags.put("layout/fragment_game_find_diff_word_0", R.layout.fragment_game_find_diff_word);
      layoutTags.put("layout/fragment_game_finger_turn_0", R.layout.fragment_game_finger_turn);
      layoutTags.put("layout/fragment_game_sd_play_0", R.layout.fragment_game_sd_play);
      layoutTags.put("layout/fragment_game_sel_level_0", R.layout.fragment_game_sel_level);
      layoutTags.put("layout/fragment_game_turn_table_0", R.layout.fragment_game_turn_table);
      layoutTags.put("layout/fragment_game_yb_level_container_0", R.layout.fragment_game_yb_level_container);
      layoutTags.put("layout/fragment_game_yb_play_0", R.layout.fragment_game_yb_play);
      layoutTags.put("layout/fragment_game_yb_sel_level_0", R.layout.fragment_game_yb_sel_level);
      layoutTags.put("layout/item_game_cbv_data_0", R.layout.item_game_cbv_data);
    }
  }
}
