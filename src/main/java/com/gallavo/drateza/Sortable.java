package com.gallavo.drateza;

/**
 * An item that inventory Groups bucket by getId() and label by getSortLabel().
 */
public interface Sortable {
  String getSortLabel();

  /**
   * Used as the bucket key, so equal ids share one Group.
   */
  int getId();
}
