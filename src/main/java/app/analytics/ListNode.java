/*
 * A singly linked node holding an int key, a short state and an int order. state and order start
 * at -1.
 */
package app.analytics;

public final class ListNode {
   private int order;

   private short state;

   private int key;

   private ListNode next;

   public ListNode(int key) {
      this.key = key;
      this.state = -1;
      this.order = -1;
   }

   public final short getState() {
      return this.state;
   }

   public final int getKey() {
      return this.key;
   }

   public final ListNode getNext() {
      return this.next;
   }

   public final int getOrder() {
      return this.order;
   }

   /**
    * Unlinks the node and restores state to -1 but keeps key and order, so the node can be reused.
    */
   public final void reset() {
      this.next = null;
      this.state = -1;
   }

   public final void setState(short state) {
      this.state = state;
   }

   public final void setNext(ListNode next) {
      this.next = next;
   }

   public final void setOrder(int order) {
      this.order = order;
   }

   public final void setKey(int key) {
      this.key = key;
   }
}
