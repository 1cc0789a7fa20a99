/*
 * Lets the player trace one continuous path through a grid of cells by pressing or dragging, where
 * each new cell must share an edge with the current end of the path. The path lives in three
 * pieces of state that must change together: passedPositions holds the selected cells in order,
 * each selected cell's tag holds the position it was reached from, and currentPos is the end.
 * selectCell extends the path by one cell and revertCell removes its last cell, colouring or
 * clearing the edge strips between neighbouring cells. onTouch maps presses and drags onto those
 * two calls. Touches do nothing until setRoad has run, since it sets the road, the start cell, the
 * column count and the adapter that marks off-road cells.
 */
package com.valtaza.game.yibi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.valtaza.game.YibiPlayFragment.PassDialogListener;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import qcxsk.buhe.xvfd.R;

public class YibiGridView extends GridView implements View.OnTouchListener {

    /**
     * Set by setRoad to the first road entry, where every path begins.
     */
    public int startPos = -1;      //起始位置
    /**
     * End of the drawn path; selectCell accepts only an edge neighbour of it, and revertCell moves
     * it back to the cell it was reached from.
     */
    public int currentPos = -1;    //当前位置
    /**
     * Cell under the latest ACTION_DOWN; a drag that enters it again re-selects it if it is no
     * longer on the path.
     */
    public int pressPos = -1;
    /**
     * Cell seen by the previous move event, so a drag acts once per cell entered rather than on
     * every move event inside the same cell.
     */
    public int lastTouchPos = -1;
    /**
     * Selected cells in order, without the start; revertCell always pops the last entry, so it
     * must only be called on the current end of the path.
     */
    public final List<Integer> passedPositions = new ArrayList<>();
    public PassListener passListener;
    public YibiRoad road;

    /**
     * Has no methods; onTouch casts the listener to PassDialogListener to reach the pass dialog,
     * so the listener given to setRoad has to be one.
     */
    public interface PassListener {
    }

    /**
     * Ignores a null road. Otherwise resets the path to just the start cell and rebuilds the grid;
     * the layout params must already exist, since their width is written here.
     */
    public void setRoad(YibiRoad road, PassListener passListener) {
        if (road == null) {
            return;
        }
        this.road = road;
        passedPositions.clear();
        this.passListener = passListener;
        currentPos = road.getRoadList().get(0);
        startPos = road.getRoadList().get(0);
        setNumColumns(road.getColumns());
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // Each column is 60dp wide, so 5 columns give a width of 300dp, converted to pixels.
        layoutParams.width = SizeUtils.dp2px(60.0F) * (this.road != null ? this.road.getColumns() : 0);
        this.setLayoutParams(layoutParams);
        setAdapter(new CellAdapter(road));
    }

