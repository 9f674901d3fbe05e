/*
 * Binds a list of CalendarDay cells to a RecyclerView grid. Each holder inflates one day layout.
 * Binding copies the cell's precomputed CalendarDaySettings into the holder: the day number, text
 * style, colour, size and background drawable.
 */
package cn.rensarix.yoga;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarHolder> {

    /**
     * Kept by reference, so CalendarRecyclerView can change these same CalendarDay objects and
     * then notify this adapter to redraw them.
     */
    private List<CalendarDay> cells;

    public CalendarAdapter(List<CalendarDay> cells) {
        this.cells = cells;
    }

    @NonNull
    @Override
    public CalendarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CalendarHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_day, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarHolder holder, int position) {
        // Expects every cell to already carry settings, which CalendarRecyclerView.getDays fills
        // in while building the list.
        CalendarDaySettings daySettings = cells.get(position).getCalendarDaySettings();
        holder.setTextToTextView(String.valueOf(daySettings.getDay()), daySettings.getDayTextStyle(), daySettings.getDayTextColor(), daySettings.getDayTextSize());
        holder.setBackgroundDrawable(daySettings.getDayBackgroundDrawable());
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }
}
