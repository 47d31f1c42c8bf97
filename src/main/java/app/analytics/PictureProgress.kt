package app.analytics

/**
 * Progress state for one id: its child frames, two further lists,
 * a completed count and the last id, plus a counter shared by all instances.
 */
class PictureProgress(imageId: Int) {

    private val id = imageId
    /**
     * The getters return these lists themselves, not copies. All three lists start empty.
     */
    private val links: MutableList<Any> = ArrayList()
    private val children: MutableList<FrameState> = ArrayList()
    private var lastId: Int? = null
    private var completedCount: Int = 0
    private val items: MutableList<Any> = ArrayList()

    fun getChildren(): List<FrameState> = children
    fun getCompletedCount(): Int = completedCount
    fun getId(): Int = id
    fun getItems(): List<Any> = items
    fun getLastId(): Int? = lastId
    fun getLinks(): List<Any> = links

    /**
     * Returns true when every frame in [children] reports [FrameState.isVisible].
     */
    fun isAllDone(): Boolean {
        // With no children this returns true.
        for (child in children) {
            if (!child.isVisible()) return false
        }
        return true
    }

    fun setLastId(value: Int?) {
        lastId = value
    }

    fun setCompletedCount(value: Int) {
        completedCount = value
    }

    companion object {
        /**
         * One value is shared by all instances and is not tied to any id.
         */
        private var sharedValue: Int = 0

        @JvmStatic
        fun getSharedValue(): Int = sharedValue

        @JvmStatic
        fun setSharedValue(value: Int) {
            sharedValue = value
        }
    }
}
