package palette

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventBus
import app.analytics.PictureProgress
import app.analytics.TimedFlag
import app.analytics.dpToPx

/**
 * A view holder holding resources to give back when its list goes away.
 */
interface Releasable {
    fun release()
}

/**
 * Palette of the open picture: one numbered swatch per color group (the group's completed count
 * holds its color). A tap selects the group and posts event 2.
 */
class ColorPaletteAdapter(private val context: Context, private val colors: List<PictureProgress>) : RecyclerView.Adapter<ColorPaletteAdapter.Holder>() {

    fun indexOfColor(id: Int) = colors.indexOfFirst { it.getId() == id }

    override fun getItemCount() = colors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = dpToPx(44f)
        val view = TextView(context)
        view.layoutParams = RecyclerView.LayoutParams(size, size)
        view.gravity = Gravity.CENTER
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val group = colors[position]
        val color = group.getCompletedCount()
        val selected = group.getId() == PictureProgress.getSharedValue()
        holder.swatch.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
            setStroke(if (selected) dpToPx(3f) else 0, Color.DKGRAY)
        }
        // Dark swatches get a white number.
        holder.swatch.setTextColor(if (Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114 < 128) Color.WHITE else Color.BLACK)
        holder.swatch.text = (group.getId() + 1).toString()
        holder.swatch.setOnClickListener {
            PictureProgress.setSharedValue(group.getId())
            EventBus.post(2, TimedFlag(false, System.currentTimeMillis()))
            notifyDataSetChanged()
        }
    }

    class Holder(val swatch: TextView) : RecyclerView.ViewHolder(swatch), Releasable {
        override fun release() {
            swatch.setOnClickListener(null)
        }
    }
}
