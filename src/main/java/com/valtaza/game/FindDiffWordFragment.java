/*
 * Runs a puzzle where one odd character must be found in a grid of a repeated correct character.
 * `loadCurPass` reads the saved level index, loads that level's two characters and odd count into
 * `FindDiffWordView`, and sizes the view's cells from the font metrics before redrawing. The view
 * reports back through a listener: `onComplete` opens the pass dialog and `onErr` plays a short
 * error animation. The dialog's button calls `next`, which saves the next index and calls
 * `loadCurPass` again. The hint button marks one more odd character for the view to show.
 */
package com.valtaza.game;

import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.blankj.utilcode.util.ToastUtils;
import com.valtaza.game.fdw.FindDiffDataBean;
import com.valtaza.game.fdw.FindDiffWordDataProvider;
import com.valtaza.game.fdw.FindDiffWordPrefUtil;
import com.valtaza.game.fdw.FindDiffWordView;

import com.valtaza.game.databinding.FragmentGameFindDiffWordBinding;

import qcxsk.buhe.xvfd.R;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.base.GeneralEvtDialog;

public class FindDiffWordFragment extends BaseNoModelFragment<FragmentGameFindDiffWordBinding> {

    @Override
    public int onCreate() {
        return R.layout.fragment_game_find_diff_word;
    }

    @Override
    public void initView() {
        // The fragment itself is the click listener, so hint taps arrive in `onClickCallback`.
        mDataBinding.hintView.setOnClickListener(this);

        mDataBinding.findDiffWordView.setListener(new FindDiffWordView.Listener() {
            @Override
            public void onComplete() {
                showPassDialog();
            }

            @Override
            public void onErr() {
                showErr();
            }
        });

        loadCurPass();
    }

    private void loadCurPass() {
        // The saved level is used directly as an index into `sDataList`; `next` never saves a
        // value past the last index.
        int pass = FindDiffWordPrefUtil.getPass();
        FindDiffDataBean data = FindDiffWordDataProvider.sDataList.get(pass);
        FindDiffWordView wordView = mDataBinding.findDiffWordView;
        String rightWord = data.rightText;
        String errWord = data.errText;
        // Each of the two characters must be at most one character long; a longer string throws
        // before the view is touched.
        if (rightWord.length() > 1 || errWord.length() > 1) {
            throw new IllegalArgumentException("The length of param rightWord and errWord must be 1");
        }
        wordView.rightWord = rightWord;
        wordView.errWord = errWord;
        wordView.errWordCount = data.errTextCount;
        // Cell size: average glyph width / line height plus the view's spacing
        String bothWords = rightWord + errWord;
        // Width is the average advance of the two glyphs plus spacing. For example, if the two
        // characters measure 60 px together and `horizontalSpacing` is 10, then 60 / 2 + 10 = 40
        // px per cell.
        wordView.cellWidth = wordView.paint.measureText(bothWords) / bothWords.length() + wordView.horizontalSpacing;
        Paint.FontMetrics fontMetrics = wordView.paint.getFontMetrics();
        // Height is the full text height plus spacing. For example, with ascent −28 and descent 7,
        // the text height is 35, so the cell is 35 + `verticalSpacing`.
        wordView.cellHeight = Math.abs(fontMetrics.descent) + Math.abs(fontMetrics.ascent) + wordView.verticalSpacing;
        // Distance from the vertical middle of the text to its baseline. With the numbers above it
        // is 28 − 35 / 2 = 10.5, so drawing at the cell centre plus 10.5 centres the glyph
        // vertically.
        wordView.baselineOffset = Math.abs(fontMetrics.ascent)
                - (Math.abs(fontMetrics.descent) + Math.abs(fontMetrics.ascent)) / 2.0f;
        // The view's fields are all set before `dataChanged` is raised and the redraw is
        // requested, so the redraw sees the new level in full.
        wordView.dataChanged = true;
        wordView.invalidate();
        // The title shows the odd character for this level through a format string.
        mDataBinding.titleText.setText(getString(R.string.game_find_word_fmt, data.errText));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickCallback(View v) {
        if (v == mDataBinding.hintView) {
            FindDiffWordView wordView = mDataBinding.findDiffWordView;
            // Reveal the first odd word that has not been hinted yet
            for (FindDiffWordView.Word word : wordView.words) {
                // Characters that equal `rightWord` are not odd, and ones already in `hintWords`
                // were hinted before. Each tap adds at most one hint; once every odd character is
                // hinted, a tap does nothing.
                if (word.text.equals(wordView.rightWord) || wordView.hintWords.contains(word)) {
                    continue;
                }
                wordView.hintWords.add(word);
                wordView.invalidate();
                return;
            }
        }
    }

    /**
     * The error view appears, grows from half size to full size around its own centre over 1000
     * ms, and is hidden again when the animation ends.
     */
    public final void showErr() {
        mDataBinding.errView.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.5f, 1f,
                0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDataBinding.errView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mDataBinding.errView.startAnimation(scaleAnimation);
    }

    /**
     * The dialog offers one right-hand button, which moves on to the next level.
     */
    public final void showPassDialog() {
        new GeneralEvtDialog.Builder(getActivity())
                .content(getString(R.string.game_complete_cur_pass_success))
                .rightBtnText(getString(R.string.next_level))
                .rightBtnListener(v -> next())
                .build()
                .show();
    }

    private void next() {
        int pass = FindDiffWordPrefUtil.getPass();
        // On the last level nothing is saved or reloaded; for example, with 50 levels a saved
        // index of 49 only shows the toast.
        if (pass >= FindDiffWordDataProvider.sDataList.size() - 1) {
            ToastUtils.showShort(R.string.no_next_level);
            return;
        }
        pass++;
        FindDiffWordPrefUtil.savePass(pass);
        loadCurPass();
    }
}
