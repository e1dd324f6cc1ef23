package com.zentetec.apkextractor.event;

import android.os.Handler;
import android.os.Looper;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;

/**
 * An instance of this class can be used as EventBus in your application.
 */
public class RxBus {
  // "Singleton" instance.
  private static RxBus instance = new RxBus();

  // The subject onto which all events are posted.
  private final Relay<EventMessage> subject = PublishRelay.<EventMessage>create().toSerialized();

  /**
   * Bound to the main looper, so runnables posted here run on the GUI thread.
   */
  private Handler handler;

  /**
   * Private constructor to avoid instantiation.
   */
  private RxBus() {
    // Created eagerly with the singleton, so the main looper must already exist when the class
    // loads.
    handler = new Handler(Looper.getMainLooper());
  }

  /**
   * Access the singleton instance of the implementation.
   *
   * @return the single instance of this class.
   */
  public synchronized static RxBus getInstance() {
    // The instance is created at class load, so every caller gets the same bus.
    return instance;
  }

  /**
   *
   * @return observable of app events
   */
  public Observable<EventMessage> getEvents() {
    // Subscribers receive events on the main thread, because dispatch delivers them there.
    return subject;
  }

  /**
   * Post a new event of a given type.
   * @param type the type of the new event
   */
  public void post(EventType type) {
    dispatch(new EventMessage(type));
  }

  /**
   * @param message event to broadcast
   */
  public void dispatch(EventMessage message) {
    // The event is posted only on android's main thread (GUI thread),
    // so the actions, which usually occur when some event happen
    // (e.g. update a view) can really update the view.
    Runnable runnable = () -> subject.accept(message);
    // Already on the main thread, so the event is delivered synchronously, before dispatch
    // returns.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      // From other threads, delivery is queued and happens after dispatch returns.
      handler.post(runnable);
    }
  }
}
