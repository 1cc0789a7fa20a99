package com.valtaza.game;

import androidx.fragment.app.Fragment;

import com.valtaza.game.yibi.YibiGridView;

// TEMPORARY skeleton so the game mapper compiles; the one-stroke puzzle issue writes it.
public class YibiPlayFragment extends Fragment {

    public void showPassDialog() {
    }

    public static class PassDialogListener implements YibiGridView.PassListener {
        public YibiPlayFragment fragment;
    }
}
