/*
 * Adds spacing between RecyclerView items for grid and linear layouts. Sizes are given in dp and
 * converted to pixels once, in the constructor. getItemOffsets chooses the grid or the linear
 * rules by layout manager, using the item's adapter position. spacing goes between items and
 * edgeSpacing at the outer edges of the list. Any other kind of layout manager gets no offsets.
 */
package com.solveren.recorder.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutDecoration extends RecyclerView.ItemDecoration {

    /**
     * Both fields hold pixels after construction, so any value assigned to them directly must also
     * be in pixels.
     */
    public int spacing = 0;
    public int edgeSpacing = 0;

    public LayoutDecoration(int spacing, Context context) {
        this(spacing, 0, context);
    }

    public LayoutDecoration(int spacing, int edgeSpacing, Context context) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 2.625 gives
        // 7.875, then 8.375, then 8.
        this.spacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, context.getResources().getDisplayMetrics()) + 0.5f);
        this.edgeSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgeSpacing, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        if (layoutManager != null) {
            // Grid is checked first because GridLayoutManager extends LinearLayoutManager, so the
            // opposite order would send grids to the linear rules.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager manager = (GridLayoutManager) layoutManager;
                setGridOffsets(manager.getOrientation(), manager.getSpanCount(), outRect, position, itemCount);
            } else if (layoutManager instanceof LinearLayoutManager) {
                setLinearOffsets(((LinearLayoutManager) layoutManager).getOrientation(), outRect, position, itemCount);
            }
        }
    }

    private void setGridOffsets(int orientation, int spanCount, Rect outRect, int position, int itemCount) {
        float left = 0.0f;
        float top = 0.0f;
        float right = 0.0f;
        float bottom = 0.0f;

        // Each cell's share of all the gaps and both edges. With spacing 10, edge 0 and span 3
        // this is 20 / 3, about 6.67.
        float itemWidth = (float) (spacing * (spanCount - 1) + edgeSpacing * 2) / spanCount;
        // Column and row come straight from the position, which assumes each item takes one cell.
        int currentItemIndex = position % spanCount;
        int totalRowIndex = position / spanCount;
        if (orientation == LinearLayoutManager.VERTICAL) {
            bottom = spacing;
            if (edgeSpacing == 0) {
                // Left grows with the column and right takes the rest. With the numbers above,
                // column 0 gets 0 and 6.67, column 1 gets 3.33 and 3.33, and column 2 gets 6.67
                // and 0. Each gap between neighbours is therefore 10.
                left = (itemWidth * currentItemIndex) / (spanCount - 1);
                right = itemWidth - left;
                // This row is index (itemCount - 1) / spanCount. With 7 items and span 3 that is
                // row 2, which holds position 6; with 6 items it is row 1.
                if ((itemCount - 1) / spanCount == totalRowIndex) {// lastRow
                    // The last row gets no vertical offsets, so nothing is added after the final
                    // items.
                    top = 0;
                    bottom = 0;
                }
            } else {
                float currentItemWidth;
                //top
                if (position < spanCount) {//first row
                    // The first row gets the top edge, and the last row's bottom spacing is
                    // replaced by the edge.
                    top = edgeSpacing;
                } else if ((itemCount - 1) / spanCount == totalRowIndex) {// lastRow
                    bottom = edgeSpacing;
                }
                //left
                currentItemWidth = (float) (itemWidth - edgeSpacing - edgeSpacing) * currentItemIndex / (spanCount - 1) + edgeSpacing;
                left = currentItemWidth;
                right = itemWidth - currentItemWidth;
            }
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            // The horizontal case mirrors the vertical one with the axes swapped: the gap is on
            // the right and the cell share goes to top and bottom.
            right = spacing;
            if (edgeSpacing == 0) {
                top = (itemWidth * currentItemIndex) / (spanCount - 1);
                bottom = itemWidth - top;
                if ((itemCount - 1) / spanCount == totalRowIndex) {// lastRow
                    // Here the "row" index counts along the scroll direction, so the final group
                    // gets no trailing gap.
                    right = 0;
                }
            } else {
                float currentItemWidth;
                //left
                if (position < spanCount) {//first column
                    left = edgeSpacing;
                } else if ((itemCount - 1) / spanCount == totalRowIndex) {// lastRow
                    right = edgeSpacing;
                }
                //top
                currentItemWidth = (float) (itemWidth - edgeSpacing - edgeSpacing) * currentItemIndex / (spanCount - 1) + edgeSpacing;
                top = currentItemWidth;
                bottom = itemWidth - currentItemWidth;

            }
        }

        // The int casts truncate fractions, so a gap can come out one pixel short.
        outRect.set((int) left, (int) top, (int) right, (int) bottom);//(left, top, right, bottom)
    }


    /**
     * The first item gets the leading edge plus a trailing gap, the last gets only the trailing
     * edge, and the rest get a trailing gap. A lone item takes the first branch.
     */
    private void setLinearOffsets(int orientation, Rect outRect, int position, int itemCount) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            if (position == 0) {
                outRect.set(edgeSpacing, 0, spacing, 0);
            } else if (position == itemCount - 1) {
                outRect.set(0, 0, edgeSpacing, 0);
            } else {
                outRect.set(0, 0, spacing, 0);
            }

        } else if (orientation == LinearLayoutManager.VERTICAL) {
            if (position == 0) {
                outRect.set(0, edgeSpacing, 0, spacing);
            } else if (position == itemCount - 1) {
                outRect.set(0, 0, 0, edgeSpacing);
            } else {
                outRect.set(0, 0, 0, spacing);
            }
        }
    }
}
