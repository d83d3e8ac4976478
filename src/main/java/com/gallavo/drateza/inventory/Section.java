/*
 * Holds a labeled set of items backed by a HashSet, so equal items are stored once and iteration
 * order is unspecified.
 */
package com.gallavo.drateza.inventory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Section<T> {
  private Set<T> objects;
  private String label;

  public Section(String label) {
    objects = new HashSet<>();
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public void add(T object) {
    objects.add(object);
  }

  /**
   * Calls next() without a hasNext() check, so on an empty section it throws
   * NoSuchElementException.
   */
  public T get() {
    Iterator<T> iterator = objects.iterator();
    return iterator.next();
  }

  /**
   * Walks the set while counting positions. A negative position, or one past the end, gives null,
   * and which item sits at a position depends on hash order.
   */
  public T getItemAtPosition(int position) {
    int index = 0;
    for (T item : objects) {
      if(index == position) {
        return item;
      } else {
        index += 1;
      }
    }
    return null;
  }

  public Set<T> getAll() {
    return objects;
  }

  /**
   * Returns the stored item equal to the argument, which may be a different instance, or null if
   * none matches.
   */
  public T getItem(T object) {
    for (T item : objects) {
      if(item.equals(object)) {
        return item;
      }
    }
    return null;
  }

  public int quantity() {
    return objects.size();
  }
}
