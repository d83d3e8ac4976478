/*
 * Buckets Sortable items into Sections keyed by each item's getId(), so items that share an id are
 * counted and fetched together.
 */
package com.gallavo.drateza.inventory;

import com.gallavo.drateza.Sortable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Group<T extends Sortable> {
  Map<Integer, Section<T>> sections;

  public Group() {
    sections = new HashMap<>();
  }

  public void add(T sortableItem) {
    int id = sortableItem.getId();
    Section<T> section;
    // The first item seen for an id creates the Section and sets its label. Later items with that
    // id keep the earlier label.
    if(!sections.containsKey(id)) {
      section = new Section(sortableItem.getSortLabel());
      sections.put(id, section);
    } else {
      section = sections.get(id);
    }
    section.add(sortableItem);
  }

  /**
   * Returns whichever item the section's set iterator yields first. An unknown id throws instead
   * of returning null.
   */
  public T get(int id) {
    if(!sections.containsKey(id)) {
      throw new RuntimeException(String.format("Did not contain a section with type: '%d'", id));
    }
    return sections.get(id).get();
  }

  /**
   * Sums the section sizes, so an equal item added twice under one id counts once.
   */
  public int quantity() {
    int quantity = 0;
    for(Section section : sections.values()) {
      quantity += section.quantity();
    }
    return quantity;
  }

  public Collection<Section<T>> getSections() {
    return sections.values();
  }
}
