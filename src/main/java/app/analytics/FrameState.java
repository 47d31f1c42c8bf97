/*
 * Abstract mutable holder of grid-cell state: position, level, count, short code, and visible and
 * locked flags. Subclasses read and write it only through the final accessors.
 */
package app.analytics;

public abstract class FrameState {
   private int colIndex;
   private int count;
   private short code;
   private boolean visible;
   private int index;
   private boolean locked;
   private int rowIndex;
   private int level;
   
   /**
    * index, colIndex and level start at -1. rowIndex, count and code start at 0, and both flags
    * start false.
    */
   public FrameState() {
      this.index = -1;
      this.colIndex = -1;
      this.level = -1;
   }

   public final int getIndex() {
      return this.index;
   }

   public final int getColIndex() {
      return this.colIndex;
   }

   public final int getLevel() {
      return this.level;
   }

   public final boolean isVisible() {
      return this.visible;
   }

   public final int getRowIndex() {
      return this.rowIndex;
   }

   public final short getCode() {
      return this.code;
   }

   public final boolean isLocked() {
      return this.locked;
   }

   public final int getCount() {
      return this.count;
   }

   public final void setIndex(int index) {
      this.index = index;
   }

   public final void setColIndex(int colIndex) {
      this.colIndex = colIndex;
   }

   public final void setLevel(int level) {
      this.level = level;
   }

   public final void setVisible(boolean visible) {
      this.visible = visible;
   }

   public final void setRowIndex(int rowIndex) {
      this.rowIndex = rowIndex;
   }

   public final void setCode(short code) {
      this.code = code;
   }

   public final void setLocked(boolean locked) {
      this.locked = locked;
   }

   public final void setCount(int count) {
      this.count = count;
   }
}
