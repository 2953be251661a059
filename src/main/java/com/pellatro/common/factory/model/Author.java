/*
 * Accessors for an author's id, portrait and name.
 */
package com.pellatro.common.factory.model;

public interface Author {
    String getId();

    void setId(String id);

    String getPortrait();

    void setPortrait(String portrait);

    String getName();

    void setName(String name);
}
