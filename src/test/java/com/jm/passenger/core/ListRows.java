package com.jm.passenger.core;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** The lists of the history and wallet screens as a user meets them: rows, a row's text, scrolling, pulling. */
public class ListRows {

    public static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at the position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls down to the end of the list (where a list that pages asks for more). */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
    }

    /**
     * A pull: the widget shows its spinner and, when its animation ends, calls the screen's listener. The host here does
     * not draw, so the animation never ends; the listener is called as the widget would.
     */
    public static void pull(SwipeRefreshLayout refresh) {
        refresh.setRefreshing(true);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
