package com.zalbevia.student.event.bus;

/**
 * The homework cover should show fresh data.
 */
public class CoverUpdateEvent {
}
