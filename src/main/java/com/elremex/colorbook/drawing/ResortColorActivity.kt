/*
 * Hosts a coloring screen for the book whose ID arrives in the launching intent, passing every
 * edit action (undo, clear, save) straight to the colour view. A horizontal palette of the colour
 * view's unfinished colours is built on message 1 and kept in step with the shared current colour
 * on message 2. Message 2 reads the adapter that message 1 creates, so message 1 must arrive
 * first.
 */
package com.elremex.colorbook.drawing

import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elremex.colorbook.BaseActivity
import ui.binding.ResortColorBinding
import app.analytics.PictureProgress
import palette.ColorPaletteAdapter
import palette.Releasable

class ResortColorActivity : BaseActivity() {
    private lateinit var binding: ResortColorBinding
    private var bookId = "ID"
    private var paletteLoaded = false
    private lateinit var colorPaletteAdapter: ColorPaletteAdapter
    // 1 = load the palette, 2 = scroll to the current color
    init { handlerMsgSet.apply { add(1); add(2) } }
    /**
     * Message 1 builds the palette at most once, guarded by paletteLoaded; message 2 scrolls only
     * when indexOfColor finds the colour (non-negative index), then always refreshes the view.
     */
    override fun handleMessage(msg: Int, obj: Any?) {
        when (msg) {
            1 -> { if (!paletteLoaded) { setupPalette(); paletteLoaded = true } }
            2 -> { val i = colorPaletteAdapter.indexOfColor(PictureProgress.getSharedValue()); if (i >= 0) binding.paletteRecycler.scrollToPosition(i); binding.colorView.refresh(true) }
        }
    }
    private fun clearSelection() { binding.colorView.clearSelection() }
    override fun onCreate(s: Bundle?) {
        super.onCreate(s)
        binding = ResortColorBinding.inflate(layoutInflater); setContentView(binding.root)
        // The ID extra is required; if it is absent, the non-null assertion throws.
        bookId = intent.getStringExtra("ID")!!
        binding.colorView.load(bookId, intent.getIntExtra("TYPE", 0))
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.saveButton.setOnClickListener { if (binding.colorView.canSave()) { binding.colorView.save(); Toast.makeText(this, "Save Successful!", Toast.LENGTH_LONG).show() } else { Toast.makeText(this, "Save Fail!", Toast.LENGTH_LONG).show() } }
        binding.undoButton.setOnClickListener { binding.colorView.undo() }
        binding.clearButton.setOnClickListener { binding.colorView.clear() }
        // Setup is posted to the view's queue, so it runs after onCreate returns; any exception it
        // throws finishes the activity.
        binding.colorView.post { try { binding.colorView.setup() } catch (e: Exception) { finish() } }
    }
    override fun onBackPressed() { super.onBackPressed(); clearSelection() }
    /**
     * Only children currently attached to the recycler are visited, and each holder implementing
     * Releasable is released.
     */
    override fun onDestroy() { super.onDestroy(); for (i in 0 until binding.paletteRecycler.childCount) { val c = binding.paletteRecycler.getChildAt(i); if (c != null) { val vh = binding.paletteRecycler.getChildViewHolder(c); if (vh is Releasable) vh.release() } } }
    /**
     * The list is copied, and the shared value becomes the first unfinished colour's ID, or 0 when
     * none remain.
     */
    private fun setupPalette() { val l=ArrayList(binding.colorView.getUnfinishedColorIndexList()); PictureProgress.setSharedValue(if (l.isNotEmpty()) l.first().getId() else 0); colorPaletteAdapter = ColorPaletteAdapter(this, l); binding.paletteRecycler.apply{adapter=colorPaletteAdapter; layoutManager=LinearLayoutManager(this@ResortColorActivity, RecyclerView.HORIZONTAL, false)}; colorPaletteAdapter.notifyDataSetChanged() }
}
