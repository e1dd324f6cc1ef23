package com.zentetec.apkextractor.event;

/**
 * Types of events posted on the RxBus; asFilter() selects the messages of one type.
 */
public enum EventType {
  RECENT_RX_BUS_CLEAR,
  NETWORK_PROBLEM,
  APK_EXTRACT_ZIP,
  APK_EXTRACT,
  APK_SHARE,
  APK_SHARE_IN_EXTRACTED_APK_FILE_LIST,
  APK_REMOVE_IN_EXTRACTED_APK_FILE_LIST,
  END;

  /**
   * Compares by identity, so a subscriber sees only messages of exactly this type.
   */
  public io.reactivex.functions.Predicate<EventMessage> asFilter() {
    return event -> event.type == EventType.this;
  }
}
