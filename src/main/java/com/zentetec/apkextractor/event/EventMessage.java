package com.zentetec.apkextractor.event;

/**
 * A message posted on the RxBus: its type and an optional payload.
 */
public class EventMessage {
  /**
   * May be null when the message was built from a type alone.
   */
  public Object payload;

  public EventType type;

  public EventMessage(EventType type) {
    // Messages built this way carry no payload.
    this(type, null);
  }

  public EventMessage(EventType type, Object payload) {
    this.type = type;
    this.payload = payload;
  }
}
