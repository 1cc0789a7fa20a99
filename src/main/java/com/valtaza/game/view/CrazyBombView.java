/*
 * Deals a 5x5 board of covered cells with mBombCount bombs at random places and shows it as a
 * grid; a tap on a covered cell uncovers it and reports whether it was a bomb. Once a bomb is open
 * no further cell opens until setBombCount deals a new board, which also zeroes mOpenedCount.
 */
package com.valtaza.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.game.databinding.ItemGameCbvDataBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import qcxsk.buhe.xvfd.R;

/**
 * Crazy bomb board: a grid of covered cells, some of them bombs. Each tap opens one cell; opening a
 * bomb ends the game until a new board is dealt.
 */
public class CrazyBombView extends RecyclerView {

    /**
     * Both callbacks have empty defaults, so a listener overrides only what it needs.
     */
    public interface OnBombListener {
        default void onClickBox(boolean isBomb) {
        }

        default void onGameOver() {
        }
    }

    public static class DataBean {
        public boolean isBomb;
        public boolean isOpen;
    }

    private static final int COLUMNS = 5;

    /**
     * Cells on the board, 25; mBombCount of them are bombs.
     */
    public int mTotalCount = COLUMNS * COLUMNS;
    public int mBombCount = 1;
    public int mOpenedCount;
    public BombAdapter mAdapter;
    /**
     * When false, taps are ignored; it starts true.
     */
    private boolean mHasStart = true;
    private OnBombListener mListener;

    public CrazyBombView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, COLUMNS));
        mAdapter = new BombAdapter();
        mAdapter.mDataList = createDataList(mTotalCount, mBombCount);
        setAdapter(mAdapter);
    }

    public List<DataBean> createDataList(int totalCount, int bombCount) {
        List<DataBean> list = new ArrayList<>();
        for (int i = 0; i < totalCount; i++) {
            DataBean bean = new DataBean();
            // The first bombCount cells are bombs and the shuffle scatters them; with bombCount at
            // or above totalCount every cell is a bomb, at zero or below none is.
            bean.isBomb = i < bombCount;
            list.add(bean);
        }
        Collections.shuffle(list);
        return list;
    }

    public void setBombCount(int bombCount) {
        mBombCount = bombCount;
        mOpenedCount = 0;
        mAdapter.mDataList = createDataList(mTotalCount, mBombCount);
        mAdapter.notifyDataSetChanged();
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setmHasStart(boolean hasStart) {
        mHasStart = hasStart;
    }

    public void setListener(OnBombListener listener) {
        mListener = listener;
    }

    private void onClickCell(DataBean bean) {
        if (!mHasStart || bean.isOpen) {
            return;
        }
        // An opened bomb means the game is over, so nothing more opens.
        for (DataBean b : mAdapter.mDataList) {
            if (b.isOpen && b.isBomb) {
                return;
            }
        }
        bean.isOpen = true;
        mOpenedCount++;
        // DataBean keeps Object identity equality, so indexOf finds this very bean and only its
        // row is rebound.
        mAdapter.notifyItemChanged(mAdapter.mDataList.indexOf(bean));
        // onClickBox comes before onGameOver, and with no listener the cell still opens.
        if (mListener != null) {
            mListener.onClickBox(bean.isBomb);
            if (bean.isBomb) {
                mListener.onGameOver();
            }
        }
    }

    static class BombHolder extends RecyclerView.ViewHolder {
        final ItemGameCbvDataBinding binding;

        BombHolder(ItemGameCbvDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class BombAdapter extends RecyclerView.Adapter<BombHolder> {

        public List<DataBean> mDataList;

        @NonNull
        @Override
        public BombHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BombHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_game_cbv_data, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BombHolder holder, int position) {
            DataBean bean = mDataList.get(position);
            ItemGameCbvDataBinding binding = holder.binding;
            // The bomb or empty image sits under the cover; opening a cell only hides the cover.
            binding.ivBomb.setImageResource(bean.isBomb ? R.drawable.game_cbv_bomb : R.drawable.game_cbv_opened);
            binding.ivCover.setVisibility(bean.isOpen ? View.INVISIBLE : View.VISIBLE);
            // The click listener is set on each bind, so a recycled row acts on the bean it now
            // shows.
            holder.itemView.setOnClickListener(v -> onClickCell(bean));
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }
}
