/*
 * Frame state holding head and tail ListNode references, which must be assigned before either is
 * read.
 */
package app.analytics

class SegmentList : FrameState() {
    lateinit var head: ListNode
    lateinit var tail: ListNode
}
