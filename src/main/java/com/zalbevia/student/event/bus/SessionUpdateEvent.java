package com.zalbevia.student.event.bus;

/**
 * The homework session changed.
 */
public class SessionUpdateEvent {
}
