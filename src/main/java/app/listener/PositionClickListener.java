/*
 * Click listener that carries a fixed item position, so one shared callback can tell which row's
 * view was clicked.
 */
package app.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final PositionClickListener.OnItemClickCallback callback;
    /**
     * Captured at construction; if items move later, the callback still gets this value.
     */
    public final int position;

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public PositionClickListener(OnItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    public interface OnItemClickCallback {
        void onItemClick(int position, View v);
    }
}