    /**
     * Clears the drawn path back to the start, then, on a later turn of the message loop, after
     * this reset, draws the road from the start cell by cell.
     */
    public void getHelp() {
        if (road != null) {
            setRoad(road, passListener);
        }
        post(() -> {
            List<Integer> roadList = road.getRoadList();
            // Starts at index 1 because after the reset the start cell is already the end of the
            // path; each selectCell extends from the entry before it, so consecutive road entries
            // must be edge neighbours for every step to be drawn.
            for (int i = 1; i < roadList.size(); i++) {
                selectCell(getChildAt(roadList.get(i)), roadList.get(i));
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (road == null) return false;
        List<Integer> roadList = road.getRoadList();
        // Checked before the event is handled: once passedPositions holds every road cell but the
        // start, the next touch shows the pass dialog through the fragment held by the listener.
        if (null != passListener && passedPositions.size() + 1 == roadList.size()) {
            ((PassDialogListener) passListener).fragment.showPassDialog();
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        // pointToPosition gives -1 off the cells; that, or an index past the laid-out children,
        // ends the event here.
        int thisPosition = pointToPosition(x, y);
        if (thisPosition >= this.getChildCount() || thisPosition < 0) {
            return false;
        }
        View thisPostionView = this.getChildAt(thisPosition);
        // Off-road cells, tagged by CellAdapter, ignore touches.
        if (thisPostionView.getTag() != null && thisPostionView.getTag().toString().equals("forbidden")) {
            return false;
        }
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:

                    // Dragging back onto the start undoes the path only when it is a single step
                    // long, that is, when the end cell was reached from the start; longer paths
                    // stay as they are.
                    if (thisPosition == startPos && startPos != currentPos) {

                        View cv = this.getChildAt(currentPos);
                        if (cv.getTag() instanceof Integer) {
                            int tag = (Integer) cv.getTag();
                            if (tag == startPos) {
                                revertCell(cv, currentPos);
                            }
                        }
                        lastTouchPos = thisPosition;
                        return false;
                    }
                    /**
                     *当且仅当当前操作块改变时进行下属操作
                     */
                    if (thisPosition != lastTouchPos) {
                        if (thisPosition != pressPos) {
                            // A non-null tag here means the cell is on the path. Entering the
                            // current end again clears it, and entering the cell the end came from
                            // clears the end, so dragging backwards erases one step per cell.
                            if (thisPostionView.getTag() != null) {
                                //当前操作的是已选中的块
                                if (currentPos == thisPosition) {
                                    revertCell(thisPostionView, thisPosition);
                                } else {
                                    View cv = this.getChildAt(currentPos);
                                    if (cv.getTag() instanceof Integer) {
                                        int tag = (Integer) cv.getTag();
                                        if (tag == thisPosition) {
                                            revertCell(cv, currentPos);
                                        }
                                    }
                                }
                            } else {
                                // An unselected cell is added only if it is an edge neighbour of
                                // the end; otherwise selectCell leaves everything unchanged.
                                selectCell(thisPostionView, thisPosition);
                            }
                        } else {
                            //初始点重复点击选中块
                            if (thisPostionView.getTag() == null) {
                                selectCell(thisPostionView, thisPosition);
                            }
                        }
                    }
                    lastTouchPos = thisPosition;
                    break;
                case MotionEvent.ACTION_DOWN:
                    pressPos = thisPosition;
                    // A press on a fresh cell tries to extend the path, and a press on the end
                    // removes that one step.
                    if (currentPos != pressPos && pressPos != startPos && !passedPositions.contains(pressPos)) {
                        selectCell(thisPostionView, pressPos);
                    } else if (currentPos == pressPos) {
                        revertCell(thisPostionView, pressPos);
                    } else {
                        // A press on the start or an earlier path cell cuts the path back to it,
                        // popping from the end. With passedPositions [3, 4, 5, 6] and a press on
                        // 4, cells 6 and 5 are reverted and the loop stops at 4; a press on the
                        // start clears every cell. The loop also stops at a cell with no tag.
                        for (int i = passedPositions.size(); --i >= 0; ) {
                            int passed = passedPositions.get(i);
                            if (passed == pressPos) {
                                break;
                            }
                            View cv = this.getChildAt(passed);
                            if (null == cv.getTag()) {
                                break;
                            }
                            revertCell(cv, passed);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always false, so the GridView's own touch handling still runs after this listener.
        return false;
    }

    /**
     * 还原已选块
     */
    public final void revertCell(View cv, int thisPosition) {
        // Only cells on the path carry an Integer tag, the position they were reached from; any
        // other cell is left alone.
        if (!(cv.getTag() instanceof Integer)) {
            return;
        }

        if (currentPos >= this.getChildCount() || currentPos < 0) {
            return;
        }
        // The end moves back to the cell this one was reached from, so the caller must pass the
        // current end. The strip on that previous cell facing this one is then cleared, using the
        // same neighbour tests as selectCell.
        currentPos = (Integer) cv.getTag();
        View currentPostionView = this.getChildAt(currentPos);

        if (currentPos + 1 == thisPosition && thisPosition % getNumColumns() != 0) {
            View viewright = currentPostionView.findViewById(R.id.rightyibi);
            viewright.setBackgroundResource(R.color.yb_color_transparency);
        } else if (currentPos + (this.getNumColumns()) == thisPosition) {
            View viewbottom = currentPostionView.findViewById(R.id.bottomyibi);
            viewbottom.setBackgroundResource(R.color.yb_color_transparency);
        } else if (currentPos - (this.getNumColumns()) == thisPosition) {
            View viewtop = currentPostionView.findViewById(R.id.topyibi);
            viewtop.setBackgroundResource(R.color.yb_color_transparency);
        } else if (currentPos - 1 == thisPosition && currentPos % getNumColumns() != 0) {
            View viewleft = currentPostionView.findViewById(R.id.leftyibi);
            viewleft.setBackgroundResource(R.color.yb_color_transparency);
        }


        // Pops the last entry and clears this cell's tag, strips and base so it reads as
        // unselected again.
        passedPositions.remove(passedPositions.size() - 1);
        cv.setTag(null);
        View viewright = cv.findViewById(R.id.rightyibi);
        View viewleft = cv.findViewById(R.id.leftyibi);
        View viewtop = cv.findViewById(R.id.topyibi);
        View viewbottom = cv.findViewById(R.id.bottomyibi);
        View viewbase = cv.findViewById(R.id.baseyibi);
        viewright.setBackgroundResource(R.color.yb_color_transparency);
        viewleft.setBackgroundResource(R.color.yb_color_transparency);
        viewtop.setBackgroundResource(R.color.yb_color_transparency);
        viewbottom.setBackgroundResource(R.color.yb_color_transparency);
        viewbase.setBackgroundResource(R.drawable.yb_cell_backed);
    }

    /**
     * Extends the path to thisPosition when it shares an edge with the end. Right and left moves
     * also check columns so a row does not wrap: with 4 columns, end 3 and target 4 fail because 4
     * % 4 is 0, and end 4 and target 3 fail for the same reason. Any other target is ignored
     * without change.
     */
    public final void selectCell(View thisPostionView, int thisPosition) {
        //只能在上下左右进行选择
        if ((currentPos + 1 == thisPosition && thisPosition % this.getNumColumns() != 0) || (currentPos + (this.getNumColumns()) == thisPosition) ||
                (currentPos - (this.getNumColumns()) == thisPosition) || (currentPos - 1 == thisPosition && currentPos % getNumColumns() != 0)) {
            if (currentPos >= this.getChildCount() || currentPos < 0) {
                return;
            }
            View currentPostionView = this.getChildAt(currentPos);

            View viewbase = thisPostionView.findViewById(R.id.baseyibi);

            // The facing strips on both cells are coloured so the edge between them looks joined,
            // and the new cell's base turns selected.
            if (currentPos + 1 == thisPosition && thisPosition % this.getNumColumns() != 0) {
                View viewright = currentPostionView.findViewById(R.id.rightyibi);
                View viewleft = thisPostionView.findViewById(R.id.leftyibi);
                viewright.setBackgroundResource(R.color.yb_color_sel);
                viewleft.setBackgroundResource(R.color.yb_color_sel);
                viewbase.setBackgroundResource(R.drawable.yb_cell_selected);
            } else if (currentPos + (this.getNumColumns()) == thisPosition) {
                View viewbottom = currentPostionView.findViewById(R.id.bottomyibi);
                View viewtop = thisPostionView.findViewById(R.id.topyibi);
                viewbottom.setBackgroundResource(R.color.yb_color_sel);
                viewtop.setBackgroundResource(R.color.yb_color_sel);
                viewbase.setBackgroundResource(R.drawable.yb_cell_selected);
            } else if (currentPos - (this.getNumColumns()) == thisPosition) {
                View viewtop = currentPostionView.findViewById(R.id.topyibi);
                View viewbottom = thisPostionView.findViewById(R.id.bottomyibi);
                viewtop.setBackgroundResource(R.color.yb_color_sel);
                viewbottom.setBackgroundResource(R.color.yb_color_sel);
                viewbase.setBackgroundResource(R.drawable.yb_cell_selected);
            } else if (currentPos - 1 == thisPosition && currentPos % getNumColumns() != 0) {
                View viewleft = currentPostionView.findViewById(R.id.leftyibi);
                View viewright = thisPostionView.findViewById(R.id.rightyibi);
                viewleft.setBackgroundResource(R.color.yb_color_sel);
                viewright.setBackgroundResource(R.color.yb_color_sel);
                viewbase.setBackgroundResource(R.drawable.yb_cell_selected);
            }

            passedPositions.add(thisPosition);
            //tag记录上一步的位置
            thisPostionView.setTag(currentPos);
            currentPos = thisPosition;
        }
    }

    /**
     * Supplies rows × columns cells whose item and id are just the position. Cells missing from
     * the road list are tagged forbidden and made transparent, and the first road cell is drawn as
     * selected.
     */
    public class CellAdapter extends BaseAdapter {
        public final int firstPos;
        public final List<Integer> roadList;
        public final int count;

        public CellAdapter(YibiRoad road) {
            roadList = road.getRoadList();
            if (CollectionUtils.isEmpty(roadList)) {
                // An empty road list yields a grid with no cells.
                count = firstPos = 0;
                return;
            }
            int rows = road.getRows();
            count = rows * road.getColumns();
            firstPos = roadList.get(0);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_yibi_cell, null);
                // parentyibi is the inflated root itself, the cell that is returned and recycled.
                convertView = convertView.findViewById(R.id.parentyibi);
            }
            if (position == firstPos) {
                View viewbase = convertView.findViewById(R.id.baseyibi);
                viewbase.setBackgroundResource(R.drawable.yb_cell_selected);
            }

            boolean isForbidden = true;
            // Scans the whole road list for each cell, so each getView costs one pass over the
            // road.
            for (int i : roadList) {
                if (i == position) {
                    isForbidden = false;
                }
            }

            if (isForbidden) {
                convertView.setTag("forbidden");
                View viewbase = convertView.findViewById(R.id.baseyibi);
                viewbase.setBackgroundResource(R.color.yb_color_transparency);
            }

            return convertView;
        }
    }

    public YibiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own touch listener, so onTouch receives every event on the grid.
        this.setOnTouchListener(this);
    }
}
