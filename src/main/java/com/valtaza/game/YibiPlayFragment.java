/*
 * Plays one puzzle chosen by the level and position in the fragment's arguments, reading its road
 * from YibiLevels. mLevel and mPos always name the puzzle now in the grid, and they advance as the
 * player uses the pass dialog. showPassDialog stores progress in YibiPrefUtil before showing the
 * dialog, whose next button loads the following puzzle into the same grid, crossing into the next
 * level after a level's last puzzle, and whose back button leaves through the activity.
 */
package com.valtaza.game;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.valtaza.game.databinding.DialogGameYbPassedBinding;
import com.valtaza.game.databinding.FragmentGameYbPlayBinding;
import com.valtaza.game.yibi.YibiGridView;
import com.valtaza.game.yibi.YibiLevels;
import com.valtaza.game.yibi.YibiPrefUtil;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.base.BaseNoModelFragment;

/** Plays one puzzle; when its road is drawn, the pass dialog stores the progress and offers the next puzzle or the way back. */
public class YibiPlayFragment extends BaseNoModelFragment<FragmentGameYbPlayBinding> {

    private int mLevel;
    private int mPos;
    private Dialog mPassDialog;

    /**
     * The level and position travel as arguments so a recreated fragment reads the same puzzle
     * back in initView.
     */
    public static YibiPlayFragment newInstance(int level, int pos) {
        YibiPlayFragment fragment = new YibiPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("level", level);
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_game_yb_play;
    }

    @Override
    public void initView() {
        mLevel = getArguments().getInt("level");
        mPos = getArguments().getInt("pos");
        // A PassDialogListener holding this fragment goes with each road given to the grid.
        mDataBinding.yibiView.setRoad(YibiLevels.getRoads(mLevel).get(mPos), new PassDialogListener(this));
    }

    @Override
    public void initData() {
    }

    public void showPassDialog() {
        // The grid asks again on every touch while its road is complete.
        if (mPassDialog != null && mPassDialog.isShowing()) {
            return;
        }
        // Progress is the count of puzzles passed in a row; replaying an earlier one keeps it.
        if (YibiPrefUtil.getPassedPosInLevel(mLevel) < mPos + 1) {
            YibiPrefUtil.savePassedPosInLevel(mLevel, mPos + 1);
        }
        // The dialog is built anew for each pass; its buttons act on the puzzle in play when it
        // was built.
        DialogGameYbPassedBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_game_yb_passed, null, false);
        mPassDialog = new Dialog(mContext);
        mPassDialog.setContentView(binding.getRoot());
        // If a level has 12 roads, mPos 11 gives 12 == size, so next moves to puzzle 0 of the
        // following level.
        boolean lastOfLevel = mPos + 1 == YibiLevels.getRoads(mLevel).size();
        // Next is hidden only after the last puzzle of the last level, where no puzzle follows.
        if (lastOfLevel && mLevel + 1 == YibiLevels.getLevelCount()) {
            binding.tvNext.setVisibility(View.GONE);
        }
        // lastOfLevel was fixed when the dialog was built, which matches mPos because next is the
        // only thing here that changes it.
        binding.tvNext.setOnClickListener(v -> {
            mPassDialog.dismiss();
            if (lastOfLevel) {
                mLevel++;
                mPos = 0;
            } else {
                mPos++;
            }
            mDataBinding.yibiView.setRoad(YibiLevels.getRoads(mLevel).get(mPos), new PassDialogListener(this));
        });
        binding.tvBack.setOnClickListener(v -> {
            mPassDialog.dismiss();
            // Back goes through the activity's back handling rather than removing this fragment
            // directly.
            getActivity().onBackPressed();
        });
        mPassDialog.show();
    }

    /**
     * Ties the grid to this fragment; a new one is made for every road given to the grid.
     */
    public static class PassDialogListener implements YibiGridView.PassListener {
        public YibiPlayFragment fragment;

        public PassDialogListener(YibiPlayFragment fragment) {
            this.fragment = fragment;
        }
    }
}
