/*
 * Contract for objects whose long identifier can be read and assigned.
 */
package com.welvira.model;

public interface Model {
  public long getId();
  public void setId(long id);
}
