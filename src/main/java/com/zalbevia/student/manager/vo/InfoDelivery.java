package com.zalbevia.student.manager.vo;

/**
 * Profile fields handed between screens; a null field is one not given.
 */
public class InfoDelivery {
    public String name;
    public String alias;
    /** Milliseconds. */
    public Long birthday;
}
