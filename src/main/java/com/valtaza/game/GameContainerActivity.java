/*
 * Hosts any fragment class passed to it. `start` stores the fragment `Class` in the intent under
 * "content" and copies an optional bundle into the extras. `initView` creates that class, gives it
 * all the intent extras as arguments and adds it into `flContainer`.
 */
package com.valtaza.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valtaza.game.databinding.ActivityGameContainerBinding;

import com.blankj.utilcode.util.FragmentUtils;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.base.BaseNoModelActivity;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.ObjectUtil;

public class GameContainerActivity extends BaseNoModelActivity<ActivityGameContainerBinding> {

  public static void start(Context context, Class<? extends Fragment> clz) {
    start(context, clz, null);
  }

  public static void start(Context context, Class<? extends Fragment> clz, Bundle bundle) {
    Intent intent = IntentUtil.getIntent(context, GameContainerActivity.class);
    // `Class` is `Serializable`, so it travels as a serializable extra and is read back with
    // `getSerializableExtra` in `initView`.
    intent.putExtra("content", clz);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    context.startActivity(intent);
  }

  @Override
  public int onCreate() {
    return R.layout.activity_game_container;
  }

  @Override
  public void initView() {
    mDataBinding.back.setOnClickListener(v -> onBackPressed());
    Intent intent = getIntent();
    if (intent != null) {
      Fragment fragment = ObjectUtil.createFragment((Class) intent.getSerializableExtra("content"));
      // These extras also contain the "content" entry, so the fragment's arguments hold it
      // alongside the caller's bundle keys.
      Bundle args = intent.getExtras();
      if (args != null) {
        fragment.setArguments(args);
      }
      FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.flContainer);
    }
  }

  @Override
  public void initData() {

  }
}
