/*
 * Gives the finger-turn game its layout and hands the base class the spinning view, replay button
 * and tip text from its binding.
 */
package com.valtaza.game;

import android.view.View;
import android.widget.TextView;

import com.valtaza.game.view.FingerTurnView;

import com.valtaza.game.databinding.FragmentGameFingerTurnBinding;

import qcxsk.buhe.xvfd.R;

public class FingerTurnFragment extends BaseFingerTurnFragment<FragmentGameFingerTurnBinding> {

  @Override
  public int onCreate() {
    return R.layout.fragment_game_finger_turn;
  }

  @Override
  public FingerTurnView getFingerTurnView() {
    return mDataBinding.fingerTurnView;
  }

  @Override
  public View getReplayView() {
    return mDataBinding.replayView;
  }

  @Override
  public TextView getTipTextView() {
    return mDataBinding.tipText;
  }

}
