/*
 * Holds items in three buckets (an in-use list, a stored Group and an expired list) and totals
 * their sizes.
 */
package com.gallavo.drateza.inventory;

import com.gallavo.drateza.Sortable;

import java.util.ArrayList;
import java.util.List;

public class Inventory<T extends Sortable> {
  protected List<T> inUse;
  protected Group<T> stored;
  protected List<T> expired;

  public Inventory() {
    inUse = new ArrayList<>();
    stored = new Group<>();
    expired = new ArrayList<>();
  }

  /**
   * Keeps the given collections themselves, so later changes the caller makes to them show up
   * here.
   */
  public Inventory(List<T> inUse, Group<T> stored, List<T> expired) {
    this.inUse = inUse;
    this.stored = stored;
    this.expired = expired;
  }

  public List<T> getInUse() {
    return inUse;
  }

  public Group<T> getStored() {
    return stored;
  }

  public List<T> getExpired() {
    return expired;
  }

  /**
   * Counts expired items too, so an inventory that holds only expired items is not empty.
   */
  public boolean isEmpty() {
    return getTotalQuantity() == 0;
  }

  public int getTotalQuantity() {
    return inUse.size() + stored.quantity() + expired.size();
  }

  /**
   * Leaves out expired items. For example, 1 in use, 3 stored and 2 expired gives 4 here and 6
   * from getTotalQuantity.
   */
  public int getTotalUsableQuantity() {
    return inUse.size() + stored.quantity();
  }
}
