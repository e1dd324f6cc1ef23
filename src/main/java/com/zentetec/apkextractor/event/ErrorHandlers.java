package com.zentetec.apkextractor.event;

import java.net.SocketTimeoutException;

/**
 * Shared error consumer for subscriptions.
 */
public class ErrorHandlers {

  /**
   * Shared consumer for subscription errors; anything other than a socket timeout is dropped
   * silently.
   */
  public static final io.reactivex.functions.Consumer<? super Throwable> networkErrorConsumer = e -> handleError(e);

  /**
   * Only a SocketTimeoutException produces an event; every other throwable is ignored.
   */
  private static void handleError(Throwable e) {
    if (e instanceof SocketTimeoutException) {
      // A timeout is reported to subscribers as a network problem.
      RxBus.getInstance().post(EventType.NETWORK_PROBLEM);
    }
  }
}
