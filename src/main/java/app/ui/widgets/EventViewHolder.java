/*
 * A plain holder of public view fields for one event row; the constructor only passes the row view
 * to RecyclerView.ViewHolder.
 */
package app.ui.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

/** Row of the event list (item_event): icon, time, type, dose, notes and the edit/delete buttons. */
public final class EventViewHolder extends RecyclerView.ViewHolder {
    /**
     * Every field stays null until something assigns it after construction, since the constructor
     * looks up no views.
     */
    public TextView timeText;
    public Button editView;
    public Button deleteView;
    public ImageView iconView;
    public TextView typeText;
    public TextView doseText;
    public TextView typeNameText;
    public TextView notesText;
    public Group detailGroup;

    public EventViewHolder(View view) {
        super(view);
    }
}
